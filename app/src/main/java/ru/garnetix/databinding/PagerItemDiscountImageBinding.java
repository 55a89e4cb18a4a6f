/*
 * Binds pager_item_discount_image, a layout whose root is itself the single ImageView, so image
 * and getRoot refer to the same view.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.R;

public final class PagerItemDiscountImageBinding implements ViewBinding {
    private final ImageView rootView;

    public final ImageView image;

    private PagerItemDiscountImageBinding(ImageView rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerItemDiscountImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerItemDiscountImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pager_item_discount_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerItemDiscountImageBinding bind(@NonNull View rootView) {
        // Explicit check despite the annotation: a null argument fails at once with a message
        // naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is made. The root is cast and used for both fields, so a root that is
        // not an ImageView throws ClassCastException.
        ImageView view = (ImageView) rootView;

        return new PagerItemDiscountImageBinding((ImageView) rootView, view);
    }
}
