/*
 * Binds the specified-city dialog layout, exposing a city TextView, yes and no buttons, and the
 * root LinearLayout as dialogView. bind checks city, then no_button, then yes_button. The first
 * view not found ends the search with a NullPointerException naming that id's resource.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogSpecifiedCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView city;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Button yesButton;

  private DialogSpecifiedCityBinding(@NonNull LinearLayout rootView, @NonNull TextView city,
      @NonNull LinearLayout dialogView, @NonNull Button noButton, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.city = city;
    this.dialogView = dialogView;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpecifiedCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpecifiedCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds the root against parent but never attaches it. The root is added
    // afterwards only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_specified_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpecifiedCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.city;
      TextView city = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // The root view doubles as dialogView, so no lookup is needed for it.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.no_button;
      Button noButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new DialogSpecifiedCityBinding((LinearLayout) rootView, city, dialogView, noButton,
          yesButton);
    }
    // id is reassigned before each lookup, so here it holds the one that failed. For example, if
    // city and no_button exist but yes_button does not, the message names yes_button.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
