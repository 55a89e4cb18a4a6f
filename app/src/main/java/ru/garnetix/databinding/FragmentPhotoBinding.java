/*
 * Binds the photo layout: a RelativeLayout root holding an image, a progress indicator of the
 * app's own ProgressBar class and an included loading-error block. bind first resolves the
 * included block into its own MessageLoadingErrorBinding, then looks up the image and the progress
 * view. It stops at the first missing id with a NullPointerException that names it. inflate
 * produces the root and delegates to bind.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.ProgressBar;

public final class FragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included error layout rather than a single view; that layout's own
   * child views are reached through it.
   */
  @NonNull
  public final MessageLoadingErrorBinding messageLoadingError;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ProgressBar progress;

  private FragmentPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull MessageLoadingErrorBinding messageLoadingError, @NonNull ImageView photo,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.messageLoadingError = messageLoadingError;
    this.photo = photo;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation; attachToParent true with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the included block's root is looked up here; its inner views are resolved by the
      // nested bind below.
      id = R.id.message_loading_error;
      View messageLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (messageLoadingError == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure inside the included
      // layout comes from MessageLoadingErrorBinding.bind before photo or progress are checked.
      MessageLoadingErrorBinding binding_messageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progress;
      // The expected type is ru.garnetix.view.ProgressBar, not the Android widget. A view of another
      // class under this id fails with ClassCastException on assignment.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentPhotoBinding((RelativeLayout) rootView, binding_messageLoadingError, photo,
          progress);
    }
    // Reached only through a break; the stored id becomes the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
