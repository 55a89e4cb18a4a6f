/*
 * Binds list_item_message_info, a RelativeLayout root with two TextViews whose ids are action_date
 * and action_label. inflate builds the layout and calls bind. bind checks action_date first and
 * then action_label, so if both are missing, the exception names action_date.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemMessageInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionDate;

  @NonNull
  public final TextView actionLabel;

  /**
   * Private. Only bind creates instances, once both TextViews have been found.
   */
  private ListItemMessageInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionDate, @NonNull TextView actionLabel) {
    this.rootView = rootView;
    this.actionDate = actionDate;
    this.actionLabel = actionLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation, so the inflater always gets false here.
    View root = inflater.inflate(R.layout.list_item_message_info, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMessageInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it pointing at the view that was not
    // found.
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

      return new ListItemMessageInfoBinding((RelativeLayout) rootView, actionDate, actionLabel);
    }
    // Builds the message from the resource name, not the number, so a failure reads like
    // id/action_label rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
