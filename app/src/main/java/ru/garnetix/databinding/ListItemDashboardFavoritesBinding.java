/*
 * Binds a dashboard favorites row with a RelativeLayout root. The row holds a CardView around an
 * icon and a name label. The inflate methods create the row and pass it to bind. bind looks up
 * cvIcon, icon and name in that order and throws NullPointerException for the first one absent, so
 * the returned binding always holds all three.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemDashboardFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A CardView reference; the root stays a RelativeLayout, and this card is one of its
   * descendants.
   */
  @NonNull
  public final CardView cvIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ListItemDashboardFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvIcon, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.cvIcon = cvIcon;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is created detached, without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The addView below does so on request, and a null
    // parent then fails there.
    View root = inflater.inflate(R.layout.list_item_dashboard_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardFavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cvIcon is checked first, so if it and icon are both missing the message names cvIcon.
      id = R.id.cvIcon;
      CardView cvIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvIcon == null) {
        break missingId;
      }

      // The icon ID comes from the androidx.media R class, and the lookup uses whatever value that
      // constant holds.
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

      // The root cast throws ClassCastException for anything but a RelativeLayout.
      return new ListItemDashboardFavoritesBinding((RelativeLayout) rootView, cvIcon, icon, name);
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
