/*
 * Provides a typed reference to the one text1 label of a country-name row with a RelativeLayout
 * root. The inflate methods create the row and call bind, which returns the binding or throws
 * NullPointerException naming the absent ID.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemCountryNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView text1;

  private ListItemCountryNameBinding(@NonNull RelativeLayout rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountryNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: no parent layout parameters, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountryNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies layout parameters; the row is added below when
    // attachToParent is true, so parent cannot be null then.
    View root = inflater.inflate(R.layout.list_item_country_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCountryNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required, so the error path can only ever name text1.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // ClassCastException results if the root is any type other than RelativeLayout.
      return new ListItemCountryNameBinding((RelativeLayout) rootView, text1);
    }
    // id still equals the text1 ID here, and its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
