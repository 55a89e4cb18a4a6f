/*
 * Binds the view_time_chooser_holder layout: a RelativeLayout root holding an ImageView, a
 * JournalTabBar, its header area, a ResizableViewPager and a LinearLayout. bind resolves the five
 * children in a fixed order, drawing every id from ru.garnetix.R except the pager's. It builds the
 * holder only when all five are present. The first absent one ends the search with a
 * NullPointerException carrying its resource name. Both inflate overloads funnel into bind, so the
 * same lookup rules apply however the layout was created.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.JournalTabBar;
import ru.garnetix.view.time.ResizableViewPager;

public final class ViewTimeChooserHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendarButton;

  @NonNull
  public final JournalTabBar header;

  @NonNull
  public final RelativeLayout headerArea;

  @NonNull
  public final ResizableViewPager schedulePager;

  @NonNull
  public final LinearLayout superLayout;

  private ViewTimeChooserHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView calendarButton, @NonNull JournalTabBar header,
      @NonNull RelativeLayout headerArea, @NonNull ResizableViewPager schedulePager,
      @NonNull LinearLayout superLayout) {
    this.rootView = rootView;
    this.calendarButton = calendarButton;
    this.header = header;
    this.headerArea = headerArea;
    this.schedulePager = schedulePager;
    this.superLayout = superLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeChooserHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeChooserHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the explicit addView below runs only when attachToParent is true
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_time_chooser_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeChooserHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks out past the constructor call, leaving the failed lookup's value in
    // id.
    missingId: {
      id = R.id.calendar_button;
      ImageView calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.header;
      // JournalTabBar is cast on assignment, so the header element must be that class or a
      // subclass, or ClassCastException is thrown.
      JournalTabBar header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_area;
      RelativeLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      // Unlike its neighbours, this id comes from net.garnetix.romanovna.R. Its value must match the
      // pager's id in the layout, or the lookup returns null and bind throws.
      id = net.garnetix.romanovna.R.id.schedule_pager;
      ResizableViewPager schedulePager = ViewBindings.findChildViewById(rootView, id);
      if (schedulePager == null) {
        break missingId;
      }

      id = R.id.super_layout;
      LinearLayout superLayout = ViewBindings.findChildViewById(rootView, id);
      if (superLayout == null) {
        break missingId;
      }

      // Reached only when all five children are non-null. The root must be a RelativeLayout for
      // this cast to pass.
      return new ViewTimeChooserHolderBinding((RelativeLayout) rootView, calendarButton, header,
          headerArea, schedulePager, superLayout);
    }
    // If the pager is missing, its id is resolved through the root's Resources. That value must
    // exist in the running app's resource table, or this call throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
