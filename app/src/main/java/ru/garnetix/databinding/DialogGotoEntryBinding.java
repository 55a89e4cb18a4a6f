/*
 * View binding for a dialog layout with three buttons. inflate creates the layout and hands the
 * root to bind. bind finds each required button by id and builds the binding; if a button is
 * missing it throws a NullPointerException that names the absent id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * ViewBinding for {@code R.layout.dialog_goto_entry}
 */
public final class DialogGotoEntryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind casts to it and a layout with a different root type fails there
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddEventToCalendar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button positiveButton;

  private DialogGotoEntryBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddEventToCalendar, @NonNull Button cancelButton,
      @NonNull Button positiveButton) {
    this.rootView = rootView;
    this.btnAddEventToCalendar = btnAddEventToCalendar;
    this.cancelButton = cancelButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGotoEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGotoEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false and added by hand when requested. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_goto_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGotoEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id holds the first id not found. For
    // example, a missing cancel_button is reported by name even though btnAddEventToCalendar was
    // found.
    missingId: {
      id = R.id.btnAddEventToCalendar;
      Button btnAddEventToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEventToCalendar == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      return new DialogGotoEntryBinding((LinearLayout) rootView, btnAddEventToCalendar,
          cancelButton, positiveButton);
    }
    // getResourceName gives the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
