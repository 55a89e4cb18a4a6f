/*
 * Binds the item_advertisement_header layout, a ConstraintLayout root with one required TextView,
 * adv_text. Both inflate overloads end in bind, which looks up adv_text and returns the binding
 * only if it is present. Otherwise bind throws a NullPointerException that names the missing id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * ViewBinding for {@code R.layout.item_advertisement_header}
 */
public final class ItemAdvertisementHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView advText;

  private ItemAdvertisementHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advText) {
    this.rootView = rootView;
    this.advText = advText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertisementHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertisementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand makes the returned root the
    // item itself rather than the parent; a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.item_advertisement_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertisementHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return straight to the error code, with
    // id still holding the view that could not be found.
    missingId: {
      id = R.id.adv_text;
      TextView advText = ViewBindings.findChildViewById(rootView, id);
      if (advText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ItemAdvertisementHeaderBinding((ConstraintLayout) rootView, advText);
    }
    // getResourceName turns the int id into a readable resource name, such as package:id/adv_text,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
