/*
 * Binds the send-letter dialog layout. bind finds the cancel and send buttons under the given root
 * and treats the root LinearLayout itself as dialogView; if an id is not found, it throws a
 * NullPointerException naming the first such id. inflate always creates the view detached and adds
 * it to parent only on request.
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

public final class DialogSendLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final Button sendButton;

  private DialogSendLetterBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull LinearLayout dialogView, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogView = dialogView;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_send_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendLetterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // dialogView is the root itself, so it needs no lookup and cannot be missing; the cast fails
      // if the layout's root is not a LinearLayout.
      LinearLayout dialogView = (LinearLayout) rootView;

      // This id comes from net.garnetix.romanovna.R, not ru.garnetix.R. The send button in the layout
      // must carry this id.
      id = net.garnetix.romanovna.R.id.send_button;
      Button sendButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new DialogSendLetterBinding((LinearLayout) rootView, cancelButton, dialogView,
          sendButton);
    }
    // id still holds the last id tried, so the message names the view whose lookup failed.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
