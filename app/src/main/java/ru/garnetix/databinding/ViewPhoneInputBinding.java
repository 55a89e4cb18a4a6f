/*
 * Binds the view_phone_input layout, a LinearLayout root holding two SelectableSpinner widgets, a
 * MonitoringEditText, an error TextView and an AppCompatTextView label. Callers obtain an instance
 * through an inflate overload, or through bind on an already inflated root. Either way, bind
 * resolves all five children by id before building the holder. It throws a NullPointerException
 * naming the first missing one.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.MonitoringEditText;
import ru.garnetix.view.SelectableSpinner;

public final class ViewPhoneInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectableSpinner countries;

  @NonNull
  public final SelectableSpinner countryNames;

  @NonNull
  public final MonitoringEditText login;

  @NonNull
  public final TextView phoneError;

  @NonNull
  public final AppCompatTextView phoneLabel;

  private ViewPhoneInputBinding(@NonNull LinearLayout rootView,
      @NonNull SelectableSpinner countries, @NonNull SelectableSpinner countryNames,
      @NonNull MonitoringEditText login, @NonNull TextView phoneError,
      @NonNull AppCompatTextView phoneLabel) {
    this.rootView = rootView;
    this.countries = countries;
    this.countryNames = countryNames;
    this.login = login;
    this.phoneError = phoneError;
    this.phoneLabel = phoneLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only contributes layout params. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.countries;
      // The generic lookup is cast to SelectableSpinner on assignment. An element of another class
      // with this id would throw ClassCastException instead of being reported as missing.
      SelectableSpinner countries = ViewBindings.findChildViewById(rootView, id);
      if (countries == null) {
        break missingId;
      }

      id = R.id.country_names;
      SelectableSpinner countryNames = ViewBindings.findChildViewById(rootView, id);
      if (countryNames == null) {
        break missingId;
      }

      id = R.id.login;
      // Same rule for login: the layout element must be a MonitoringEditText or a subclass, or
      // this assignment fails with ClassCastException.
      MonitoringEditText login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.phone_error;
      TextView phoneError = ViewBindings.findChildViewById(rootView, id);
      if (phoneError == null) {
        break missingId;
      }

      id = R.id.phone_label;
      // The cast to AppCompatTextView holds only if the inflated element is that class or a
      // subclass of it.
      AppCompatTextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      // Constructed only after all five lookups succeed, so no field is ever left null.
      return new ViewPhoneInputBinding((LinearLayout) rootView, countries, countryNames, login,
          phoneError, phoneLabel);
    }
    // id still holds the failed lookup. For example, if phone_error is missing, its name appears
    // in the message even though the three earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
