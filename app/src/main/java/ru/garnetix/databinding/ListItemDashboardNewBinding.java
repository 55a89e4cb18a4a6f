/*
 * Binds a dashboard card for a new item, with a CardView root, a categories label, an icon and a
 * name label. inflate creates the card and delegates to bind. bind finds the three children by ID
 * in order and either returns the binding or throws NullPointerException naming the first missing
 * one.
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

public final class ListItemDashboardNewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView categories;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ListItemDashboardNewBinding(@NonNull CardView rootView, @NonNull TextView categories,
      @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.categories = categories;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the card unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent if one is given, but attaching waits for the check
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_dashboard_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null. If categories is present but icon is not, the break leaves
      // id at the icon ID and name is never searched.
      id = net.garnetix.romanovna.R.id.categories;
      TextView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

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

      // Reached only when all three children exist; the root must be a CardView or the cast
      // throws.
      return new ListItemDashboardNewBinding((CardView) rootView, categories, icon, name);
    }
    // Turns the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
