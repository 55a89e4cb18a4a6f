/*
 * Binds the calendar-day settings layout: a LinearLayout root with three CheckBoxes and three
 * TextViews, paired by name for local default, Monday and Sunday. bind resolves all six by ID
 * before constructing, and both inflate overloads return whatever bind returns, so no field of a
 * finished binding is null.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogChangeCalendarDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbLocalDefault;

  @NonNull
  public final CheckBox cbMenuMonday;

  @NonNull
  public final CheckBox cbMenuSunday;

  @NonNull
  public final TextView tvLocalDefault;

  @NonNull
  public final TextView tvMonday;

  @NonNull
  public final TextView tvSunday;

  /**
   * Reached solely from bind after every lookup has succeeded; its argument order must match the
   * call at the end of bind.
   */
  private DialogChangeCalendarDayBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbLocalDefault, @NonNull CheckBox cbMenuMonday,
      @NonNull CheckBox cbMenuSunday, @NonNull TextView tvLocalDefault,
      @NonNull TextView tvMonday, @NonNull TextView tvSunday) {
    this.rootView = rootView;
    this.cbLocalDefault = cbLocalDefault;
    this.cbMenuMonday = cbMenuMonday;
    this.cbMenuSunday = cbMenuSunday;
    this.tvLocalDefault = tvLocalDefault;
    this.tvMonday = tvMonday;
    this.tvSunday = tvSunday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards gives the same attachment while keeping
    // root as the layout's own LinearLayout for bind.
    View root = inflater.inflate(R.layout.dialog_change_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeCalendarDayBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // Lookups run checkboxes first, then text views. If both tv_monday and tv_sunday are
      // missing, the block breaks at tv_monday and only that name reaches the exception.
      id = R.id.cb_local_default;
      CheckBox cbLocalDefault = ViewBindings.findChildViewById(rootView, id);
      if (cbLocalDefault == null) {
        break missingId;
      }

      id = R.id.cb_menu_monday;
      CheckBox cbMenuMonday = ViewBindings.findChildViewById(rootView, id);
      if (cbMenuMonday == null) {
        break missingId;
      }

      id = R.id.cb_menu_sunday;
      CheckBox cbMenuSunday = ViewBindings.findChildViewById(rootView, id);
      if (cbMenuSunday == null) {
        break missingId;
      }

      id = R.id.tv_local_default;
      TextView tvLocalDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalDefault == null) {
        break missingId;
      }

      id = R.id.tv_monday;
      TextView tvMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tv_sunday;
      TextView tvSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other class makes this cast throw
      // ClassCastException.
      return new DialogChangeCalendarDayBinding((LinearLayout) rootView, cbLocalDefault,
          cbMenuMonday, cbMenuSunday, tvLocalDefault, tvMonday, tvSunday);
    }
    // Only a failed lookup reaches here, carrying the ID set just before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
