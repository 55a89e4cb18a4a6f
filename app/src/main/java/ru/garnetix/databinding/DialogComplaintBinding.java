/*
 * Binds the complaint-choice layout: a NestedScrollView root, two ConstraintLayouts btnReview and
 * btnUser, and a title TextView. Callers inflate through either overload or call bind on an
 * existing root; bind returns a full binding or throws.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogComplaintBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout btnReview;

  @NonNull
  public final ConstraintLayout btnUser;

  @NonNull
  public final TextView tvTitle;

  private DialogComplaintBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout btnReview, @NonNull ConstraintLayout btnUser,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReview = btnReview;
    this.btnUser = btnUser;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no parent-generated layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComplaintBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // All three IDs come from net.garnetix.romanovna.R. A lookup that returns null breaks out
      // with id still set to it.
      id = net.garnetix.romanovna.R.id.btnReview;
      ConstraintLayout btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.btnUser;
      // btnUser is checked after btnReview, so when both are missing the exception names
      // btnReview.
      ConstraintLayout btnUser = ViewBindings.findChildViewById(rootView, id);
      if (btnUser == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogComplaintBinding((NestedScrollView) rootView, btnReview, btnUser, tvTitle);
    }
    // getResourceName resolves the failed ID to its full resource name, and the exception message
    // is that name appended to a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
