/*
 * Binds the list_item_worker_edit layout, whose CardView root also serves as the cardView field.
 * It holds six child views for the worker's icon, names, category, an info icon and the area
 * around them. inflate builds the tree and passes its root to bind. bind takes cardView from the
 * root, then resolves the six children in order and builds the binding only when all are present.
 * The first absent child ends the search with an exception that names its id.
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

public final class ListItemWorkerEditBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, taken from the root in bind rather than searched among the
   * children.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView infoIcon;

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

  private ListItemWorkerEditBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView infoIcon, @NonNull RelativeLayout workerArea,
      @NonNull TextView workerCategory, @NonNull ImageView workerIcon,
      @NonNull TextView workerName, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.infoIcon = infoIcon;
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
  public static ListItemWorkerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false gives the root parent-derived layout params without attaching
    // it. Attachment happens only through the addView below, which throws a NullPointerException
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.list_item_worker_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-CardView root throws ClassCastException here. No
      // break can occur before id is first assigned on the next line.
      CardView cardView = (CardView) rootView;

      id = net.garnetix.romanovna.R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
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

      // The root fills both the root and the cardView parameter, so getRoot() and cardView refer
      // to one view.
      return new ListItemWorkerEditBinding((CardView) rootView, cardView, infoIcon, workerArea,
          workerCategory, workerIcon, workerName, workerShortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
