/*
 * Gives typed access to the views of a discount list card: eleven children found by id, plus the
 * root card, which also fills the cardView field. inflate creates the card and passes its root to
 * bind, which checks the children in a fixed order. bind builds the binding only when all are
 * present; the first missing one ends it with an exception naming that id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemDiscountBinding implements ViewBinding {
  /**
   * Top view of the card layout; cardView refers to the same object.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id: bind stores the root cast to CardView, so it equals getRoot().
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView companyAddress;

  @NonNull
  public final ImageView companyIcon;

  @NonNull
  public final RelativeLayout companyInfo;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final LinearLayout counters;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView discountName;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TextView viewedCount;

  private ListItemDiscountBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView companyAddress, @NonNull ImageView companyIcon,
      @NonNull RelativeLayout companyInfo, @NonNull TextView companyName,
      @NonNull LinearLayout counters, @NonNull TextView date, @NonNull TextView discountName,
      @NonNull TextView discountValue, @NonNull ImageView icon, @NonNull RelativeLayout rlImage,
      @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.companyAddress = companyAddress;
    this.companyIcon = companyIcon;
    this.companyInfo = companyInfo;
    this.companyName = companyName;
    this.counters = counters;
    this.date = date;
    this.discountName = discountName;
    this.discountValue = discountValue;
    this.icon = icon;
    this.rlImage = rlImage;
    this.viewedCount = viewedCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the card itself; with true it would return the
    // parent, and bind would then be handed the parent instead of the card.
    View root = inflater.inflate(R.layout.list_item_discount, parent, false);
    if (attachToParent) {
      // Manual attachment; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block
    int id;
    // A break lands on the throw below with id naming the view just missed; every break comes
    // after an assignment to id, which keeps id definitely assigned there.
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView fails with
      // ClassCastException before id is ever set or any child is checked.
      CardView cardView = (CardView) rootView;

      id = net.garnetix.romanovna.R.id.company_address;
      TextView companyAddress = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.company_address);
      if (companyAddress == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.company_icon;
      ImageView companyIcon = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.company_icon);
      if (companyIcon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.company_info;
      RelativeLayout companyInfo = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.company_info);
      if (companyInfo == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.company_name);
      if (companyName == null) {
        break missingId;
      }

      // counters and rlImage take their ids from ru.garnetix.R, icon from androidx.media.R and the
      // rest from net.garnetix.romanovna.R; each lookup uses the int value of the class named.
      id = R.id.counters;
      LinearLayout counters = ViewBindings.findChildViewById(rootView, R.id.counters);
      if (counters == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.date);
      if (date == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.discount_name;
      TextView discountName = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.discount_name);
      if (discountName == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.discount_value);
      if (discountValue == null) {
        break missingId;
      }

      id = androidx.media.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, androidx.media.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rlImage;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, R.id.rlImage);
      if (rlImage == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.viewed_count);
      if (viewedCount == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and again as cardView, so the two fields share one
      // object.
      return new ListItemDiscountBinding((CardView) rootView, cardView, companyAddress, companyIcon,
          companyInfo, companyName, counters, date, discountName, discountValue, icon, rlImage,
          viewedCount);
    }
    // Example: with every child present except viewed_count, all earlier checks pass, id ends on
    // the viewed_count id, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
