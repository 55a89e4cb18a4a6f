/*
 * Binds the templates layout, whose only required child is the rv_templates RecyclerView. inflate
 * builds R.layout.fragment_certificates_templates and calls bind, which checks for that one view
 * and wraps it together with the root.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentCertificatesTemplatesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvTemplates;

    private FragmentCertificatesTemplatesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvTemplates) {
        this.rootView = rootView;
        this.rvTemplates = rvTemplates;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCertificatesTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCertificatesTemplatesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and then adds the root itself, so the returned binding's root is the
        // layout, not the parent. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_certificates_templates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCertificatesTemplatesBinding bind(@NonNull View rootView) {
        // With only one view there is no labeled block. A missing view is reported right here,
        // with getResourceName turning the id into a readable name for the message.
        int id = net.garnetix.romanovna.R.id.rv_templates;
        RecyclerView rvTemplates = ViewBindings.findChildViewById(rootView, id);
        if (rvTemplates == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Requires the layout root to be a ConstraintLayout. Any other root type fails this cast.
        return new FragmentCertificatesTemplatesBinding((ConstraintLayout) rootView, rvTemplates);
    }
}
