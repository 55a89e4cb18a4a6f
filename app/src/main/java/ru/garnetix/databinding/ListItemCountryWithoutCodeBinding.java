/*
 * Binds a country row that shows only a name label under a LinearLayout root. inflate builds the
 * row from its layout and bind finds the label by ID. bind returns the binding when the label
 * exists and otherwise throws NullPointerException with that ID's resource name.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemCountryWithoutCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryName;

  private ListItemCountryWithoutCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryName) {
    this.rootView = rootView;
    this.countryName = countryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountryWithoutCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, so the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountryWithoutCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The attaching branch below calls addView on parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.list_item_country_without_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCountryWithoutCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The country_name lookup is the only check, so it is the only ID an error here can report.
      id = net.garnetix.romanovna.R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      // The cast succeeds only for a LinearLayout root; any other root throws ClassCastException.
      return new ListItemCountryWithoutCodeBinding((LinearLayout) rootView, countryName);
    }
    // Only reachable through the break after a null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
