/*
 * Binds the pager_item_company_discount layout: a RelativeLayout root holding a card, a discount
 * area, a rounded icon, four text fields and a separator view. inflate creates the views and hands
 * the root to bind, and bind resolves all eight children by ID. The fields are final and set once
 * in the private constructor, so bind is the only way to get an instance. A missing child aborts
 * binding with a NullPointerException carrying that child's resource name.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.RoundedImageView;

public final class PagerItemCompanyDiscountBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final CardView cardView;

    public final RelativeLayout discountArea;

    public final RoundedImageView discountIcon;

    public final TextView discountName;

    public final TextView discountValue;

    public final TextView endDate;

    public final TextView viewedCount;

    /**
     * Typed only as View, so any widget with the white_separator ID satisfies the lookup.
     */
    public final View whiteSeparator;

    private PagerItemCompanyDiscountBinding(RelativeLayout rootView, CardView cardView,
            RelativeLayout discountArea, RoundedImageView discountIcon, TextView discountName,
            TextView discountValue, TextView endDate, TextView viewedCount, View whiteSeparator) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.discountArea = discountArea;
        this.discountIcon = discountIcon;
        this.discountName = discountName;
        this.discountValue = discountValue;
        this.endDate = endDate;
        this.viewedCount = viewedCount;
        this.whiteSeparator = whiteSeparator;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerItemCompanyDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerItemCompanyDiscountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When the caller asks to attach, the root is added
        // with addView after inflation, so a null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.pager_item_company_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerItemCompanyDiscountBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: the happy path returns from inside it, and any failed lookup breaks out
        // to the throw below, with id still naming the view that was not found.
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.discount_area;
            RelativeLayout discountArea = ViewBindings.findChildViewById(rootView, id);
            if (discountArea == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.discount_icon;
            // The lookup result is assigned to the declared type, so a view with this ID that is
            // not a RoundedImageView would fail with ClassCastException rather than take the null
            // branch.
            RoundedImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
            if (discountIcon == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.discount_name;
            TextView discountName = ViewBindings.findChildViewById(rootView, id);
            if (discountName == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.discount_value;
            TextView discountValue = ViewBindings.findChildViewById(rootView, id);
            if (discountValue == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.end_date;
            TextView endDate = ViewBindings.findChildViewById(rootView, id);
            if (endDate == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.viewed_count;
            TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
            if (viewedCount == null) {
                break missingId;
            }

            id = R.id.white_separator;
            View whiteSeparator = ViewBindings.findChildViewById(rootView, id);
            if (whiteSeparator == null) {
                break missingId;
            }

            // The root cast comes last, after every child has been found; a root that is not a
            // RelativeLayout throws ClassCastException here.
            return new PagerItemCompanyDiscountBinding((RelativeLayout) rootView, cardView,
                    discountArea, discountIcon, discountName, discountValue, endDate, viewedCount,
                    whiteSeparator);
        }
        // Throws NullPointerException instead of returning null, so callers never receive a
        // half-filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
