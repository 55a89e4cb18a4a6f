/*
 * Holds typed references to the three child views of the view_month_calendar layout under a
 * LinearLayout root: a month-and-year label and two arrow images. Both inflate overloads create
 * the layout and pass its root to bind. bind looks up each child by id and builds the holder only
 * when all three are found. Otherwise it throws a NullPointerException naming the first missing
 * id. Callers keep the returned object and read its public fields instead of searching the view
 * tree again.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Every field is final and set once by the private constructor, so an instance never changes after
 * bind returns it.
 */
public final class ViewMonthCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarMonthYear;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final ImageView rightArrow;

  private ViewMonthCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarMonthYear, @NonNull ImageView leftArrow,
      @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.calendarMonthYear = calendarMonthYear;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMonthCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMonthCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params. The root is added
    // explicitly below, and only when attachToParent is true. Passing true with a null parent
    // makes parent.addView throw.
    View root = inflater.inflate(R.layout.view_month_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMonthCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.calendar_month_year;
      TextView calendarMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthYear == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. A different root type raises
      // ClassCastException here, even though all three children were found.
      return new ViewMonthCalendarBinding((LinearLayout) rootView, calendarMonthYear, leftArrow,
          rightArrow);
    }
    // id holds the lookup that failed, because each break happens right after its assignment. For
    // example, a missing left_arrow reports that name even though calendar_month_year was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
