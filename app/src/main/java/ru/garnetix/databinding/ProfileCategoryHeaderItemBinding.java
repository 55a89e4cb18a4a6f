/*
 * Binds profile_category_header_item, a ConstraintLayout whose only bound child is the header_name
 * text view. inflate and bind follow the same path as the other bindings: inflate detached, attach
 * by hand if asked, then resolve children in bind.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ProfileCategoryHeaderItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView headerName;

    private ProfileCategoryHeaderItemBinding(ConstraintLayout rootView, TextView headerName) {
        this.rootView = rootView;
        this.headerName = headerName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileCategoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileCategoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.profile_category_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileCategoryHeaderItemBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break here can only mean header_name is missing, and the message
        // names it.
        missingId: {
            id = R.id.header_name;
            TextView headerName = ViewBindings.findChildViewById(rootView, id);
            if (headerName == null) {
                break missingId;
            }

            // The root is cast after the lookup; a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new ProfileCategoryHeaderItemBinding((ConstraintLayout) rootView, headerName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
