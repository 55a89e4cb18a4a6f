/*
 * Gives typed access to the five child views of the VIP dashboard list item. The inflate methods
 * build the layout and delegate to bind, which finds each child under the root and constructs the
 * binding once all five are found; otherwise it throws, naming the first id it could not find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemDashboardVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categories;

  @NonNull
  public final TextView entryButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final View separator;

  private ListItemDashboardVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categories, @NonNull TextView entryButton, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull View separator) {
    this.rootView = rootView;
    this.categories = categories;
    this.entryButton = entryButton;
    this.icon = icon;
    this.name = name;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the returned view is the item root that bind
    // expects.
    View root = inflater.inflate(R.layout.list_item_dashboard_vip, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardVipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block
    int id;
    // A break jumps past the return to the throw; every break follows an assignment to id, so id
    // is definitely assigned there and names the failed view.
    missingId: {
      id = net.garnetix.romanovna.R.id.categories;
      TextView categories = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.categories);
      if (categories == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.entry_button;
      TextView entryButton = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.entry_button);
      if (entryButton == null) {
        break missingId;
      }

      // The icon id is read from androidx.media.R, so the layout's icon must carry that id value
      // for the lookup to find it.
      id = androidx.media.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, androidx.media.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.name);
      if (name == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.separator);
      if (separator == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all
      // lookups have passed.
      return new ListItemDashboardVipBinding((ConstraintLayout) rootView, categories, entryButton,
          icon, name, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
