/*
 * Binds the language list layout: a FrameLayout root holding one RecyclerView, found under
 * rv_langs. inflate builds R.layout.fragment_change_lang and passes the root to bind.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentChangeLangBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvLangs;

    private FragmentChangeLangBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvLangs) {
        this.rootView = rootView;
        this.rvLangs = rvLangs;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangeLangBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangeLangBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root below, so the returned root is the layout, not the
        // parent. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_change_lang, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangeLangBinding bind(@NonNull View rootView) {
        // Only one lookup is needed, so failure is handled in place. The id is turned into its
        // resource name, and a NullPointerException carrying that name is thrown.
        int id = net.garnetix.romanovna.R.id.rv_langs;
        RecyclerView rvLangs = ViewBindings.findChildViewById(rootView, id);
        if (rvLangs == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Unlike the certificate bindings, this one casts the root to FrameLayout, so getRoot
        // returns that type.
        return new FragmentChangeLangBinding((FrameLayout) rootView, rvLangs);
    }
}
