/*
 * Binds list_item_multy_entry_simple, a CardView root holding nine child views. These are five
 * TextViews, one ImageView and three container layouts. inflate builds the tree and passes its
 * root to bind. bind looks up each child in the same order the constructor takes them and stops at
 * the first one not found. The finished binding exposes every child as a public final field, so
 * callers read views without their own id lookups.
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

import ru.garnetix.R;

public final class ListItemMultyEntrySimpleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView entryStartTime;

  /**
   * Bound as a plain LinearLayout. This class never changes its visibility or contents; any
   * showing or hiding is done by code that holds the binding.
   */
  @NonNull
  public final LinearLayout expandArea;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView servicesNames;

  @NonNull
  public final LinearLayout summaryArea;

  /**
   * A RelativeLayout container for the worker views. It is bound on its own, so callers can reach
   * the whole group as well as its parts.
   */
  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerShortName;

  /**
   * Private, and every argument has been null-checked by bind before it gets here.
   */
  private ListItemMultyEntrySimpleBinding(@NonNull CardView rootView,
      @NonNull TextView entryStartTime, @NonNull LinearLayout expandArea, @NonNull TextView note,
      @NonNull TextView servicesNames, @NonNull LinearLayout summaryArea,
      @NonNull RelativeLayout workerArea, @NonNull ImageView workerIcon,
      @NonNull TextView workerName, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.entryStartTime = entryStartTime;
    this.expandArea = expandArea;
    this.note = note;
    this.servicesNames = servicesNames;
    this.summaryArea = summaryArea;
    this.workerArea = workerArea;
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
  public static ListItemMultyEntrySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, then binds the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultyEntrySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches the view. parent only gives the root its layout
    // parameters, and attaching is done below when asked for.
    View root = inflater.inflate(R.layout.list_item_multy_entry_simple, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultyEntrySimpleBinding bind(@NonNull View rootView) {
    // Left holding the id of the failed lookup on a break, so the error can name it.
    int id;
    missingId: {
      // Ids alternate between the net.garnetix.romanovna and ru.garnetix R classes. Each one must
      // equal the id in the layout, or bind fails.
      id = net.garnetix.romanovna.R.id.entry_start_time;
      TextView entryStartTime = ViewBindings.findChildViewById(rootView, id);
      if (entryStartTime == null) {
        break missingId;
      }

      id = R.id.expand_area;
      LinearLayout expandArea = ViewBindings.findChildViewById(rootView, id);
      if (expandArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.services_names;
      TextView servicesNames = ViewBindings.findChildViewById(rootView, id);
      if (servicesNames == null) {
        break missingId;
      }

      id = R.id.summary_area;
      LinearLayout summaryArea = ViewBindings.findChildViewById(rootView, id);
      if (summaryArea == null) {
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

      // The layout root must be a CardView, or this cast throws ClassCastException.
      return new ListItemMultyEntrySimpleBinding((CardView) rootView, entryStartTime, expandArea,
          note, servicesNames, summaryArea, workerArea, workerIcon, workerName, workerShortName);
    }
    // The lookups run in a fixed order, so if entry_start_time and note were both missing, the
    // message would name entry_start_time, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
