package ru.garnetix.adapter.dragadapter;

import android.graphics.Point;
import android.view.View;

/**
 * Shadow of the dragged row at its own size, held at the point where the drag started.
 */
public class DragSortShadowBuilder extends View.DragShadowBuilder {

    public static final String TAG = "DragSortShadowBuilder";

    private final Point touchPoint;

    public DragSortShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        if (view != null) outShadowSize.set(view.getWidth(), view.getHeight());
        outShadowTouchPoint.set(touchPoint.x, touchPoint.y);
    }
}
