/*
 * Holds typed references to the views of the fragment_group_service layout. The binding is built
 * either by inflating that layout or by wrapping an existing view tree. Both inflate overloads end
 * in bind, which looks up every required child by id in a fixed order. On the first child that is
 * absent, bind throws a NullPointerException naming that id. The included loading-error block gets
 * its own MessageLoadingErrorBinding.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Every field is set once in the private constructor, which only bind calls after all fifteen
 * lookups succeed.
 */
public final class FragmentGroupServiceBinding implements ViewBinding {
    @NonNull
    public final View blur;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnReadMore;

    @NonNull
    public final TextView btnRecord;

    @NonNull
    public final ImageView icShare;

    @NonNull
    public final ImageView image;

    @NonNull
    public final MessageLoadingErrorBinding messageLoadingError;

    @NonNull
    public final RecyclerView rvWorkers;

    @NonNull
    public final View shadow;

    @NonNull
    public final RecyclerView tags;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSpecialistsTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * bind casts the view it is given to ConstraintLayout, so binding a tree with a different root
     * type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentGroupServiceBinding(@NonNull ConstraintLayout rootView, @NonNull View blur,
            @NonNull ImageView btnBack, @NonNull TextView btnReadMore, @NonNull TextView btnRecord,
            @NonNull ImageView icShare, @NonNull ImageView image,
            @NonNull MessageLoadingErrorBinding messageLoadingError, @NonNull RecyclerView rvWorkers,
            @NonNull View shadow, @NonNull RecyclerView tags, @NonNull TextView tvDesc,
            @NonNull TextView tvPrice, @NonNull TextView tvSpecialistsTitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.blur = blur;
        this.btnBack = btnBack;
        this.btnReadMore = btnReadMore;
        this.btnRecord = btnRecord;
        this.icShare = icShare;
        this.image = image;
        this.messageLoadingError = messageLoadingError;
        this.rvWorkers = rvWorkers;
        this.shadow = shadow;
        this.tags = tags;
        this.tvDesc = tvDesc;
        this.tvPrice = tvPrice;
        this.tvSpecialistsTitle = tvSpecialistsTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here always defers attaching; the new root is added to the parent
        // separately, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_group_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupServiceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the missing
        // id. The success path returns from inside the block, so the code after it runs only on
        // failure.
        missingId: {
            id = R.id.blur;
            View blur = ViewBindings.findChildViewById(rootView, id);
            if (blur == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnReadMore;
            TextView btnReadMore = ViewBindings.findChildViewById(rootView, id);
            if (btnReadMore == null) {
                break missingId;
            }

            id = R.id.btnRecord;
            TextView btnRecord = ViewBindings.findChildViewById(rootView, id);
            if (btnRecord == null) {
                break missingId;
            }

            id = R.id.icShare;
            ImageView icShare = ViewBindings.findChildViewById(rootView, id);
            if (icShare == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.message_loading_error;
            View messageLoadingError = ViewBindings.findChildViewById(rootView, id);
            if (messageLoadingError == null) {
                break missingId;
            }
            // The include is bound from its own root view, so MessageLoadingErrorBinding resolves
            // and checks that block's children itself.
            MessageLoadingErrorBinding binding_messageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);

            id = R.id.rvWorkers;
            RecyclerView rvWorkers = ViewBindings.findChildViewById(rootView, id);
            if (rvWorkers == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.tags;
            RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvSpecialistsTitle;
            TextView tvSpecialistsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialistsTitle == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FragmentGroupServiceBinding((ConstraintLayout) rootView, blur, btnBack,
                    btnReadMore, btnRecord, icShare, image, binding_messageLoadingError, rvWorkers,
                    shadow, tags, tvDesc, tvPrice, tvSpecialistsTitle, tvTitle);
        }
        // getResourceName gives the full package:type/entry form, so the message identifies the
        // missing view precisely.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
