/*
 * Binds the scroll_view_item layout: a RelativeLayout root with a day number, day name, month text
 * and an inner LinearLayout. Callers get an instance from inflate or bind; inflate always goes
 * through bind. bind checks four child IDs and builds the instance only when all are present.
 * Otherwise it throws a NullPointerException naming the first absent ID.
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

public final class ScrollViewItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView entryDay;

    public final TextView entryDayName;

    /**
     * A container view rather than a text field; bind requires it to be a LinearLayout.
     */
    public final LinearLayout mainLayout;

    public final TextView monthText;

    private ScrollViewItemBinding(RelativeLayout rootView, TextView entryDay, TextView entryDayName,
            LinearLayout mainLayout, TextView monthText) {
        this.rootView = rootView;
        this.entryDay = entryDay;
        this.entryDayName = entryDayName;
        this.mainLayout = mainLayout;
        this.monthText = monthText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is created without a container and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollViewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root's layout attributes be resolved
        // against the container without adding it. The addView below does the attaching when
        // requested.
        View root = inflater.inflate(R.layout.scroll_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollViewItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup so the throw after the block can report it. For example, if
        // main_layout is missing, the message names main_layout even when month_text is also
        // absent.
        missingId: {
            id = R.id.entry_day;
            TextView entryDay = ViewBindings.findChildViewById(rootView, id);
            if (entryDay == null) {
                break missingId;
            }

            id = R.id.entry_day_name;
            TextView entryDayName = ViewBindings.findChildViewById(rootView, id);
            if (entryDayName == null) {
                break missingId;
            }

            id = R.id.main_layout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.month_text;
            TextView monthText = ViewBindings.findChildViewById(rootView, id);
            if (monthText == null) {
                break missingId;
            }

            // Children are found before the root is cast. A missing child is reported as
            // NullPointerException, a wrong root type as ClassCastException.
            return new ScrollViewItemBinding((RelativeLayout) rootView, entryDay, entryDayName,
                    mainLayout, monthText);
        }
        // Only reachable by breaking out of the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
