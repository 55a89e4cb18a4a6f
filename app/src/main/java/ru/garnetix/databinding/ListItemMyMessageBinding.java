/*
 * Binds list_item_my_message, a RelativeLayout root with seven child views. These are two
 * ImageViews, a RecyclerView, an inner RelativeLayout and three TextViews. inflate builds the
 * layout and calls bind. bind looks up the children one at a time and builds the binding only when
 * all seven are found. Otherwise it throws a NullPointerException naming the first id that failed.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemMyMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkedMsg;

  @NonNull
  public final ImageView errorView;

  /**
   * A nested RecyclerView inside the list item. This class attaches no adapter or layout manager
   * to it.
   */
  @NonNull
  public final RecyclerView files;

  /**
   * A RelativeLayout inside the root, bound separately from rootView. getRoot returns the outer
   * layout, not this one.
   */
  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView readers;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been checked
   * for null.
   */
  private ListItemMyMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkedMsg, @NonNull ImageView errorView, @NonNull RecyclerView files,
      @NonNull RelativeLayout messageLayout, @NonNull TextView messageText,
      @NonNull TextView messageTime, @NonNull TextView readers) {
    this.rootView = rootView;
    this.checkedMsg = checkedMsg;
    this.errorView = errorView;
    this.files = files;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.readers = readers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent, if given, only supplies layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.list_item_my_message, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMyMessageBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      // checked_msg is the first lookup. If it is missing, the error names it even when later
      // views are missing too.
      id = net.garnetix.romanovna.R.id.checked_msg;
      ImageView checkedMsg = ViewBindings.findChildViewById(rootView, id);
      if (checkedMsg == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.error_view;
      ImageView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // files and message_time use ru.garnetix ids, while the other views use net.garnetix.romanovna
      // ids. Each one must match the layout.
      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.message_layout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.message_time;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.readers;
      TextView readers = ViewBindings.findChildViewById(rootView, id);
      if (readers == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ListItemMyMessageBinding((RelativeLayout) rootView, checkedMsg, errorView, files,
          messageLayout, messageText, messageTime, readers);
    }
    // Converts the id held in id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
