/*
 * Binds the views of the fragment_message_data layout into typed fields so callers reach them
 * without repeated lookups. The inflate overloads build the view tree and pass its root to bind,
 * which finds each required child by id and wraps two of them in their own binding classes. It
 * creates the instance only when every child is present. After that, the fields and getRoot keep
 * fixed references to the same views.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Every view field is final and set once by the private constructor, which only bind calls, and
 * only after all six children have been found.
 */
public final class FragmentMessageDataBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout messageDataLayout;

    @NonNull
    public final RecyclerView messageInfo;

    /**
     * Holds a nested binding rather than a raw view, because bind wraps the found view with
     * MessageLoadingErrorBinding.bind, so its children are reached through that object.
     */
    @NonNull
    public final MessageLoadingErrorBinding messageLoadingError;

    @NonNull
    public final ListItemMyMessageBinding myMessage;

    @NonNull
    public final RecyclerView readersList;

    @NonNull
    public final TextView seenLabel;

    private FragmentMessageDataBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout messageDataLayout, @NonNull RecyclerView messageInfo, @NonNull MessageLoadingErrorBinding messageLoadingError, @NonNull ListItemMyMessageBinding myMessage, @NonNull RecyclerView readersList, @NonNull TextView seenLabel) {
        this.rootView = rootView;
        this.messageDataLayout = messageDataLayout;
        this.messageInfo = messageInfo;
        this.messageLoadingError = messageLoadingError;
        this.myMessage = myMessage;
        this.readersList = readersList;
        this.seenLabel = seenLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMessageDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for that parent without
        // attaching the view; attachment happens next and only on request. With attachToParent
        // true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.fragment_message_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageDataBinding bind(@NonNull View rootView) {
        // id always holds the resource of the child currently being looked up, so a null lookup
        // falls through to the exception naming exactly that view; for example, if readers_list is
        // absent, id is readers_list when the chain ends.
        int id = net.garnetix.romanovna.R.id.message_data_layout;
        LinearLayout messageDataLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.message_data_layout);
        if (messageDataLayout != null) {
            id = net.garnetix.romanovna.R.id.message_info;
            RecyclerView messageInfo = (RecyclerView) ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.message_info);
            if (messageInfo != null) {
                id = R.id.message_loading_error;
                View messageLoadingError = ViewBindings.findChildViewById(rootView, R.id.message_loading_error);
                if (messageLoadingError != null) {
                    MessageLoadingErrorBinding binding_messageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);
                    id = R.id.my_message;
                    View myMessage = ViewBindings.findChildViewById(rootView, R.id.my_message);
                    if (myMessage != null) {
                        ListItemMyMessageBinding binding_myMessage = ListItemMyMessageBinding.bind(myMessage);
                        id = net.garnetix.romanovna.R.id.readers_list;
                        RecyclerView readersList = (RecyclerView) ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.readers_list);
                        if (readersList != null) {
                            id = net.garnetix.romanovna.R.id.seen_label;
                            TextView seenLabel = (TextView) ViewBindings.findChildViewById(rootView, net.garnetix.romanovna.R.id.seen_label);
                            if (seenLabel != null) {
                                // The cast assumes the layout root is a RelativeLayout; any other
                                // root type throws ClassCastException here.
                                return new FragmentMessageDataBinding((RelativeLayout) rootView, messageDataLayout, messageInfo, binding_messageLoadingError, binding_myMessage, readersList, seenLabel);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
