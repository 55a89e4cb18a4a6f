/*
 * Holds typed references to the six views of the fragment_group_service_entry_time layout, under a
 * ConstraintLayout root. The two inflate overloads inflate that layout and then call bind. bind
 * looks up each child by id and throws a NullPointerException naming the first id that is not
 * found.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * The fields are filled only by bind, and only after every lookup has succeeded.
 */
public final class FragmentGroupServiceEntryTimeBinding implements ViewBinding {
    @NonNull
    public final TextView btnContinue;

    @NonNull
    public final LinearLayout emptyList;

    @NonNull
    public final TextView resetFilters;

    @NonNull
    public final RecyclerView rvCalendarDays;

    @NonNull
    public final RecyclerView rvEntries;

    @NonNull
    public final RecyclerView rvFilterTags;

    /**
     * bind casts the root it is given to ConstraintLayout, so any other root type fails with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentGroupServiceEntryTimeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnContinue, @NonNull LinearLayout emptyList,
            @NonNull TextView resetFilters, @NonNull RecyclerView rvCalendarDays,
            @NonNull RecyclerView rvEntries, @NonNull RecyclerView rvFilterTags) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.emptyList = emptyList;
        this.resetFilters = resetFilters;
        this.rvCalendarDays = rvCalendarDays;
        this.rvEntries = rvEntries;
        this.rvFilterTags = rvFilterTags;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupServiceEntryTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupServiceEntryTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; the root is added to the parent only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_group_service_entry_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupServiceEntryTimeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in field order. The first null breaks out of the block with id still naming
        // that view, and the success path returns from inside the block.
        missingId: {
            id = R.id.btnContinue;
            TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.emptyList;
            LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
            if (emptyList == null) {
                break missingId;
            }

            id = R.id.resetFilters;
            TextView resetFilters = ViewBindings.findChildViewById(rootView, id);
            if (resetFilters == null) {
                break missingId;
            }

            id = R.id.rvCalendarDays;
            RecyclerView rvCalendarDays = ViewBindings.findChildViewById(rootView, id);
            if (rvCalendarDays == null) {
                break missingId;
            }

            id = R.id.rvEntries;
            RecyclerView rvEntries = ViewBindings.findChildViewById(rootView, id);
            if (rvEntries == null) {
                break missingId;
            }

            id = R.id.rvFilterTags;
            RecyclerView rvFilterTags = ViewBindings.findChildViewById(rootView, id);
            if (rvFilterTags == null) {
                break missingId;
            }

            return new FragmentGroupServiceEntryTimeBinding((ConstraintLayout) rootView,
                    btnContinue, emptyList, resetFilters, rvCalendarDays, rvEntries,
                    rvFilterTags);
        }
        // Reached only after a failed lookup; the full resource name of the missing id goes into
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
