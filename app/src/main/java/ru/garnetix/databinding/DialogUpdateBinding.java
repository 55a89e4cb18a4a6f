/*
 * Binds the update-prompt dialog layout, exposing cancel and download buttons, a header, a logo
 * image and a message under a root LinearLayout. bind searches the root for five ids in a fixed
 * order: cancel, download, header, logo, then message. The first one not found aborts with a
 * NullPointerException naming that id; the binding is built only when all five are present.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView logoStart;

  @NonNull
  public final TextView message;

  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button downloadButton, @NonNull TextView header, @NonNull ImageView logoStart,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.downloadButton = downloadButton;
    this.header = header;
    this.logoStart = logoStart;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      Button downloadButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.logo_start;
      ImageView logoStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoStart == null) {
        break missingId;
      }

      // The message id comes from com.bumptech.glide.R, so the layout's message view must carry
      // the id value that constant holds.
      id = com.bumptech.glide.R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new DialogUpdateBinding((LinearLayout) rootView, cancelButton, downloadButton, header,
          logoStart, message);
    }
    // id is left at the lookup that failed. For example, if only logo_start is absent, the first
    // three checks pass and the message names logo_start.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
