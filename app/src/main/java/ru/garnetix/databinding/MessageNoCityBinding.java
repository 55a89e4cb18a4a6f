/*
 * Binds the message_no_city layout, whose root is a LinearLayout, to three typed fields. Both
 * inflate methods and direct calls to bind end in bind. Two of the fields, the write button and
 * noCityMessage, are looked up among the children. noCity is taken from the root itself, so it and
 * getRoot return the same object. A missing child ends binding with a NullPointerException naming
 * its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class MessageNoCityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout messageNoCityWriteButton;

    /**
     * The same object as the private rootView, typed as LinearLayout.
     */
    @NonNull
    public final LinearLayout noCity;

    @NonNull
    public final TextView noCityMessage;

    /**
     * Called only from bind, which passes the cast root both as rootView and as noCity.
     */
    private MessageNoCityBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout messageNoCityWriteButton, @NonNull LinearLayout noCity,
            @NonNull TextView noCityMessage) {
        this.rootView = rootView;
        this.messageNoCityWriteButton = messageNoCityWriteButton;
        this.noCity = noCity;
        this.noCityMessage = noCityMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageNoCityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageNoCityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is handled by hand below, so the inflater always returns the layout root
        // itself.
        View root = inflater.inflate(R.layout.message_no_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, since it is cast both for noCity and for the root.
     */
    @NonNull
    public static MessageNoCityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Only the write button and the message text are looked up; a break leaves id on whichever
        // of them is missing.
        missingId: {
            id = R.id.message_no_city_write_button;
            RelativeLayout messageNoCityWriteButton = ViewBindings.findChildViewById(rootView, id);
            if (messageNoCityWriteButton == null) {
                break missingId;
            }

            // noCity is not searched for, because findChildViewById does not match the root
            // itself; the root is cast directly, which needs no null check.
            LinearLayout noCity = (LinearLayout) rootView;

            // Runs only after the write button was found; if this lookup fails, id names
            // no_city_message.
            id = R.id.no_city_message;
            TextView noCityMessage = ViewBindings.findChildViewById(rootView, id);
            if (noCityMessage == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as noCity.
            return new MessageNoCityBinding((LinearLayout) rootView, messageNoCityWriteButton,
                    noCity, noCityMessage);
        }
        // Example: if no_city_message is absent, the message ends with the full resource name of
        // R.id.no_city_message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
