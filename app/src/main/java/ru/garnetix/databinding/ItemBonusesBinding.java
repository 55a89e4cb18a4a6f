/*
 * Binds the item_bonuses layout, whose CardView root also serves as the field cvRoot, with the
 * children ivImage, tvCashback, tvEntry, tvName and tvPrice. inflate builds the tree and bind
 * collects the five children in that order. A missing child stops the process with a
 * NullPointerException naming its id. cvRoot needs no lookup because it is the root view itself.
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

/**
 * ViewBinding for {@code R.layout.item_bonuses}
 */
public final class ItemBonusesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvCashback;

  @NonNull
  public final TextView tvEntry;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ItemBonusesBinding(@NonNull CardView rootView, @NonNull CardView cvRoot,
      @NonNull ImageView ivImage, @NonNull TextView tvCashback, @NonNull TextView tvEntry,
      @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
    this.ivImage = ivImage;
    this.tvCashback = tvCashback;
    this.tvEntry = tvEntry;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that its own root reaches bind; a non-null parent
    // is still used for layout params, and the view is added to parent only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cvRoot is the root cast to CardView, not a looked-up child, so cvRoot and getRoot() return
      // the same object. Because this cast runs before any lookup, a non-CardView root throws
      // ClassCastException before any missing-id check.
      CardView cvRoot = (CardView) rootView;

      // Each child lookup sets id first, so that a break leaves the failing view's id for the
      // error message.
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvCashback;
      TextView tvCashback = ViewBindings.findChildViewById(rootView, id);
      if (tvCashback == null) {
        break missingId;
      }

      // This check runs only if ivImage and tvCashback were found; if tvEntry is missing, the
      // error names tvEntry and the last two views are never checked.
      id = R.id.tvEntry;
      TextView tvEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvEntry == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cvRoot, which is why both fields
      // refer to the same CardView.
      return new ItemBonusesBinding((CardView) rootView, cvRoot, ivImage, tvCashback, tvEntry,
          tvName, tvPrice);
    }
    // The resource name of the first missing child becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
