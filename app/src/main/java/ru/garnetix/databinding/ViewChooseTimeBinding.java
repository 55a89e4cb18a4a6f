/*
 * Binds the view_choose_time layout, whose root is a ChooseTimeView and whose only bound child is
 * the time_spinner TextView. Instances come from inflate, which always ends in bind, or from bind
 * on an existing root.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.time.ChooseTimeView;

public final class ViewChooseTimeBinding implements ViewBinding {
    private final ChooseTimeView rootView;

    /**
     * Declared as TextView, so bind requires the time_spinner view to be a TextView or subclass.
     */
    public final TextView timeSpinner;

    private ViewChooseTimeBinding(ChooseTimeView rootView, TextView timeSpinner) {
        this.rootView = rootView;
        this.timeSpinner = timeSpinner;
    }

    @Override
    public ChooseTimeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done manually below, so a non-null parent is needed when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.view_choose_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChooseTimeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only lookup; a break from here always names time_spinner.
            id = R.id.time_spinner;
            TextView timeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (timeSpinner == null) {
                break missingId;
            }

            // A root that is not a ChooseTimeView throws ClassCastException once the child has
            // been found.
            return new ViewChooseTimeBinding((ChooseTimeView) rootView, timeSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
