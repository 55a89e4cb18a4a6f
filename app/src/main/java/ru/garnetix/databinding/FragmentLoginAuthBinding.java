/*
 * Binds the phone login screen: a LinearLayout root containing a continue button, a check area, a
 * description text and a custom PhoneField input. bind checks the four children in order and
 * leaves through the missing-id branch at the first absent one. The root itself needs no lookup.
 * The same root object is then exposed twice, through getRoot and through the public root field.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.PhoneField;

public final class FragmentLoginAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout checkArea;

  @NonNull
  public final TextView description;

  @NonNull
  public final PhoneField phoneInput;

  /**
   * Holds the same object as rootView, so any change made through either reference affects one
   * view.
   */
  @NonNull
  public final LinearLayout root;

  private FragmentLoginAuthBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull LinearLayout checkArea, @NonNull TextView description,
      @NonNull PhoneField phoneInput, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkArea = checkArea;
    this.description = description;
    this.phoneInput = phoneInput;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled by hand below. Passing true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = net.garnetix.romanovna.R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.check_area;
      LinearLayout checkArea = ViewBindings.findChildViewById(rootView, id);
      if (checkArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.phone_input;
      // findChildViewById is generic. If the view under this id is not a PhoneField, the implicit
      // cast at this assignment throws ClassCastException instead of yielding null.
      PhoneField phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // The layout's root view is also bound under its own id
      LinearLayout root = (LinearLayout) rootView;

      // rootView and root are passed as the same instance, which is why both fields always refer
      // to one view.
      return new FragmentLoginAuthBinding((LinearLayout) rootView, btnContinue, checkArea,
          description, phoneInput, root);
    }
    // Reached only after a break, using the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
