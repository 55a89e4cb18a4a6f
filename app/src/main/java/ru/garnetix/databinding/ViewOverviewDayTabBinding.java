/*
 * Binds the view_overview_day_tab layout, rooted in a RelativeLayout, to ten typed fields. These
 * are two date labels and a month label, a divider, two LinearLayout containers and four plain
 * views. inflate builds the layout and hands its root to bind. bind looks up the ten children in a
 * fixed order and stops at the first one absent, throwing a NullPointerException with that id's
 * resource name. The divider and the four views named morning, day, evening and night are typed
 * only as View. Callers get View methods on them but no subclass methods without a cast.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * All eleven references are final and non-null once bind returns, so a holder never exists with a
 * partly bound layout.
 */
public final class ViewOverviewDayTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Because this field is typed as View, any child with the matching id satisfies the lookup
   * whatever its widget class.
   */
  @NonNull
  public final View day;

  @NonNull
  public final LinearLayout dayTimeArea;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView entryDay;

  @NonNull
  public final TextView entryDayName;

  @NonNull
  public final View evening;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final View morning;

  @NonNull
  public final View night;

  private ViewOverviewDayTabBinding(@NonNull RelativeLayout rootView, @NonNull View day,
      @NonNull LinearLayout dayTimeArea, @NonNull View divider, @NonNull TextView entryDay,
      @NonNull TextView entryDayName, @NonNull View evening, @NonNull LinearLayout mainLayout,
      @NonNull TextView monthText, @NonNull View morning, @NonNull View night) {
    this.rootView = rootView;
    this.day = day;
    this.dayTimeArea = dayTimeArea;
    this.divider = divider;
    this.entryDay = entryDay;
    this.entryDayName = entryDayName;
    this.evening = evening;
    this.mainLayout = mainLayout;
    this.monthText = monthText;
    this.morning = morning;
    this.night = night;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOverviewDayTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOverviewDayTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Attachment happens below only on request, so the parent is used just
    // for layout params here.
    View root = inflater.inflate(R.layout.view_overview_day_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOverviewDayTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order. Breaking out of the block skips construction and falls through
    // to the error path after it.
    missingId: {
      id = R.id.day;
      View day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_time_area;
      // The generic lookup is cast to LinearLayout at this assignment. If day_time_area is some
      // other widget, this throws ClassCastException rather than taking the missing-id path.
      LinearLayout dayTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (dayTimeArea == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.entry_day;
      TextView entryDay = ViewBindings.findChildViewById(rootView, id);
      if (entryDay == null) {
        break missingId;
      }

      id = R.id.entry_day_name;
      TextView entryDayName = ViewBindings.findChildViewById(rootView, id);
      if (entryDayName == null) {
        break missingId;
      }

      id = R.id.evening;
      View evening = ViewBindings.findChildViewById(rootView, id);
      if (evening == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.morning;
      View morning = ViewBindings.findChildViewById(rootView, id);
      if (morning == null) {
        break missingId;
      }

      id = R.id.night;
      View night = ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups succeeded. The root cast requires the layout's
      // top element to be a RelativeLayout.
      return new ViewOverviewDayTabBinding((RelativeLayout) rootView, day, dayTimeArea, divider,
          entryDay, entryDayName, evening, mainLayout, monthText, morning, night);
    }
    // getResourceName turns the integer id back into a readable name. For example, if month_text
    // is absent, the message ends with that id's full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
