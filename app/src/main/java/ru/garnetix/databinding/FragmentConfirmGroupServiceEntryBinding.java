/*
 * Binds the group-service entry confirmation layout, rooted in a ConstraintLayout, to typed
 * fields. The fields cover a continue button, a warning card and its text, a RecyclerView of
 * entries to confirm, and an included loading-error message. inflate builds the tree from
 * fragment_confirm_group_service_entry and passes its root to bind. bind checks the five children
 * in order, wraps the included message in its own binding, and returns a binding only when all are
 * present.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentConfirmGroupServiceEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CardView cardWarning;

  /**
   * Stored as the included layout's binding, so its inner views are reached through this object,
   * not by id lookups on the root.
   */
  @NonNull
  public final MessageLoadingErrorBinding messageLoadingError;

  @NonNull
  public final RecyclerView rvConfirmEntries;

  @NonNull
  public final TextView warning;

  private FragmentConfirmGroupServiceEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull CardView cardWarning,
      @NonNull MessageLoadingErrorBinding messageLoadingError, @NonNull RecyclerView rvConfirmEntries,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cardWarning = cardWarning;
    this.messageLoadingError = messageLoadingError;
    this.rvConfirmEntries = rvConfirmEntries;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmGroupServiceEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmGroupServiceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching happens next when attachToParent is true and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_confirm_group_service_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmGroupServiceEntryBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // For example, if btnContinue is found but cardWarning is not, control leaves at the second
    // break with cardWarning's id in id, and the later three views are never searched.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // This id comes from net.garnetix.romanovna.R while the rest use ru.garnetix.R; it must
      // match a view under the inflated root either way.
      id = net.garnetix.romanovna.R.id.cardWarning;
      CardView cardWarning = ViewBindings.findChildViewById(rootView, id);
      if (cardWarning == null) {
        break missingId;
      }

      id = R.id.message_loading_error;
      View messageLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (messageLoadingError == null) {
        break missingId;
      }
      // Wrapping comes after the null check, so the nested bind always gets a real View.
      MessageLoadingErrorBinding binding_messageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);

      id = R.id.rvConfirmEntries;
      RecyclerView rvConfirmEntries = ViewBindings.findChildViewById(rootView, id);
      if (rvConfirmEntries == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentConfirmGroupServiceEntryBinding((ConstraintLayout) rootView, btnContinue,
          cardWarning, binding_messageLoadingError, rvConfirmEntries, warning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Turns the remaining id into its resource name so the exception names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
