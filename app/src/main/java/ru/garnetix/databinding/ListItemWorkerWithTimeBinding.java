/*
 * Binds the list_item_worker_with_time layout, whose root is a LinearLayout, to ten typed child
 * fields. Both inflate methods inflate the layout and then delegate to bind, and bind can also be
 * called on its own with a view that was inflated elsewhere. bind resolves each child by id in
 * declaration order and builds the instance only after all ten are found. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.time.MultiEntryTimeView;

public final class ListItemWorkerWithTimeBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as LinearLayout; bind sets it by casting the view it was given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View crossLine;

    @NonNull
    public final TextView oldCost;

    @NonNull
    public final RelativeLayout oldCostArea;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView serviceCost;

    @NonNull
    public final TextView serviceTime;

    @NonNull
    public final MultiEntryTimeView timeView;

    @NonNull
    public final RelativeLayout workerArea;

    @NonNull
    public final ImageView workerIcon;

    @NonNull
    public final TextView workerName;

    /**
     * Private so that instances come only from bind, which passes these arguments only after
     * checking each one for null.
     */
    private ListItemWorkerWithTimeBinding(@NonNull LinearLayout rootView, @NonNull View crossLine,
            @NonNull TextView oldCost, @NonNull RelativeLayout oldCostArea, @NonNull View separator,
            @NonNull TextView serviceCost, @NonNull TextView serviceTime,
            @NonNull MultiEntryTimeView timeView, @NonNull RelativeLayout workerArea,
            @NonNull ImageView workerIcon, @NonNull TextView workerName) {
        this.rootView = rootView;
        this.crossLine = crossLine;
        this.oldCost = oldCost;
        this.oldCostArea = oldCostArea;
        this.separator = separator;
        this.serviceCost = serviceCost;
        this.serviceTime = serviceTime;
        this.timeView = timeView;
        this.workerArea = workerArea;
        this.workerIcon = workerIcon;
        this.workerName = workerName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemWorkerWithTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, which leaves the root without layout params
        // taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemWorkerWithTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards keeps the parent's layout params on
        // the root while still returning the root itself to bind.
        View root = inflater.inflate(R.layout.list_item_worker_with_time, parent, false);
        // attachToParent true with a null parent ends in a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes the root of this layout; the constructor call casts it to LinearLayout, so any other
     * root type throws ClassCastException.
     */
    @NonNull
    public static ListItemWorkerWithTimeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block is left early at the first child that is missing; id then still holds
        // that child's id, so the error path below can name it.
        missingId: {
            id = R.id.cross_line;
            View crossLine = ViewBindings.findChildViewById(rootView, id);
            if (crossLine == null) {
                break missingId;
            }

            id = R.id.old_cost;
            TextView oldCost = ViewBindings.findChildViewById(rootView, id);
            if (oldCost == null) {
                break missingId;
            }

            id = R.id.old_cost_area;
            RelativeLayout oldCostArea = ViewBindings.findChildViewById(rootView, id);
            if (oldCostArea == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.service_cost;
            TextView serviceCost = ViewBindings.findChildViewById(rootView, id);
            if (serviceCost == null) {
                break missingId;
            }

            id = R.id.service_time;
            TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
            if (serviceTime == null) {
                break missingId;
            }

            id = R.id.time_view;
            // The value found is cast to MultiEntryTimeView on assignment, so a view with this id
            // but of another class throws ClassCastException here rather than returning null.
            MultiEntryTimeView timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.worker_area;
            RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
            if (workerArea == null) {
                break missingId;
            }

            id = R.id.worker_icon;
            ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
            if (workerIcon == null) {
                break missingId;
            }

            id = R.id.worker_name;
            TextView workerName = ViewBindings.findChildViewById(rootView, id);
            if (workerName == null) {
                break missingId;
            }

            // Runs only when every one of the ten lookups has returned a view.
            return new ListItemWorkerWithTimeBinding((LinearLayout) rootView, crossLine, oldCost,
                    oldCostArea, separator, serviceCost, serviceTime, timeView, workerArea,
                    workerIcon, workerName);
        }
        // Example: if service_time is absent, id is R.id.service_time, the lookups for time_view
        // and later are never run, and the message ends with the full name of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
