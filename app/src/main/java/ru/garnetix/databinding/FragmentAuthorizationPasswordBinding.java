/*
 * Wraps the password-login fragment layout: a login button, a password field and two texts under a
 * LinearLayout root. Both inflate overloads inflate the layout and then call bind. bind finds each
 * child by id in a fixed order and returns the wrapper only when all four exist. Otherwise it
 * throws a NullPointerException whose message names the first id not found.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentAuthorizationPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordText;

  @NonNull
  public final TextView phoneHint;

  @NonNull
  public final TextView remindPassword;

  /**
   * Stores the views bind found; the constructor is private, so inflate and bind are the only ways
   * to create an instance.
   */
  private FragmentAuthorizationPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button loginButton, @NonNull EditText passwordText, @NonNull TextView phoneHint,
      @NonNull TextView remindPassword) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.passwordText = passwordText;
    this.phoneHint = phoneHint;
    this.remindPassword = remindPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorizationPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizationPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the view is added by addView only when attachToParent is
    // true, and that case requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_authorization_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizationPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checks run from login_button to remind_password, and the block stops at the first null.
      // For example, a layout lacking phone_hint and remind_password is reported as missing
      // phone_hint.
      id = net.garnetix.romanovna.R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.password_text;
      EditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.phone_hint;
      TextView phoneHint = ViewBindings.findChildViewById(rootView, id);
      if (phoneHint == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.remind_password;
      TextView remindPassword = ViewBindings.findChildViewById(rootView, id);
      if (remindPassword == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentAuthorizationPasswordBinding((LinearLayout) rootView, loginButton,
          passwordText, phoneHint, remindPassword);
    }
    // Converts the id of the failed lookup into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
