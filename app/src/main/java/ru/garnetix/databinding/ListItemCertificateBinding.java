/*
 * Binds the list_item_certificate layout, a CardView root with two images, background_image and
 * company_image, and four text views: tvCompanyName, tvCompanyRating, tvDiscount and tvPrice.
 * inflate produces the tree and bind looks up all six children in that order. bind returns a
 * binding only when every child exists. The first one it cannot find is named in a
 * NullPointerException, and the remaining children are not checked.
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
 * ViewBinding for {@code R.layout.list_item_certificate}
 */
public final class ListItemCertificateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView companyImage;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCompanyRating;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPrice;

  private ListItemCertificateBinding(@NonNull CardView rootView, @NonNull ImageView backgroundImage,
      @NonNull ImageView companyImage, @NonNull TextView tvCompanyName,
      @NonNull TextView tvCompanyRating, @NonNull TextView tvDiscount, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.companyImage = companyImage;
    this.tvCompanyName = tvCompanyName;
    this.tvCompanyRating = tvCompanyRating;
    this.tvDiscount = tvDiscount;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so that bind receives the card, not the container; it is
    // added to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCertificateBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the six lookups; after a break it holds the one that failed.
    int id;
    missingId: {
      // The resource ids use snake_case (background_image, company_image) while the fields are
      // camelCase, so renaming an id in the layout changes the field name as well as this lookup.
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.company_image;
      ImageView companyImage = ViewBindings.findChildViewById(rootView, id);
      if (companyImage == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      // This lookup is reached only after the first three succeed. For example, if the rating view
      // is missing, the message names tvCompanyRating even when tvDiscount or tvPrice is also
      // missing.
      id = R.id.tvCompanyRating;
      TextView tvCompanyRating = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyRating == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      // This is the last required child; passing this check means all six constructor arguments
      // are non-null.
      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast to CardView here; a layout with another root type fails with
      // ClassCastException.
      return new ListItemCertificateBinding((CardView) rootView, backgroundImage, companyImage,
          tvCompanyName, tvCompanyRating, tvDiscount, tvPrice);
    }
    // The exception message uses the resource name of the missing id rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
