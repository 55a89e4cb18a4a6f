/*
 * Holds typed references to the views of the dialog list row: fourteen children found by id, plus
 * the root, which also serves as contactInfo. inflate builds the row and passes its root to bind.
 * bind walks the lookups in a fixed order and returns a binding only when every one succeeds. The
 * first lookup that comes back null ends binding with an exception carrying that view's resource
 * name, so the views after it are never checked.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badgeId;

  @NonNull
  public final LinearLayout badgesArea;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final ImageView checkedMsg;

  @NonNull
  public final RelativeLayout contactInfo;

  @NonNull
  public final ImageView dialogIcon;

  @NonNull
  public final TextView dialogName;

  @NonNull
  public final RelativeLayout iconArea;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final RelativeLayout infoView;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final ImageView onlineStatus;

  @NonNull
  public final RelativeLayout readBadge;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView userShortName;

  private ListItemDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView badgeId,
      @NonNull LinearLayout badgesArea, @NonNull ImageView chatIcon,
      @NonNull ImageView checkedMsg, @NonNull RelativeLayout contactInfo,
      @NonNull ImageView dialogIcon, @NonNull TextView dialogName,
      @NonNull RelativeLayout iconArea, @NonNull TextView indicator,
      @NonNull RelativeLayout infoView, @NonNull TextView lastMessage,
      @NonNull ImageView onlineStatus, @NonNull RelativeLayout readBadge,
      @NonNull TextView timeText, @NonNull TextView userShortName) {
    this.rootView = rootView;
    this.badgeId = badgeId;
    this.badgesArea = badgesArea;
    this.chatIcon = chatIcon;
    this.checkedMsg = checkedMsg;
    this.contactInfo = contactInfo;
    this.dialogIcon = dialogIcon;
    this.dialogName = dialogName;
    this.iconArea = iconArea;
    this.indicator = indicator;
    this.infoView = infoView;
    this.lastMessage = lastMessage;
    this.onlineStatus = onlineStatus;
    this.readBadge = readBadge;
    this.timeText = timeText;
    this.userShortName = userShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the row root even when a parent
    // is given for layout params.
    View root = inflater.inflate(R.layout.list_item_dialog, parent, false);
    if (attachToParent) {
      // Attachment happens here instead; a null parent with attachToParent true throws before
      // binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block
    int id;
    // Each break skips the return and lands on the throw with id naming the view just missed;
    // because every break follows an assignment, id is definitely assigned there.
    missingId: {
      id = net.garnetix.romanovna.R.id.badge_id;
      TextView badgeId = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.badge_id);
      if (badgeId == null) {
        break missingId;
      }

      // The badges_area, icon_area and info_view ids come from ru.garnetix.R, while most others
      // come from net.garnetix.romanovna.R; each lookup uses whichever int value its class holds.
      id = R.id.badges_area;
      LinearLayout badgesArea = ViewBindings.findChildViewById(rootView, R.id.badges_area);
      if (badgesArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.chat_icon;
      ImageView chatIcon = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.chat_icon);
      if (chatIcon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.checked_msg;
      ImageView checkedMsg = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.checked_msg);
      if (checkedMsg == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here once the first four children were found, before the rest are
      // checked.
      RelativeLayout contactInfo = (RelativeLayout) rootView;

      id = net.garnetix.romanovna.R.id.dialog_icon;
      ImageView dialogIcon = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.dialog_icon);
      if (dialogIcon == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.dialogName;
      TextView dialogName = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.dialogName);
      if (dialogName == null) {
        break missingId;
      }

      id = R.id.icon_area;
      RelativeLayout iconArea = ViewBindings.findChildViewById(rootView, R.id.icon_area);
      if (iconArea == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.info_view;
      RelativeLayout infoView = ViewBindings.findChildViewById(rootView, R.id.info_view);
      if (infoView == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.last_message;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.last_message);
      if (lastMessage == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.online_status;
      ImageView onlineStatus = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.online_status);
      if (onlineStatus == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.read_badge;
      RelativeLayout readBadge = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.read_badge);
      if (readBadge == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.time_text);
      if (timeText == null) {
        break missingId;
      }

      id = net.garnetix.romanovna.R.id.user_short_name;
      TextView userShortName = ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.user_short_name);
      if (userShortName == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as contactInfo, so both fields hold
      // the same object.
      return new ListItemDialogBinding((RelativeLayout) rootView, badgeId, badgesArea, chatIcon,
          checkedMsg, contactInfo, dialogIcon, dialogName, iconArea, indicator, infoView,
          lastMessage, onlineStatus, readBadge, timeText, userShortName);
    }
    // Example: a row with no time_text view breaks at that check with id set to the time_text id,
    // and the message ends with its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
