/*
 * Holds typed references to the new-password screen's views. inflate builds the layout, and bind
 * looks up five required children by id and stores them with the root. The root must be a
 * LinearLayout, and bind fails at once with an exception that names the first id it cannot find.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.R;

public final class FragmentNewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout confirmPasswordField;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText newPassword;

  @NonNull
  public final TextInputLayout newPasswordField;

  @NonNull
  public final Button saveButton;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private FragmentNewPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout confirmPasswordField, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText newPassword, @NonNull TextInputLayout newPasswordField,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.confirmPasswordField = confirmPasswordField;
    this.etPassword = etPassword;
    this.newPassword = newPassword;
    this.newPasswordField = newPasswordField;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_new_password, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so breaking out of this block leaves id naming the
    // missing view. Lookups stop at the first miss.
    missingId: {
      id = net.garnetix.romanovna.R.id.confirm_password_field;
      TextInputLayout confirmPasswordField = (TextInputLayout) ViewBindings.findChildViewById(rootView,
          net.garnetix.romanovna.R.id.confirm_password_field);
      if (confirmPasswordField == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.etPassword;
      TextInputEditText etPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView,
          net.garnetix.romanovna.R.id.etPassword);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.new_password;
      TextInputEditText newPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView,
          R.id.new_password);
      if (newPassword == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.new_password_field;
      TextInputLayout newPasswordField = (TextInputLayout) ViewBindings.findChildViewById(rootView,
          net.garnetix.romanovna.R.id.new_password_field);
      if (newPasswordField == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.save_button;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView,
          net.garnetix.romanovna.R.id.save_button);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentNewPasswordBinding((LinearLayout) rootView, confirmPasswordField,
          etPassword, newPassword, newPasswordField, saveButton);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
