/*
 * Binds the list_item_worker_choose_for_services layout: a CardView root with ten child views,
 * covering cost and old-cost areas, a cross line, a drag handle, name and time labels, and a
 * RecyclerView of worker icons. inflate creates the tree and passes its root to bind. bind
 * resolves the children one at a time in field order and builds the binding only after all ten are
 * non-null. The first failed lookup stops the sequence, and its id is turned into a resource name
 * for the thrown exception, so later children are never searched.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemWorkerChooseForServicesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cost;

  @NonNull
  public final RelativeLayout costArea;

  /**
   * Held as a plain View, so only View members such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View crossLine;

  @NonNull
  public final ImageView dragButton;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final TextView tvName;

  /**
   * A nested list inside the item. The binding only holds the reference; setting its adapter and
   * layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView workersIcons;

  private ListItemWorkerChooseForServicesBinding(@NonNull CardView rootView,
      @NonNull ImageView cost, @NonNull RelativeLayout costArea, @NonNull View crossLine,
      @NonNull ImageView dragButton, @NonNull TextView oldCost,
      @NonNull RelativeLayout oldCostArea, @NonNull TextView serviceCost,
      @NonNull TextView serviceTime, @NonNull TextView tvName,
      @NonNull RecyclerView workersIcons) {
    this.rootView = rootView;
    this.cost = cost;
    this.costArea = costArea;
    this.crossLine = crossLine;
    this.dragButton = dragButton;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.serviceCost = serviceCost;
    this.serviceTime = serviceTime;
    this.tvName = tvName;
    this.workersIcons = workersIcons;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerChooseForServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerChooseForServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params, with false, means the view is attached solely by the
    // addView below. That happens when attachToParent is true, and it throws a
    // NullPointerException if parent is then null.
    View root = inflater.inflate(R.layout.list_item_worker_choose_for_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerChooseForServicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // All ten lookups share one id variable. For example, if cost through service_time are all
    // found but tvName is missing, id holds the tvName constant at the break, the message names
    // that id, and workers_icons is never looked up.
    missingId: {
      id = net.garnetix.romanovna.R.id.cost;
      ImageView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.cost_area;
      RelativeLayout costArea = ViewBindings.findChildViewById(rootView, id);
      if (costArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.drag_button;
      ImageView dragButton = ViewBindings.findChildViewById(rootView, id);
      if (dragButton == null) {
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

      id = net.garnetix.romanovna.R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.workers_icons;
      RecyclerView workersIcons = ViewBindings.findChildViewById(rootView, id);
      if (workersIcons == null) {
        break missingId;
      }

      // The root is cast to CardView, so a layout with a different root type fails here with
      // ClassCastException after all ten children were found.
      return new ListItemWorkerChooseForServicesBinding((CardView) rootView, cost, costArea,
          crossLine, dragButton, oldCost, oldCostArea, serviceCost, serviceTime, tvName,
          workersIcons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
