/*
 * Wraps the fragment_month_grid layout, whose root is itself a RecyclerView, so the binding holds
 * only that root and looks up no children.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.R;

public final class FragmentMonthGridBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    private FragmentMonthGridBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMonthGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonthGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attaching is done by hand below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_month_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonthGridBinding bind(@NonNull View rootView) {
        // A null view throws NullPointerException naming rootView; a non-null view that is not a
        // RecyclerView fails the cast with ClassCastException.
        if (rootView != null) {
            return new FragmentMonthGridBinding((RecyclerView) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
