/*
 * A custom View that draws one stroked arc inside its bounds. setProgress stores the sweep and
 * invalidates, and onDraw draws from the stored value. Stroke width and colour are fixed at
 * construction from the display density and the accent in Preferences.
 */
package ru.garnetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import ru.garnetix.Garnetix;
import ru.garnetix.preferences.Preferences;

/**
 * Ring that fills clockwise from the top; progress is the swept angle in degrees (0-360).
 */
public class ProgressBar extends View {

	private static final int STROKE_DP = 3;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public ProgressBar(Context context) {
		this(context, null);
	}

	public ProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(STROKE_DP * Garnetix.getDensity());
		paint.setColor(Garnetix.getClr(Preferences.getInstance().getColorAccent()));
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is centred on the path, so insetting the oval by half its width keeps the
		// stroke inside the view. At density 2 the stroke is 6 px and the inset is 3 px.
		float inset = paint.getStrokeWidth() / 2;
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// Drawing starts at -90 degrees, the top. A progress of 90 draws a quarter ring, 0 draws
		// nothing, and 360 or more draws the full ring.
		canvas.drawArc(oval, -90, progress, false, paint);
	}
}
