/*
 * Binds the complaint-entry layout, rooted in a NestedScrollView, with a send control, a
 * container, a text field with a TextInputLayout, and hint, remain and title texts. bind finds all
 * seven children by ID in declaration order and builds the instance only when each exists;
 * otherwise it throws, naming the first absent one. Both inflate overloads feed their inflated
 * root into bind.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.R;

public final class DialogComplaintAddBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout btnSend;

  @NonNull
  public final RelativeLayout clNew;

  @NonNull
  public final EditText complaintText;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextInputLayout newPasswordField;

  @NonNull
  public final TextView remain;

  @NonNull
  public final TextView tvTitle;

  private DialogComplaintAddBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout btnSend, @NonNull RelativeLayout clNew,
      @NonNull EditText complaintText, @NonNull TextView hint,
      @NonNull TextInputLayout newPasswordField, @NonNull TextView remain,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.clNew = clNew;
    this.complaintText = complaintText;
    this.hint = hint;
    this.newPasswordField = newPasswordField;
    this.remain = remain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComplaintAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComplaintAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation returns the NestedScrollView root rather than the parent because attachToRoot is
    // false; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_complaint_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComplaintAddBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // IDs here mix the app's R class and net.garnetix.romanovna.R. Each must equal the ID the
      // matching view has in the inflated layout, or findChildViewById returns null and bind
      // throws.
      id = net.garnetix.romanovna.R.id.btnSend;
      // The generic result is cast to ConstraintLayout at this assignment, so a view of another
      // class under this ID throws ClassCastException rather than breaking out.
      ConstraintLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.clNew;
      RelativeLayout clNew = ViewBindings.findChildViewById(rootView, id);
      if (clNew == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.complaint_text;
      EditText complaintText = ViewBindings.findChildViewById(rootView, id);
      if (complaintText == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The TextInputLayout is required like every other child. If it and remain are both missing,
      // the exception names new_password_field, since it is checked first.
      id = net.garnetix.romanovna.R.id.new_password_field;
      TextInputLayout newPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordField == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.remain;
      TextView remain = ViewBindings.findChildViewById(rootView, id);
      if (remain == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a NestedScrollView; another class makes this cast throw
      // ClassCastException.
      return new DialogComplaintAddBinding((NestedScrollView) rootView, btnSend, clNew,
          complaintText, hint, newPasswordField, remain, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
