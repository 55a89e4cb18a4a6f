/*
 * Holds typed references to the views of the list_item_worker_services layout, whose root is a
 * CardView. Callers either inflate the layout with one of the two inflate methods or pass an
 * existing view to bind, and both paths end in bind. bind looks up each of the eleven child views
 * by id and hands them to the private constructor. A missing child stops binding with a
 * NullPointerException naming its id, so a returned instance has every field set to a non-null
 * view.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemWorkerServicesBinding implements ViewBinding {
    /**
     * The layout root is private and reached through getRoot, which returns it typed as CardView
     * rather than as a plain View.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final RelativeLayout actionList;

    @NonNull
    public final TextView changeButton;

    @NonNull
    public final ImageView dragButton;

    @NonNull
    public final RelativeLayout rlIcon;

    @NonNull
    public final RecyclerView servicesList;

    @NonNull
    public final RelativeLayout workerArea;

    @NonNull
    public final TextView workerCategory;

    @NonNull
    public final ImageView workerIcon;

    @NonNull
    public final LinearLayout workerInfo;

    @NonNull
    public final TextView workerName;

    @NonNull
    public final TextView workerShortName;

    /**
     * Only bind calls this, after every lookup has succeeded, so none of the arguments is null
     * when it runs.
     */
    private ListItemWorkerServicesBinding(@NonNull CardView rootView, @NonNull RelativeLayout actionList,
            @NonNull TextView changeButton, @NonNull ImageView dragButton, @NonNull RelativeLayout rlIcon,
            @NonNull RecyclerView servicesList, @NonNull RelativeLayout workerArea,
            @NonNull TextView workerCategory, @NonNull ImageView workerIcon, @NonNull LinearLayout workerInfo,
            @NonNull TextView workerName, @NonNull TextView workerShortName) {
        this.rootView = rootView;
        this.actionList = actionList;
        this.changeButton = changeButton;
        this.dragButton = dragButton;
        this.rlIcon = rlIcon;
        this.servicesList = servicesList;
        this.workerArea = workerArea;
        this.workerCategory = workerCategory;
        this.workerIcon = workerIcon;
        this.workerInfo = workerInfo;
        this.workerName = workerName;
        this.workerShortName = workerShortName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no parent to build layout params from, so the root's own
     * layout attributes are not turned into params, and nothing is attached.
     */
    @NonNull
    public static ListItemWorkerServicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemWorkerServicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed so the inflater can build layout params from it, but attaching is
        // always refused here so that the result is the layout root itself rather than the parent.
        View root = inflater.inflate(R.layout.list_item_worker_services, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout, a CardView, because the last step casts it; the
     * children are searched in a fixed order.
     */
    @NonNull
    public static ListItemWorkerServicesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before searching, so a break leaves id on the first view that is
        // missing. For example, if drag_button is absent, action_list and change_button are found,
        // the break fires with id equal to R.id.drag_button, and the views after it are never
        // searched.
        missingId: {
            id = R.id.action_list;
            // findChildViewById searches the descendants of rootView but not rootView itself, and
            // returns null when no child has the id.
            RelativeLayout actionList = ViewBindings.findChildViewById(rootView, id);
            if (actionList == null) {
                break missingId;
            }

            id = R.id.change_button;
            TextView changeButton = ViewBindings.findChildViewById(rootView, id);
            if (changeButton == null) {
                break missingId;
            }

            id = R.id.drag_button;
            ImageView dragButton = ViewBindings.findChildViewById(rootView, id);
            if (dragButton == null) {
                break missingId;
            }

            id = R.id.rlIcon;
            RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
            if (rlIcon == null) {
                break missingId;
            }

            id = R.id.services_list;
            RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
            if (servicesList == null) {
                break missingId;
            }

            id = R.id.worker_area;
            RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
            if (workerArea == null) {
                break missingId;
            }

            id = R.id.worker_category;
            TextView workerCategory = ViewBindings.findChildViewById(rootView, id);
            if (workerCategory == null) {
                break missingId;
            }

            id = R.id.worker_icon;
            ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
            if (workerIcon == null) {
                break missingId;
            }

            id = R.id.worker_info;
            LinearLayout workerInfo = ViewBindings.findChildViewById(rootView, id);
            if (workerInfo == null) {
                break missingId;
            }

            id = R.id.worker_name;
            TextView workerName = ViewBindings.findChildViewById(rootView, id);
            if (workerName == null) {
                break missingId;
            }

            id = R.id.worker_short_name;
            TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
            if (workerShortName == null) {
                break missingId;
            }

            // This return is reached only when all eleven lookups have succeeded; the cast throws
            // ClassCastException if rootView is not a CardView.
            return new ListItemWorkerServicesBinding((CardView) rootView, actionList, changeButton,
                    dragButton, rlIcon, servicesList, workerArea, workerCategory, workerIcon,
                    workerInfo, workerName, workerShortName);
        }
        // getResourceName turns the stored id into its full resource name, such as
        // <package>:id/drag_button, which is then appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
