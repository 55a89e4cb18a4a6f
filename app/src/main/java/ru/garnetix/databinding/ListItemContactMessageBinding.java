/*
 * Gives typed access to a contact message row. It covers an avatar area with an icon, a full name
 * and a short name, an online-status view, the message text and time inside a message layout, and
 * a RecyclerView for files. inflate creates the row and delegates to bind, which resolves nine
 * children by ID in a fixed order and throws on the first one absent. A returned instance
 * therefore never holds a null reference, and the root itself is exposed only through getRoot.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemContactMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView files;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  /**
   * Declared as a plain View, so the lookup accepts whatever view type the layout uses for this
   * ID.
   */
  @NonNull
  public final View onlineStatus;

  @NonNull
  public final RelativeLayout userAvatar;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userShortName;

  private ListItemContactMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView files, @NonNull LinearLayout messageLayout,
      @NonNull TextView messageText, @NonNull TextView messageTime, @NonNull View onlineStatus,
      @NonNull RelativeLayout userAvatar, @NonNull ImageView userIcon, @NonNull TextView userName,
      @NonNull TextView userShortName) {
    this.rootView = rootView;
    this.files = files;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.onlineStatus = onlineStatus;
    this.userAvatar = userAvatar;
    this.userIcon = userIcon;
    this.userName = userName;
    this.userShortName = userShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContactMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row receives no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContactMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attaching turned off so the inflater can build layout parameters
    // for the root. Adding happens below, so a null parent combined with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.list_item_contact_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContactMessageBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. Any miss leaves the labeled block by break, and id then
    // identifies the view that caused it.
    int id;
    missingId: {
      // Order matters only for the error. With files and message_time both missing, the exception
      // names files, because it is checked first and nothing after it runs.
      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = net.garnetix.romanovna.R.id.online_status;
      View onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      RelativeLayout userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.user_short_name;
      TextView userShortName = ViewBindings.findChildViewById(rootView, id);
      if (userShortName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root cast still requires a RelativeLayout.
      return new ListItemContactMessageBinding((RelativeLayout) rootView, files, messageLayout,
          messageText, messageTime, onlineStatus, userAvatar, userIcon, userName, userShortName);
    }
    // getResourceName turns the numeric ID into its resource name so the message shows which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
