/*
 * Draws a drag shadow for a view without its FrameLayout foreground. onDrawShadow removes the
 * foreground drawable, draws the view onto the shadow canvas, then puts the same drawable back, so
 * the live view keeps its foreground.
 */
package ru.garnetix.adapter.dragadapter;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class NoForegroundShadowBuilder extends DragSortShadowBuilder {

    private final View myView;

    public NoForegroundShadowBuilder(View view, Point touchPoint) {
        super(view, touchPoint);
        myView = view;
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        if (myView == null) {
            Log.e(TAG, "Asked to draw drag shadow but no view");
        } else {
            Drawable foreground = null;

            if (myView instanceof FrameLayout) {
                if (((FrameLayout) myView).getForeground() != null) {
                    foreground = ((FrameLayout) myView).getForeground();
                    ((FrameLayout) myView).setForeground(null);
                }
            }

            myView.draw(canvas);

            // foreground is non-null only when the view is a FrameLayout, which is what makes this
            // cast valid.
            if (foreground != null) {
                ((FrameLayout) myView).setForeground(foreground);
            }
        }
    }
}
