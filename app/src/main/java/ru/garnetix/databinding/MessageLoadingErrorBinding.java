/*
 * Binds the message_loading_error layout, whose root is a RelativeLayout, to four typed children:
 * an error container, a message text, a CircularProgressBar and a retry button. Callers obtain an
 * instance by inflating the layout or by binding an existing view; both ways go through bind. bind
 * finds each child by id in a fixed order and constructs the binding only when all four are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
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
import ru.garnetix.view.CircularProgressBar;

public final class MessageLoadingErrorBinding implements ViewBinding {
    /**
     * Exposed through getRoot typed as RelativeLayout; it is the view given to bind, cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout errorView;

    @NonNull
    public final TextView message;

    @NonNull
    public final CircularProgressBar progressBar;

    @NonNull
    public final TextView retryButton;

    /**
     * Reachable only from bind, after each of the four views has been checked for null.
     */
    private MessageLoadingErrorBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout errorView, @NonNull TextView message,
            @NonNull CircularProgressBar progressBar, @NonNull TextView retryButton) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.message = message;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageLoadingErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageLoadingErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to the next step, so the inflater returns the layout root instead
        // of the parent.
        View root = inflater.inflate(R.layout.message_loading_error, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in the order error_view, message, progress_bar, retry_button, and that order
     * decides which id is reported when several views are missing.
     */
    @NonNull
    public static MessageLoadingErrorBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A break leaves id on the first lookup that returned null; the views after it are not
        // searched.
        missingId: {
            id = R.id.error_view;
            LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // The found view is cast to CircularProgressBar on assignment, so a view of another
            // class with this id throws ClassCastException.
            CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retry_button;
            TextView retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless rootView is a RelativeLayout.
            return new MessageLoadingErrorBinding((RelativeLayout) rootView, errorView, message,
                    progressBar, retryButton);
        }
        // For example, if message is missing, id is R.id.message and the text reads Missing
        // required view with ID: followed by its full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
