/*
 * Binds the pager_item_company layout, whose root is a CardView, to eleven typed child fields. The
 * fields include a QuadImageView icon and a RatingBar. Inflating through either inflate method or
 * calling bind on an existing view leads to bind, which finds each child by id in a fixed order.
 * bind calls the private constructor only when all eleven are present, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.QuadImageView;

public final class PagerItemCompanyBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as CardView; it is the view given to bind, cast.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView address;

    /**
     * A RelativeLayout found by R.id.card_view among the children; it is a different object from
     * the CardView root that getRoot returns.
     */
    @NonNull
    public final RelativeLayout cardView;

    @NonNull
    public final TextView categories;

    @NonNull
    public final TextView distance;

    @NonNull
    public final QuadImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView popup;

    @NonNull
    public final TextView rating;

    @NonNull
    public final RelativeLayout ratingArea;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView routeButton;

    /**
     * Private, so instances come only from bind, once every child has been found.
     */
    private PagerItemCompanyBinding(@NonNull CardView rootView, @NonNull TextView address,
            @NonNull RelativeLayout cardView, @NonNull TextView categories,
            @NonNull TextView distance, @NonNull QuadImageView icon, @NonNull TextView name,
            @NonNull ImageView popup, @NonNull TextView rating, @NonNull RelativeLayout ratingArea,
            @NonNull RatingBar ratingBar, @NonNull TextView routeButton) {
        this.rootView = rootView;
        this.address = address;
        this.cardView = cardView;
        this.categories = categories;
        this.distance = distance;
        this.icon = icon;
        this.name = name;
        this.popup = popup;
        this.rating = rating;
        this.ratingArea = ratingArea;
        this.ratingBar = ratingBar;
        this.routeButton = routeButton;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerItemCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerItemCompanyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given the parent for layout params but never attaches, so it returns the
        // layout root itself.
        View root = inflater.inflate(R.layout.pager_item_company, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The CardView root of this layout is expected; the last step casts rootView and throws
     * ClassCastException for any other type.
     */
    @NonNull
    public static PagerItemCompanyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step sets id before it searches, so a break reports the first missing view. For
        // example, if popup is absent, the six lookups before it succeed, id is R.id.popup, and
        // rating through route_button are not searched.
        missingId: {
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.card_view;
            // Searches only below rootView; the root itself never matches R.id.card_view here.
            RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.categories;
            TextView categories = ViewBindings.findChildViewById(rootView, id);
            if (categories == null) {
                break missingId;
            }

            id = R.id.distance;
            TextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.icon;
            // Assignment casts to QuadImageView, so a view of another class with this id throws
            // ClassCastException instead of breaking.
            QuadImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.popup;
            ImageView popup = ViewBindings.findChildViewById(rootView, id);
            if (popup == null) {
                break missingId;
            }

            id = R.id.rating;
            TextView rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = R.id.rating_area;
            RelativeLayout ratingArea = ViewBindings.findChildViewById(rootView, id);
            if (ratingArea == null) {
                break missingId;
            }

            id = R.id.rating_bar;
            // Same for RatingBar: a null result breaks out of the block, while a view of the wrong
            // type throws at assignment.
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.route_button;
            TextView routeButton = ViewBindings.findChildViewById(rootView, id);
            if (routeButton == null) {
                break missingId;
            }

            // Reached only after all eleven lookups have returned views.
            return new PagerItemCompanyBinding((CardView) rootView, address, cardView, categories,
                    distance, icon, name, popup, rating, ratingArea, ratingBar, routeButton);
        }
        // getResourceName gives the full name of the missing id, which is appended to the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
