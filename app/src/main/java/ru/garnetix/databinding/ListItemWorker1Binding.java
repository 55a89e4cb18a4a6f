/*
 * Wraps an inflated list_item_worker_1 layout with a CardView root and keeps direct references to
 * six child views, so callers avoid repeated findViewById calls. Either inflate overload builds
 * the view tree and hands its root to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when all six are found. Otherwise it throws, naming the first id that
 * was absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemWorker1Binding implements ViewBinding {
  /**
   * Root of the item, reachable only through getRoot, which is what a caller hands to a parent or
   * adapter as the item view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView servicesCount;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final TextView workerCategory;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerShortName;

  private ListItemWorker1Binding(@NonNull CardView rootView, @NonNull TextView servicesCount,
      @NonNull RelativeLayout workerArea, @NonNull TextView workerCategory,
      @NonNull ImageView workerIcon, @NonNull TextView workerName,
      @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.servicesCount = servicesCount;
    this.workerArea = workerArea;
    this.workerCategory = workerCategory;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorker1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorker1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view. addView then attaches it only when asked. With attachToParent true and a
    // null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_worker_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorker1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any step skips the constructor and falls through with id still holding the
    // failed lookup. For example, if services_count is found but worker_area is not, id equals the
    // worker_area constant and the message names it; the later four are never searched.
    missingId: {
      id = R.id.services_count;
      TextView servicesCount = ViewBindings.findChildViewById(rootView, id);
      if (servicesCount == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.worker_category;
      TextView workerCategory = ViewBindings.findChildViewById(rootView, id);
      if (workerCategory == null) {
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

      // The cast assumes the layout root is a CardView; any other root type raises
      // ClassCastException here, not the missing-view error.
      return new ListItemWorker1Binding((CardView) rootView, servicesCount, workerArea,
          workerCategory, workerIcon, workerName, workerShortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
