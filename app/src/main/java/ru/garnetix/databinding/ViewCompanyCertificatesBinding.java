/*
 * Binds view_company_certificates: a LinearLayout with a title, a count, a more button and a
 * ViewPager of certificates. inflate creates the hierarchy and passes the root to bind. bind
 * resolves the four children in a fixed order and builds the instance only when all are present.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.R;

public final class ViewCompanyCertificatesBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as ViewPager; bind fails with ClassCastException if a view of another class has this
     * ID.
     */
    public final ViewPager certificatesPager;

    public final TextView count;

    /**
     * Declared as TextView, so the layout must use a TextView or subclass for more_button.
     */
    public final TextView moreButton;

    public final TextView title;

    private ViewCompanyCertificatesBinding(LinearLayout rootView, ViewPager certificatesPager,
            TextView count, TextView moreButton, TextView title) {
        this.rootView = rootView;
        this.certificatesPager = certificatesPager;
        this.count = count;
        this.moreButton = moreButton;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCompanyCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false; the result is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCompanyCertificatesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false. Passing parent only sets up layout params, and the addView
        // below attaches when requested, needing a non-null parent.
        View root = inflater.inflate(R.layout.view_company_certificates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCompanyCertificatesBinding bind(@NonNull View rootView) {
        int id;
        // Order of checks: certificates_pager, count, more_button, title. The first one absent
        // becomes the ID in the exception, and the ones after it are not looked up.
        missingId: {
            id = R.id.certificates_pager;
            ViewPager certificatesPager = ViewBindings.findChildViewById(rootView, id);
            if (certificatesPager == null) {
                break missingId;
            }

            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.more_button;
            TextView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast happens after the lookups; a root that is not a LinearLayout throws
            // ClassCastException.
            return new ViewCompanyCertificatesBinding((LinearLayout) rootView, certificatesPager,
                    count, moreButton, title);
        }
        // Reached only by a break, with id naming the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
