/*
 * Wraps the phone-auth fragment layout: a continue button, a description text and a PhoneField
 * under a LinearLayout root. inflate produces the root and passes it to bind. bind checks each
 * required child by id and throws a NullPointerException naming the first one missing. The public
 * root field and rootView refer to the same view.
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

public final class FragmentAuthPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final PhoneField viewPhone;

  private FragmentAuthPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull TextView description, @NonNull LinearLayout root, @NonNull PhoneField viewPhone) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.description = description;
    this.root = root;
    this.viewPhone = viewPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params; the manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auth_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = net.garnetix.romanovna.R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Taken straight from the argument without a lookup, so it cannot trigger the missing-view
      // error, but the cast fails for any root other than LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      // This lookup comes after root is assigned, so a missing view_phone still breaks out with
      // its own id.
      id = net.garnetix.romanovna.R.id.view_phone;
      PhoneField viewPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as the public root field.
      return new FragmentAuthPhoneBinding((LinearLayout) rootView, btnContinue, description, root,
          viewPhone);
    }
    // Turns the id of the failed lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
