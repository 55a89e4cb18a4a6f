/*
 * Turns one inflated popular-dashboard list item into an object with a typed field per child view,
 * so callers can reach each view without repeating lookups. Both inflate methods create the layout
 * and pass its top view to bind, which can also be called on its own for a view inflated
 * elsewhere. bind builds the binding only if every required child is present; the first absent
 * child stops it with an exception naming that id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.QuadImageView;

public final class ListItemDashboardPopularBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView distance;

  @NonNull
  public final QuadImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rating;

  @NonNull
  public final RelativeLayout ratingArea;

  @NonNull
  public final RatingBar ratingBar;

  private ListItemDashboardPopularBinding(@NonNull CardView rootView, @NonNull TextView address,
      @NonNull CardView card, @NonNull TextView distance, @NonNull QuadImageView icon,
      @NonNull TextView name, @NonNull TextView rating, @NonNull RelativeLayout ratingArea,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.address = address;
    this.card = card;
    this.distance = distance;
    this.icon = icon;
    this.name = name;
    this.rating = rating;
    this.ratingArea = ratingArea;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardPopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the item root rather than the parent;
    // attaching is done by hand below so bind still gets the item root.
    View root = inflater.inflate(R.layout.list_item_dashboard_popular, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardPopularBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block
    int id;
    // Any failed lookup breaks out of this block, skipping the return and landing on the throw
    // with id still holding the view that was missing; checks run in field order, so only the
    // first absent view is named.
    missingId: {
      id = net.garnetix.romanovna.R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.address);
      if (address == null) {
        break missingId;
      }

      // This cast needs no lookup, and it fails with ClassCastException rather than the missing-id
      // error if the root is not a CardView.
      CardView card = (CardView) rootView;

      id = net.garnetix.romanovna.R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.distance);
      if (distance == null) {
        break missingId;
      }

      id = androidx.media.R.id.icon;
      QuadImageView icon = ViewBindings.findChildViewById(rootView, androidx.media.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.name);
      if (name == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.rating);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_area;
      RelativeLayout ratingArea = ViewBindings.findChildViewById(rootView, R.id.rating_area);
      if (ratingArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.rating_bar);
      if (ratingBar == null) {
        break missingId;
      }

      return new ListItemDashboardPopularBinding((CardView) rootView, address, card, distance,
          icon, name, rating, ratingArea, ratingBar);
    }
    // Example: with the rating view absent, the break leaves id set to the rating id, so the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
