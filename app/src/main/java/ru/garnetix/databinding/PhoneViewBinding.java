/*
 * Binds the phone_view layout: a LinearLayout holding a phone text field, a country
 * SelectableSpinner and an error text view. inflate creates the hierarchy and passes its root to
 * bind. bind finds the three children in order and stops at the first one absent. A successful
 * bind leaves all four references non-null, because the constructor is reached only after every
 * lookup passes.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.SelectableSpinner;

public final class PhoneViewBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to it; getRoot returns it with that type.
     */
    private final LinearLayout rootView;

    public final AppCompatEditText etPhone;

    public final SelectableSpinner spinnerCountries;

    public final TextView tvError;

    private PhoneViewBinding(LinearLayout rootView, AppCompatEditText etPhone,
            SelectableSpinner spinnerCountries, TextView tvError) {
        this.rootView = rootView;
        this.etPhone = etPhone;
        this.spinnerCountries = spinnerCountries;
        this.tvError = tvError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhoneViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. Attaching happens
        // separately, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.phone_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: et_phone, spinner_countries, then tv_error. If both the
        // spinner and the error view are missing, the message names only spinner_countries.
        missingId: {
            id = R.id.et_phone;
            AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.spinner_countries;
            // The result is assigned to SelectableSpinner, so a view with this ID of another class
            // fails with ClassCastException rather than the missing-view path.
            SelectableSpinner spinnerCountries = ViewBindings.findChildViewById(rootView, id);
            if (spinnerCountries == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            return new PhoneViewBinding((LinearLayout) rootView, etPhone, spinnerCountries,
                    tvError);
        }
        // Converts the failing numeric ID into its resource name so the exception says which view
        // is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
