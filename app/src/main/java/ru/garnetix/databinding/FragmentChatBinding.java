/*
 * Binds the chat layout: a RelativeLayout root with the message list, the attachment list, a text
 * input, send and attach image views, a typing indicator text and an included error block. inflate
 * builds R.layout.fragment_chat and calls bind. bind looks up each child in field order inside a
 * labeled block and stops at the first missing one, throwing a NullPointerException with its
 * resource name. The included block is found as a plain View and then bound through
 * MessageLoadingErrorBinding.bind, so the outer binding holds a nested binding instead of a view
 * for it.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * Instances are made only by bind. Every field is set once in the constructor and never
 * reassigned.
 */
public final class FragmentChatBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView attachButton;

    @NonNull
    public final LinearLayout bottomlayout;

    @NonNull
    public final RelativeLayout chatLayout;

    /**
     * A nested binding for an included layout, not a View. Its own child views are reached through
     * it.
     */
    @NonNull
    public final MessageLoadingErrorBinding messageLoadingError;

    @NonNull
    public final EditText messageText;

    @NonNull
    public final RelativeLayout rlMessage;

    @NonNull
    public final RecyclerView rvAttachments;

    @NonNull
    public final RecyclerView rvMessageList;

    @NonNull
    public final ImageView sendButton;

    @NonNull
    public final TextView typingIndicator;

    private FragmentChatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView attachButton,
            @NonNull LinearLayout bottomlayout, @NonNull RelativeLayout chatLayout,
            @NonNull MessageLoadingErrorBinding messageLoadingError,
            @NonNull EditText messageText, @NonNull RelativeLayout rlMessage,
            @NonNull RecyclerView rvAttachments, @NonNull RecyclerView rvMessageList,
            @NonNull ImageView sendButton, @NonNull TextView typingIndicator) {
        this.rootView = rootView;
        this.attachButton = attachButton;
        this.bottomlayout = bottomlayout;
        this.chatLayout = chatLayout;
        this.messageLoadingError = messageLoadingError;
        this.messageText = messageText;
        this.rlMessage = rlMessage;
        this.rvAttachments = rvAttachments;
        this.rvMessageList = rvMessageList;
        this.sendButton = sendButton;
        this.typingIndicator = typingIndicator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root below, so the binding's root is the chat layout.
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block with id naming it. The code after the block runs
        // only on that path, since success returns from inside.
        missingId: {
            id = net.garnetix.romanovna.R.id.attach_button;
            ImageView attachButton = ViewBindings.findChildViewById(rootView, id);
            if (attachButton == null) {
                break missingId;
            }

            // This id comes from the imported R, whereas attach_button before it came from
            // net.garnetix.romanovna.R. Both are searched within the same rootView.
            id = R.id.bottomlayout;
            LinearLayout bottomlayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomlayout == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.chat_layout;
            RelativeLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatLayout == null) {
                break missingId;
            }

            id = R.id.message_loading_error;
            // Looked up as a plain View because only the nested binding needs its concrete type. A
            // null here is reported like any other missing id.
            View messageLoadingError = ViewBindings.findChildViewById(rootView, id);
            if (messageLoadingError == null) {
                break missingId;
            }
            // Any failure inside MessageLoadingErrorBinding.bind propagates from here, before the
            // remaining chat views are checked. id is not changed by this call.
            MessageLoadingErrorBinding binding_messageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);

            id = net.garnetix.romanovna.R.id.message_text;
            EditText messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.rlMessage;
            RelativeLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
            if (rlMessage == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.rvAttachments;
            RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
            if (rvAttachments == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.rvMessageList;
            RecyclerView rvMessageList = ViewBindings.findChildViewById(rootView, id);
            if (rvMessageList == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.sendButton;
            ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.typing_indicator;
            TextView typingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (typingIndicator == null) {
                break missingId;
            }

            // Reached only after all ten lookups and the nested bind have succeeded. The root must
            // be a RelativeLayout for this cast to work.
            return new FragmentChatBinding((RelativeLayout) rootView, attachButton, bottomlayout,
                    chatLayout, binding_messageLoadingError, messageText, rlMessage, rvAttachments,
                    rvMessageList, sendButton, typingIndicator);
        }
        // For example, if message_text is absent, id holds message_text's id when the block is
        // left. The thrown message then names that view, even though attach_button and chat_layout
        // were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
