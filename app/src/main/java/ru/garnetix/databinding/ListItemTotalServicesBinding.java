/*
 * Holds typed references for a totals row: the LinearLayout root, a time text, an overall cost,
 * and an old-cost area with its text and crossing line. inflate builds the row and hands it to
 * bind. bind finds five children by id in sequence and throws with the name of the first one
 * missing. contentLayout and the root are the same object.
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

public final class ListItemTotalServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View crossLine;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final TextView overallCost;

  @NonNull
  public final TextView time;

  private ListItemTotalServicesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull View crossLine, @NonNull TextView oldCost,
      @NonNull RelativeLayout oldCostArea, @NonNull TextView overallCost, @NonNull TextView time) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.crossLine = crossLine;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.overallCost = overallCost;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTotalServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTotalServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_total_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTotalServicesBinding bind(@NonNull View rootView) {
    // The root is taken as contentLayout by a direct cast, because the child lookup never returns
    // the root itself. A root of another type throws a ClassCastException before any lookup.
    LinearLayout contentLayout = (LinearLayout) rootView;

    int id;
    // The order is cross_line, old_cost, old_cost_area, overall_cost, time. id still holds the
    // failing id when control leaves the block, so only the first missing view is named.
    missingId: {
      id = net.garnetix.romanovna.R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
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

      id = net.garnetix.romanovna.R.id.overall_cost;
      TextView overallCost = ViewBindings.findChildViewById(rootView, id);
      if (overallCost == null) {
        break missingId;
      }

      // This id is read from the androidx.media resource class, so the lookup matches only a child
      // that carries that same numeric id.
      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ListItemTotalServicesBinding((LinearLayout) rootView, contentLayout, crossLine,
          oldCost, oldCostArea, overallCost, time);
    }
    // The numeric id becomes its package:type/name form for the message.
    // Resources.NotFoundException is thrown instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
