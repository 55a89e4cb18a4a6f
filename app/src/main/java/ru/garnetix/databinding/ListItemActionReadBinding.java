/*
 * Binds list_item_action_read: a RelativeLayout root with two TextViews, actionDate and
 * actionLabel, an ImageView dialogIcon, a RelativeLayout iconArea and a TextView userShortName.
 * bind looks the five children up in a fixed order and stops at the first one it cannot find, so
 * an exception reports only one missing id even if several are absent. inflate produces the tree
 * and delegates to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemActionReadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionDate;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final ImageView dialogIcon;

  @NonNull
  public final RelativeLayout iconArea;

  @NonNull
  public final TextView userShortName;

  private ListItemActionReadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionDate, @NonNull TextView actionLabel,
      @NonNull ImageView dialogIcon, @NonNull RelativeLayout iconArea,
      @NonNull TextView userShortName) {
    this.rootView = rootView;
    this.actionDate = actionDate;
    this.actionLabel = actionLabel;
    this.dialogIcon = dialogIcon;
    this.iconArea = iconArea;
    this.userShortName = userShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemActionReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemActionReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and then added to parent by hand when attachToParent is true;
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_action_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemActionReadBinding bind(@NonNull View rootView) {
    // Example: if action_date and action_label are found but dialog_icon is not, the break leaves
    // id set to dialog_icon, so the message names that resource.
    int id;
    missingId: {
      id = R.id.action_date;
      TextView actionDate = ViewBindings.findChildViewById(rootView, id);
      if (actionDate == null) {
        break missingId;
      }

      id = R.id.action_label;
      TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      // dialog_icon and user_short_name come from net.garnetix.romanovna.R, and the rest come from
      // ru.garnetix.R. Each constant must match the id in the inflated layout, or the lookup returns
      // null.
      id = net.garnetix.romanovna.R.id.dialog_icon;
      ImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      // iconArea is typed RelativeLayout; if the view with this id is another type, the assignment
      // throws ClassCastException instead of breaking.
      id = R.id.icon_area;
      RelativeLayout iconArea = ViewBindings.findChildViewById(rootView, id);
      if (iconArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.user_short_name;
      TextView userShortName = ViewBindings.findChildViewById(rootView, id);
      if (userShortName == null) {
        break missingId;
      }

      // The holder is built only after all five lookups succeed, so none of its fields is ever
      // null.
      return new ListItemActionReadBinding((RelativeLayout) rootView, actionDate, actionLabel,
          dialogIcon, iconArea, userShortName);
    }
    // Only a break reaches this line; getResourceName converts the last id tried into its name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
