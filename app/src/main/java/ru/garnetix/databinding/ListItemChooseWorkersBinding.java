/*
 * Holds direct references to the views of one worker-selection row: a checkbox, an icon, a full
 * name and a short name inside a worker area. The static inflate methods build the row from its
 * layout and pass the root to bind. bind looks up each child by ID and either returns a fully
 * populated instance or throws, naming the first view it could not find. Every reference is final
 * and set once in the private constructor, so instances come only from inflate or bind.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemChooseWorkersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionList;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerShortName;

  private ListItemChooseWorkersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionList, @NonNull CheckBox checkBox,
      @NonNull RelativeLayout workerArea, @NonNull ImageView workerIcon,
      @NonNull TextView workerName, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.checkBox = checkBox;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ListItemChooseWorkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChooseWorkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so the root can take layout parameters that suit that
    // container, but it never attaches the root. Attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_choose_workers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChooseWorkersBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup last tried, so after a break it identifies the view
    // that was not found.
    int id;
    missingId: {
      // actionList is not searched for: it is the root itself cast to RelativeLayout, so a root of
      // any other type throws ClassCastException here.
      RelativeLayout actionList = (RelativeLayout) rootView;

      // Lookups run in a fixed order and stop at the first null. For example, if check_box is
      // present but worker_area is not, the break leaves id equal to the worker_area ID and the
      // later views are never searched.
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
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

      id = net.garnetix.romanovna.R.id.worker_short_name;
      TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
      if (workerShortName == null) {
        break missingId;
      }

      return new ListItemChooseWorkersBinding((RelativeLayout) rootView, actionList, checkBox,
          workerArea, workerIcon, workerName, workerShortName);
    }
    // Reached only through a break; the resource name of the failing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
