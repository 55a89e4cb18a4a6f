/*
 * Holds typed references to the views of a time-list row rooted at a LinearLayout, including a
 * nested holder for an included time chooser and a custom EntryWorkerView. inflate builds the row
 * from its layout and passes the root to bind. bind looks up nine children by id in a fixed order,
 * stops at the first one absent, and throws with that id's resource name. Once a holder exists,
 * every field is final and non-null, so callers need no checks.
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
import ru.garnetix.adapter.multientry.EntryWorkerView;

public final class ListItemSuperTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView ivCheckbox;

  @NonNull
  public final RelativeLayout moreArea;

  @NonNull
  public final View scheduleSeparator;

  /**
   * Holder for the included time-chooser subtree, built by that class's own bind from the view
   * found under time_content.
   */
  @NonNull
  public final ViewTimeChooserHolderBinding timeContent;

  @NonNull
  public final TextView visibilityButton;

  @NonNull
  public final TextView visitLabel;

  @NonNull
  public final LinearLayout workerArea;

  @NonNull
  public final EntryWorkerView workersView;

  private ListItemSuperTimeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyMessage, @NonNull TextView ivCheckbox,
      @NonNull RelativeLayout moreArea, @NonNull View scheduleSeparator,
      @NonNull ViewTimeChooserHolderBinding timeContent, @NonNull TextView visibilityButton,
      @NonNull TextView visitLabel, @NonNull LinearLayout workerArea,
      @NonNull EntryWorkerView workersView) {
    this.rootView = rootView;
    this.emptyMessage = emptyMessage;
    this.ivCheckbox = ivCheckbox;
    this.moreArea = moreArea;
    this.scheduleSeparator = scheduleSeparator;
    this.timeContent = timeContent;
    this.visibilityButton = visibilityButton;
    this.visitLabel = visitLabel;
    this.workerArea = workerArea;
    this.workersView = workersView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSuperTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSuperTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attachToParent true
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.list_item_super_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSuperTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order empty_message, ivCheckbox, more_area, schedule_separator,
    // time_content, visibility_button, visit_label, worker_area, workers_view. Only the first
    // missing view is reported: if ivCheckbox and worker_area are both absent, the break happens
    // while id holds ivCheckbox's id, so the message names ivCheckbox alone.
    missingId: {
      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.ivCheckbox;
      TextView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.more_area;
      RelativeLayout moreArea = ViewBindings.findChildViewById(rootView, id);
      if (moreArea == null) {
        break missingId;
      }

      id = R.id.schedule_separator;
      View scheduleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSeparator == null) {
        break missingId;
      }

      id = R.id.time_content;
      View timeContent = ViewBindings.findChildViewById(rootView, id);
      if (timeContent == null) {
        break missingId;
      }
      // This nested bind runs before visibility_button and the later views are checked. A child
      // missing inside the included layout therefore raises that class's own exception first, even
      // when a later view here is also absent.
      ViewTimeChooserHolderBinding binding_timeContent = ViewTimeChooserHolderBinding.bind(timeContent);

      id = R.id.visibility_button;
      TextView visibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (visibilityButton == null) {
        break missingId;
      }

      id = R.id.visit_label;
      TextView visitLabel = ViewBindings.findChildViewById(rootView, id);
      if (visitLabel == null) {
        break missingId;
      }

      id = R.id.worker_area;
      LinearLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.workers_view;
      // The found view is cast to the variable's type on assignment, so a view under workers_view
      // that is not an EntryWorkerView fails with a ClassCastException rather than taking the null
      // path.
      EntryWorkerView workersView = ViewBindings.findChildViewById(rootView, id);
      if (workersView == null) {
        break missingId;
      }

      return new ListItemSuperTimeBinding((LinearLayout) rootView, emptyMessage, ivCheckbox,
          moreArea, scheduleSeparator, binding_timeContent, visibilityButton, visitLabel,
          workerArea, workersView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
