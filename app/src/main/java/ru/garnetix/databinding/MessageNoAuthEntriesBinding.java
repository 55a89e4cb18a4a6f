/*
 * Binds the message_no_auth_entries layout, a LinearLayout root with one required TextView named
 * authButton. Inflating through either inflate method, or calling bind on an existing view, ends
 * in bind, which finds authButton by id. If the view is absent, bind throws a NullPointerException
 * naming that id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class MessageNoAuthEntriesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by R.id.auth_button among the descendants of the root, never the root itself.
     */
    @NonNull
    public final TextView authButton;

    private MessageNoAuthEntriesBinding(@NonNull LinearLayout rootView,
            @NonNull TextView authButton) {
        this.rootView = rootView;
        this.authButton = authButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageNoAuthEntriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left unattached and without parent-built layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageNoAuthEntriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, and the root is added to the parent afterwards only if
        // attaching was asked for.
        View root = inflater.inflate(R.layout.message_no_auth_entries, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout root of this layout, since it is cast when the binding is
     * built.
     */
    @NonNull
    public static MessageNoAuthEntriesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A break here can only come from the auth_button lookup, so id names that view.
        missingId: {
            id = R.id.auth_button;
            TextView authButton = ViewBindings.findChildViewById(rootView, id);
            if (authButton == null) {
                break missingId;
            }

            // Reached only after authButton was found.
            return new MessageNoAuthEntriesBinding((LinearLayout) rootView, authButton);
        }
        // The exception message carries the full resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
