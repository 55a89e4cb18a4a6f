/*
 * Binds list_item_catalog: a CardView root with TextViews for address, distance, name and rating,
 * ImageViews btnFavorites and icon, and card, which is the root itself. bind walks the children in
 * constructor order and breaks at the first missing one. The exception then names that id. The
 * lookups draw their ids from more than one R class, which matters when layouts or libraries
 * change.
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

public final class ListItemCatalogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView btnFavorites;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvRating;

  private ListItemCatalogBinding(@NonNull CardView rootView, @NonNull TextView address,
      @NonNull ImageView btnFavorites, @NonNull CardView card, @NonNull TextView distance,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView tvRating) {
    this.rootView = rootView;
    this.address = address;
    this.btnFavorites = btnFavorites;
    this.card = card;
    this.distance = distance;
    this.icon = icon;
    this.name = name;
    this.tvRating = tvRating;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added to parent by hand when attachToParent is
    // true; parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCatalogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the message after a break names the absent view.
    int id;
    missingId: {
      id = net.garnetix.romanovna.R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.btnFavorites;
      ImageView btnFavorites = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorites == null) {
        break missingId;
      }

      // card is the root cast to CardView, not a lookup, so id is left unchanged and this step can
      // never cause a break; a non-CardView root throws ClassCastException here.
      CardView card = (CardView) rootView;

      // Example: if address and btnFavorites are found but distance is not, id is left at the
      // distance id and the exception names it.
      id = net.garnetix.romanovna.R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // icon's id comes from androidx.media.R, and the others come from net.garnetix.romanovna.R.
      // Each must equal the id used in the inflated layout, or that view is reported missing.
      id = androidx.media.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as card, so both fields refer to the
      // same CardView.
      return new ListItemCatalogBinding((CardView) rootView, address, btnFavorites, card, distance,
          icon, name, tvRating);
    }
    // Only a break reaches this line; getResourceName resolves whichever R class supplied the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
