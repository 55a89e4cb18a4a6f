/*
 * Clips the canvas to a rounded rectangle over the whole view before the image view draws, so the
 * image is cut at the corners.
 */
package ru.garnetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ru.garnetix.Garnetix;

/**
 * Image clipped to a rectangle with 8 dp rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {

	private static final int RADIUS_DP = 8;
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius and path are rebuilt on every draw, so size changes are picked up without
		// tracking them. At density 3 the radius is 24 px.
		float radius = RADIUS_DP * Garnetix.getDensity();
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// The clip has to come before super.onDraw. Set afterwards, it would not affect the image
		// already drawn.
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
