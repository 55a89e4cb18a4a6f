/*
 * Binds the dialogs list screen: a RelativeLayout root holding a swipe-to-refresh RecyclerView, an
 * empty-state panel with hint image, messages and button, and an included loading-error block.
 * inflate builds the tree and passes it to bind, which checks ten ids in declaration order. The
 * included block is found as a plain View and then wrapped by MessageLoadingErrorBinding.bind, so
 * its own children are resolved by that class rather than here. Every reference is final and tied
 * to the one tree bind received.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentListDialogsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogsLayout;

  @NonNull
  public final Button emptyButton;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageEmpty;

  /**
   * Nested binding for the included error layout. Its root is the view found under the
   * message_loading_error id, not a separate inflation.
   */
  @NonNull
  public final MessageLoadingErrorBinding messageLoadingError;

  @NonNull
  public final LinearLayout messageText;

  @NonNull
  public final SwipeRefreshLayout refreshDialogs;

  @NonNull
  public final RecyclerView rvDialogs;

  private FragmentListDialogsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogsLayout, @NonNull Button emptyButton,
      @NonNull LinearLayout emptyLayout, @NonNull ImageView hintImage, @NonNull TextView message,
      @NonNull TextView messageEmpty, @NonNull MessageLoadingErrorBinding messageLoadingError,
      @NonNull LinearLayout messageText, @NonNull SwipeRefreshLayout refreshDialogs,
      @NonNull RecyclerView rvDialogs) {
    this.rootView = rootView;
    this.dialogsLayout = dialogsLayout;
    this.emptyButton = emptyButton;
    this.emptyLayout = emptyLayout;
    this.hintImage = hintImage;
    this.message = message;
    this.messageEmpty = messageEmpty;
    this.messageLoadingError = messageLoadingError;
    this.messageText = messageText;
    this.refreshDialogs = refreshDialogs;
    this.rvDialogs = rvDialogs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListDialogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListDialogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. When requested, it happens below through
    // addView, so a parent must then be supplied.
    View root = inflater.inflate(R.layout.fragment_list_dialogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListDialogsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the failure branch can report whichever lookup last
    // set it.
    int id;
    missingId: {
      id = net.garnetix.romanovna.R.id.dialogs_layout;
      RelativeLayout dialogsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogsLayout == null) {
        break missingId;
      }

      id = R.id.empty_button;
      Button emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = com.bumptech.glide.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_empty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.message_loading_error;
      // Looked up as a plain View because only its presence is checked here. The typed children
      // are reached through the nested binding built on the next step.
      View messageLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (messageLoadingError == null) {
        break missingId;
      }
      // Built before the remaining lookups. If a later id such as rvDialogs is missing, this
      // nested binding is simply dropped along with the other partial results.
      MessageLoadingErrorBinding binding_messageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);

      id = net.garnetix.romanovna.R.id.message_text;
      LinearLayout messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.refresh_dialogs;
      SwipeRefreshLayout refreshDialogs = ViewBindings.findChildViewById(rootView, id);
      if (refreshDialogs == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.rvDialogs;
      RecyclerView rvDialogs = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogs == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Two LinearLayouts, two
      // RelativeLayouts and two TextViews share types, so a swapped pair would still compile.
      return new FragmentListDialogsBinding((RelativeLayout) rootView, dialogsLayout, emptyButton,
          emptyLayout, hintImage, message, messageEmpty, binding_messageLoadingError, messageText,
          refreshDialogs, rvDialogs);
    }
    // Runs only after a break. It converts the last assigned id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
