/*
 * Binds the list_item_worker_service layout: a RelativeLayout root with cost and time labels, a
 * worker icon, name and specialization labels, and two containers. inflate builds the tree and
 * passes the root to bind. bind resolves seven children in field order and builds the binding only
 * when all are found. The first missing child ends the search, and its resource name goes into the
 * thrown exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemWorkerServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final LinearLayout workerInfo;

  /**
   * A RelativeLayout found among the root's descendants, so it is a separate view from rootView
   * even though both share that type.
   */
  @NonNull
  public final RelativeLayout workerItemLayout;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerSpecialization;

  private ListItemWorkerServiceBinding(@NonNull RelativeLayout rootView, @NonNull TextView cost,
      @NonNull TextView time, @NonNull ImageView workerIcon, @NonNull LinearLayout workerInfo,
      @NonNull RelativeLayout workerItemLayout, @NonNull TextView workerName,
      @NonNull TextView workerSpecialization) {
    this.rootView = rootView;
    this.cost = cost;
    this.time = time;
    this.workerIcon = workerIcon;
    this.workerInfo = workerInfo;
    this.workerItemLayout = workerItemLayout;
    this.workerName = workerName;
    this.workerSpecialization = workerSpecialization;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params because attach is false. The addView below
    // attaches on request and throws a NullPointerException if attachToParent is true with a null
    // parent.
    View root = inflater.inflate(R.layout.list_item_worker_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // One id variable tracks the current lookup. For example, if cost is found but time is
    // missing, id holds the time constant when the break jumps to the error path, and the message
    // names it.
    missingId: {
      id = net.garnetix.romanovna.R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      // This id comes from androidx.media.R, while the others come from net.garnetix.romanovna.R
      // or ru.garnetix.R. The search matches whatever integer this constant holds against the ids
      // in the tree.
      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = R.id.worker_info;
      LinearLayout workerInfo = ViewBindings.findChildViewById(rootView, id);
      if (workerInfo == null) {
        break missingId;
      }

      id = R.id.worker_item_layout;
      RelativeLayout workerItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (workerItemLayout == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_specialization;
      TextView workerSpecialization = ViewBindings.findChildViewById(rootView, id);
      if (workerSpecialization == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so any other root type raises ClassCastException after
      // all seven lookups succeed.
      return new ListItemWorkerServiceBinding((RelativeLayout) rootView, cost, time, workerIcon,
          workerInfo, workerItemLayout, workerName, workerSpecialization);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
