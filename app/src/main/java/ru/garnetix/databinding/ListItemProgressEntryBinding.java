/*
 * Binds list_item_progress_entry, a RelativeLayout root with five children: two plain Views, a
 * RelativeLayout and two TextViews. inflate builds the layout and passes the root to bind. bind
 * looks up each child in constructor order and either builds the binding or throws, naming the
 * first id it could not find.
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

public final class ListItemProgressEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the widget with this id may be of any View class without failing a
   * cast.
   */
  @NonNull
  public final View leftIndicator;

  @NonNull
  public final RelativeLayout numberArea;

  @NonNull
  public final View rightIndicator;

  @NonNull
  public final TextView stepLabel;

  @NonNull
  public final TextView stepNumber;

  /**
   * Private. Only bind calls it, after all five lookups have succeeded.
   */
  private ListItemProgressEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull View leftIndicator, @NonNull RelativeLayout numberArea,
      @NonNull View rightIndicator, @NonNull TextView stepLabel, @NonNull TextView stepNumber) {
    this.rootView = rootView;
    this.leftIndicator = leftIndicator;
    this.numberArea = numberArea;
    this.rightIndicator = rightIndicator;
    this.stepLabel = stepLabel;
    this.stepNumber = stepNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProgressEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProgressEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent, when given, only supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.list_item_progress_entry, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProgressEntryBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it at the id that was not found.
    int id;
    missingId: {
      id = net.garnetix.romanovna.R.id.left_indicator;
      View leftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftIndicator == null) {
        break missingId;
      }

      // This id comes from ru.garnetix.R, while the other ids in this method come from
      // net.garnetix.romanovna. Each must match the layout.
      id = R.id.number_area;
      RelativeLayout numberArea = ViewBindings.findChildViewById(rootView, id);
      if (numberArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.right_indicator;
      View rightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rightIndicator == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.step_label;
      TextView stepLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepLabel == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.step_number;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ListItemProgressEntryBinding((RelativeLayout) rootView, leftIndicator, numberArea,
          rightIndicator, stepLabel, stepNumber);
    }
    // Because the checks run in order, if left_indicator and step_number were both missing, the
    // message would name left_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
