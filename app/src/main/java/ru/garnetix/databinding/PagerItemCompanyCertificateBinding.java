/*
 * Holds typed references to the views of the pager_item_company_certificate layout: a CardView
 * root with two images and five text fields. Both inflate overloads end in bind, and callers with
 * an already inflated root call bind directly. bind looks up each of the seven child views by ID
 * before building the instance. If any lookup fails, no instance is created and a
 * NullPointerException names the missing ID.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class PagerItemCompanyCertificateBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed view to CardView only after all lookups succeed,
     * so a root of another type fails there with ClassCastException.
     */
    private final CardView rootView;

    public final ImageView certificateItemBackground;

    public final TextView discountValue;

    public final ImageView ivDark;

    public final TextView tvDate;

    public final TextView tvPrice;

    public final TextView tvTitle;

    public final TextView tvUsedFor;

    private PagerItemCompanyCertificateBinding(CardView rootView, ImageView certificateItemBackground,
            TextView discountValue, ImageView ivDark, TextView tvDate, TextView tvPrice,
            TextView tvTitle, TextView tvUsedFor) {
        this.rootView = rootView;
        this.certificateItemBackground = certificateItemBackground;
        this.discountValue = discountValue;
        this.ivDark = ivDark;
        this.tvDate = tvDate;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
        this.tvUsedFor = tvUsedFor;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerItemCompanyCertificateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerItemCompanyCertificateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; parent only lets the inflater build layout params for the
        // root. Attaching is done by hand below, so parent must be non-null whenever
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.pager_item_company_certificate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerItemCompanyCertificateBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the first missing ID. For
        // example, if tvDate is absent, the error names tvDate and the lookups after it never run.
        missingId: {
            id = R.id.certificate_item_background;
            ImageView certificateItemBackground = ViewBindings.findChildViewById(rootView, id);
            if (certificateItemBackground == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.discount_value;
            TextView discountValue = ViewBindings.findChildViewById(rootView, id);
            if (discountValue == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.ivDark;
            ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
            if (ivDark == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvUsedFor;
            TextView tvUsedFor = ViewBindings.findChildViewById(rootView, id);
            if (tvUsedFor == null) {
                break missingId;
            }

            return new PagerItemCompanyCertificateBinding((CardView) rootView,
                    certificateItemBackground, discountValue, ivDark, tvDate, tvPrice, tvTitle,
                    tvUsedFor);
        }
        // Reached only through a break; getResourceName turns the numeric ID into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
