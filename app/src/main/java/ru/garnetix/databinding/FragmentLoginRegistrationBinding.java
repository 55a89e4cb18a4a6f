/*
 * Binds the registration form: a LinearLayout root holding three TextInputLayout containers, two
 * TextInputEditText inputs, a plain EditText and a registration button. inflate builds the tree
 * from the registration layout and passes it to bind. bind resolves seven ids in field order and
 * either returns the binding or throws with the first missing id's resource name. The email input
 * is typed as EditText, while etPassword and tvName are TextInputEditText, so only those two
 * expose the Material subclass through these fields.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.R;

public final class FragmentLoginRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain EditText, so a layout may place any EditText subclass under this id.
   */
  @NonNull
  public final EditText email;

  @NonNull
  public final TextInputLayout emailField;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout nameField;

  @NonNull
  public final TextInputLayout passwordField;

  @NonNull
  public final Button registrationButton;

  @NonNull
  public final TextInputEditText tvName;

  /**
   * Three parameters share type TextInputLayout and two share TextInputEditText. Argument order at
   * the call in bind is therefore all that keeps each field bound to the right view.
   */
  private FragmentLoginRegistrationBinding(@NonNull LinearLayout rootView, @NonNull EditText email,
      @NonNull TextInputLayout emailField, @NonNull TextInputEditText etPassword,
      @NonNull TextInputLayout nameField, @NonNull TextInputLayout passwordField,
      @NonNull Button registrationButton, @NonNull TextInputEditText tvName) {
    this.rootView = rootView;
    this.email = email;
    this.emailField = emailField;
    this.etPassword = etPassword;
    this.nameField = nameField;
    this.passwordField = passwordField;
    this.registrationButton = registrationButton;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. addView below does it when requested, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRegistrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first check. If email and any later id are both missing, only email is named in the
      // exception.
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.email_field;
      TextInputLayout emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.etPassword;
      // The generic lookup casts on assignment. A view of another class under this id gives
      // ClassCastException, not the missing-id exception.
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.name_field;
      TextInputLayout nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.password_field;
      TextInputLayout passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.registration_button;
      Button registrationButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationButton == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.tvName;
      TextInputEditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentLoginRegistrationBinding((LinearLayout) rootView, email, emailField,
          etPassword, nameField, passwordField, registrationButton, tvName);
    }
    // Reached only through a break. It reports the id most recently assigned before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
