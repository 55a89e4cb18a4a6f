/*
 * Holds typed references to the views of the fragment_schedule_slider layout, including a nested
 * MessageLoadingErrorBinding for an included error block. inflate creates the tree without
 * attaching it, adds it to the parent if asked, and hands it to bind. bind resolves twenty-one
 * child ids in a fixed order and stops at the first one that is missing. A successful bind returns
 * an object whose fields are all non-null and point into the same tree that getRoot returns.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.R;
import ru.garnetix.view.DaysTabLayout;

public final class FragmentScheduleSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendarButton;

  @NonNull
  public final CardView cardWarning;

  @NonNull
  public final View crossLine;

  @NonNull
  public final TextView date;

  /**
   * header is typed as DaysTabLayout from the app's view package. The layout must declare that
   * class at this id, or the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final DaysTabLayout header;

  @NonNull
  public final RelativeLayout headerArea;

  /**
   * Unlike the other fields, this holds a binding rather than a view. Its own root is the view
   * found under message_loading_error.
   */
  @NonNull
  public final MessageLoadingErrorBinding messageLoadingError;

  @NonNull
  public final RelativeLayout moreArea;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final ViewPager schedulePager;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final RelativeLayout sliderLayout;

  @NonNull
  public final TextView visibilityButton;

  @NonNull
  public final TextView warning;

  @NonNull
  public final ImageView warningImage;

  @NonNull
  public final LinearLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  /**
   * The constructor only stores references. bind, its only caller here, has already null-checked
   * every argument.
   */
  private FragmentScheduleSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView calendarButton, @NonNull CardView cardWarning, @NonNull View crossLine,
      @NonNull TextView date, @NonNull DaysTabLayout header, @NonNull RelativeLayout headerArea,
      @NonNull MessageLoadingErrorBinding messageLoadingError, @NonNull RelativeLayout moreArea,
      @NonNull TextView oldCost, @NonNull RelativeLayout oldCostArea,
      @NonNull ViewPager schedulePager, @NonNull View separator, @NonNull TextView serviceCost,
      @NonNull TextView serviceTime, @NonNull RelativeLayout sliderLayout,
      @NonNull TextView visibilityButton, @NonNull TextView warning,
      @NonNull ImageView warningImage, @NonNull LinearLayout workerArea,
      @NonNull ImageView workerIcon, @NonNull TextView workerName) {
    this.rootView = rootView;
    this.calendarButton = calendarButton;
    this.cardWarning = cardWarning;
    this.crossLine = crossLine;
    this.date = date;
    this.header = header;
    this.headerArea = headerArea;
    this.messageLoadingError = messageLoadingError;
    this.moreArea = moreArea;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.schedulePager = schedulePager;
    this.separator = separator;
    this.serviceCost = serviceCost;
    this.serviceTime = serviceTime;
    this.sliderLayout = sliderLayout;
    this.visibilityButton = visibilityButton;
    this.warning = warning;
    this.warningImage = warningImage;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied. The caller must add the view
    // to a container that supplies its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation rather than by inflate itself. With attach set,
    // inflate would return the parent, so doing it afterwards keeps the returned view as the
    // layout root that bind searches. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_schedule_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleSliderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters. The first null breaks out with
      // id still set, so only that one view is reported even if later ones are also absent.
      id = R.id.calendar_button;
      ImageView calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      // findChildViewById matches by integer value only. Ids taken from net.garnetix.romanovna.R and
      // from ru.garnetix.R behave the same, as long as the layout's views carry those values.
      id = net.garnetix.romanovna.R.id.cardWarning;
      CardView cardWarning = ViewBindings.findChildViewById(rootView, id);
      if (cardWarning == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.header;
      DaysTabLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_area;
      RelativeLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.message_loading_error;
      // The included block is found as a plain View and then bound by its own binding class. That
      // class checks its own children and throws from there if one is missing.
      View messageLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (messageLoadingError == null) {
        break missingId;
      }
      MessageLoadingErrorBinding binding_messageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);

      id = R.id.more_area;
      RelativeLayout moreArea = ViewBindings.findChildViewById(rootView, id);
      if (moreArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.old_cost;
      TextView oldCost = ViewBindings.findChildViewById(rootView, id);
      if (oldCost == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.old_cost_area;
      RelativeLayout oldCostArea = ViewBindings.findChildViewById(rootView, id);
      if (oldCostArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.schedule_pager;
      ViewPager schedulePager = ViewBindings.findChildViewById(rootView, id);
      if (schedulePager == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.service_cost;
      TextView serviceCost = ViewBindings.findChildViewById(rootView, id);
      if (serviceCost == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      id = R.id.slider_layout;
      RelativeLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.visibility_button;
      TextView visibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (visibilityButton == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R.id.warningImage;
      ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      id = R.id.worker_area;
      LinearLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. A different root type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentScheduleSliderBinding((RelativeLayout) rootView, calendarButton,
          cardWarning, crossLine, date, header, headerArea, binding_messageLoadingError, moreArea,
          oldCost, oldCostArea, schedulePager, separator, serviceCost, serviceTime, sliderLayout,
          visibilityButton, warning, warningImage, workerArea, workerIcon, workerName);
    }
    // Reached only via break. getResourceName converts the last assigned id into a
    // package:type/entry name, so the message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so code that handles
    // missing views must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
