/*
 * Gives typed access to the four children of the fragment_discounts layout, a list, an image, a
 * container and its text, under a ConstraintLayout root. inflate creates the tree and passes it to
 * bind, which finds each child or throws for the first one missing before calling the private
 * constructor.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentDiscountsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView discountList;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RelativeLayout message;

  @NonNull
  public final TextView messageText;

  /**
   * Private, so the only way to obtain an instance is through bind after all four lookups succeed.
   */
  private FragmentDiscountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView discountList, @NonNull ImageView emptyImage,
      @NonNull RelativeLayout message, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.discountList = discountList;
    this.emptyImage = emptyImage;
    this.message = message;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Lookups stop at the first null. For example, if empty_image is absent, discount_list is
    // found, then the break leaves id equal to R.id.empty_image, and message and message_text are
    // never searched for.
    missingId: {
      id = R.id.discount_list;
      RecyclerView discountList = ViewBindings.findChildViewById(rootView, id);
      if (discountList == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.message;
      RelativeLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentDiscountsBinding((ConstraintLayout) rootView, discountList, emptyImage,
          message, messageText);
    }
    // With empty_image missing, this yields a name of the form package:id/empty_image, appended to
    // the fixed prefix in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
