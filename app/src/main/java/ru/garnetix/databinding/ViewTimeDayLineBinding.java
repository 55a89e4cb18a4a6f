/*
 * Wraps the view_time_day_line layout, whose root is itself a DayTimeLine, with no child lookups.
 * bind only checks that the root is non-null and then casts it. An inflated root that is not a
 * DayTimeLine raises ClassCastException.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.R;
import ru.garnetix.view.time.DayTimeLine;

public final class ViewTimeDayLineBinding implements ViewBinding {
  @NonNull
  private final DayTimeLine rootView;

  private ViewTimeDayLineBinding(@NonNull DayTimeLine rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DayTimeLine getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeDayLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeDayLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only on request; the root itself is the whole
    // binding.
    View root = inflater.inflate(R.layout.view_time_day_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeDayLineBinding bind(@NonNull View rootView) {
    // A null argument throws with the message rootView, because there is no child id to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // getRoot returns this same DayTimeLine, so callers reach the custom view's own methods
    // without a further cast.
    return new ViewTimeDayLineBinding((DayTimeLine) rootView);
  }
}
