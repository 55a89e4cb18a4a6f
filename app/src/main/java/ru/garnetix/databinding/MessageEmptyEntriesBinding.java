/*
 * Binds the message_empty_entries layout, a LinearLayout root holding a single required TextView
 * named catalogButton. Both inflate methods and the direct bind path all end in bind, which finds
 * that view by id. If the view is missing, bind throws a NullPointerException naming its id.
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

public final class MessageEmptyEntriesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView catalogButton;

    /**
     * Called only from bind, once catalogButton has been found.
     */
    private MessageEmptyEntriesBinding(@NonNull LinearLayout rootView,
            @NonNull TextView catalogButton) {
        this.rootView = rootView;
        this.catalogButton = catalogButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageEmptyEntriesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root receives no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageEmptyEntriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached first, so that the root can be added to the parent by
        // hand below and then bound.
        View root = inflater.inflate(R.layout.message_empty_entries, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageEmptyEntriesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // With only one lookup, a break always means catalog_button was not found.
        missingId: {
            id = R.id.catalog_button;
            TextView catalogButton = ViewBindings.findChildViewById(rootView, id);
            if (catalogButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new MessageEmptyEntriesBinding((LinearLayout) rootView, catalogButton);
        }
        // Builds the error message from the full resource name of id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
