/*
 * Binds the toolbar_chat layout, a RelativeLayout toolbar with icons, name and icon areas, a
 * member count, a short name and an action title. inflate creates the views and delegates to bind.
 * bind resolves nine children by ID and takes the tenth reference, chatToolbar, from the root
 * itself. Every lookup must succeed; the first failure stops binding and throws a
 * NullPointerException naming that ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ToolbarChatBinding implements ViewBinding {
    /**
     * The same object as chatToolbar, since bind passes the cast root for both.
     */
    private final RelativeLayout rootView;

    public final ImageView addFavourite;

    public final ImageView chatIcon;

    /**
     * Not a child: bind fills it with the root view, so it equals getRoot().
     */
    public final RelativeLayout chatToolbar;

    public final TextView countMembers;

    public final ImageView dialogIcon;

    public final ImageView exitDialog;

    public final RelativeLayout iconArea;

    public final RelativeLayout nameArea;

    public final TextView shortName;

    public final TextView titleAction;

    private ToolbarChatBinding(RelativeLayout rootView, ImageView addFavourite,
            ImageView chatIcon, RelativeLayout chatToolbar, TextView countMembers,
            ImageView dialogIcon, ImageView exitDialog, RelativeLayout iconArea,
            RelativeLayout nameArea, TextView shortName, TextView titleAction) {
        this.rootView = rootView;
        this.addFavourite = addFavourite;
        this.chatIcon = chatIcon;
        this.chatToolbar = chatToolbar;
        this.countMembers = countMembers;
        this.dialogIcon = dialogIcon;
        this.exitDialog = exitDialog;
        this.iconArea = iconArea;
        this.nameArea = nameArea;
        this.shortName = shortName;
        this.titleAction = titleAction;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached toolbar with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; addView is called separately, so attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.toolbar_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarChatBinding bind(@NonNull View rootView) {
        int id;
        // Each assignment to id precedes its lookup, so a break reports exactly the view that
        // failed. For example, a missing exit_dialog is named while icon_area and later views are
        // not checked.
        missingId: {
            id = R.id.add_favourite;
            ImageView addFavourite = ViewBindings.findChildViewById(rootView, id);
            if (addFavourite == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.chat_icon;
            ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
            if (chatIcon == null) {
                break missingId;
            }

            // No lookup and no id update: the root is the chat toolbar. Because id is untouched, a
            // failure further down still reports the correct ID. A root that is not a
            // RelativeLayout throws ClassCastException here, before the remaining lookups run.
            RelativeLayout chatToolbar = (RelativeLayout) rootView;

            id = R.id.count_members;
            TextView countMembers = ViewBindings.findChildViewById(rootView, id);
            if (countMembers == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.dialog_icon;
            ImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialogIcon == null) {
                break missingId;
            }

            id = R.id.exit_dialog;
            ImageView exitDialog = ViewBindings.findChildViewById(rootView, id);
            if (exitDialog == null) {
                break missingId;
            }

            id = R.id.icon_area;
            RelativeLayout iconArea = ViewBindings.findChildViewById(rootView, id);
            if (iconArea == null) {
                break missingId;
            }

            id = R.id.name_area;
            RelativeLayout nameArea = ViewBindings.findChildViewById(rootView, id);
            if (nameArea == null) {
                break missingId;
            }

            id = R.id.short_name;
            TextView shortName = ViewBindings.findChildViewById(rootView, id);
            if (shortName == null) {
                break missingId;
            }

            id = R.id.title_action;
            TextView titleAction = ViewBindings.findChildViewById(rootView, id);
            if (titleAction == null) {
                break missingId;
            }

            // The root is cast again for rootView, giving the same object as chatToolbar.
            return new ToolbarChatBinding((RelativeLayout) rootView, addFavourite, chatIcon,
                    chatToolbar, countMembers, dialogIcon, exitDialog, iconArea, nameArea,
                    shortName, titleAction);
        }
        // Resolves the numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
