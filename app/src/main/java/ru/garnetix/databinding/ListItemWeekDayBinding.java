/*
 * Binds a week-day row: a LinearLayout root, exposed a second time as layout, with one TextView
 * child, week_day. inflate builds it from its layout and calls bind. bind throws naming week_day
 * if that child is missing.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemWeekDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView weekDay;

  private ListItemWeekDayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView weekDay) {
    this.rootView = rootView;
    this.layout = layout;
    this.weekDay = weekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeekDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_week_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeekDayBinding bind(@NonNull View rootView) {
    // The root is cast directly because findChildViewById looks only below it. layout and rootView
    // are therefore the same LinearLayout, and a root of another type throws a ClassCastException
    // here.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    missingId: {
      // With only one required child, the labeled block has a single exit, and the id assigned
      // here is the one the message reports on failure.
      id = R.id.week_day;
      TextView weekDay = ViewBindings.findChildViewById(rootView, id);
      if (weekDay == null) {
        break missingId;
      }

      return new ListItemWeekDayBinding((LinearLayout) rootView, layout, weekDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
