/*
 * Binds the certificates list layout. inflate builds R.layout.fragment_certificates and passes the
 * root to bind. bind looks up the rvCertificates RecyclerView and the tv_empty TextView and stores
 * them in the binding, or throws a NullPointerException naming the first id it cannot find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentCertificatesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvCertificates;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Private, so only bind creates instances, and only after both lookups have succeeded.
     */
    private FragmentCertificatesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvCertificates, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.rvCertificates = rvCertificates;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the root manually, so the method returns the
        // layout root. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_certificates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCertificatesBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id set to that view's id, so only the
        // throw after the block runs. rvCertificates is checked first, so if both views are absent
        // the message names rvCertificates.
        missingId: {
            id = R.id.rvCertificates;
            RecyclerView rvCertificates = ViewBindings.findChildViewById(rootView, id);
            if (rvCertificates == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The cast fails with a ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new FragmentCertificatesBinding((ConstraintLayout) rootView, rvCertificates,
                    tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
