/*
 * Draws an accent-colored underline beneath one child tab and slides it toward the next tab while
 * a page scrolls, then draws a bottom border across the full width. scrollPage or
 * setSelectedPosition store the position and offset and call invalidate, and onDraw reads them
 * back. The paints take the accent color when the strip is built, and setColor later recolors both
 * of them. With the default border height of zero, the border rectangle is empty.
 */
package ru.garnetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ru.garnetix.Garnetix;
import ru.garnetix.preferences.Preferences;

public class SlidingTabStrip extends LinearLayout {

	private static final int SELECTED_INDICATOR_HEIGHT = 3;
	/**
	 * Field initializers run before the constructor body, so this color is already set when the
	 * two paints are created.
	 */
	private int color = Garnetix.getClr(Preferences.getInstance().getColorAccent());

	private static final int DEFAULT_BOTTOM_BORDER_HEIGHT = 0;

	private final Paint bottomBorderPaint;
	private final Paint selectedIndicatorPaint;

	private int selectedPosition;
	private float selectionOffset;

	private final int bottomBorderHeight;
	private int selectedIndicatorHeight;

	SlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default, and without this call the indicator would never be
		// painted.
		setWillNotDraw(false);

		final float density = Garnetix.getDensity();
		// Converts dp to pixels; for example, 3 dp at density 2.0 gives 6 px.
		bottomBorderHeight = (int) (DEFAULT_BOTTOM_BORDER_HEIGHT * density);
		bottomBorderPaint = new Paint();
		bottomBorderPaint.setColor(color);

		selectedIndicatorHeight = (int) (SELECTED_INDICATOR_HEIGHT * density);
		selectedIndicatorPaint = new Paint();
		selectedIndicatorPaint.setColor(color);
	}

	public SlidingTabStrip(Context context) {
		this(context, null);
	}

	/**
	 * position is the index of the left page, and positionOffset is the fraction, from 0 to 1,
	 * scrolled toward the next page.
	 */
	public void scrollPage(int position, float positionOffset) {
		selectedPosition = position;
		selectionOffset = positionOffset;
		invalidate();
	}

	/**
	 * Takes raw pixels and replaces the density-scaled default.
	 */
	public void setHeight(int heightPx) {
		selectedIndicatorHeight = heightPx;
		invalidate();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		invalidate();
	}

	public void setColor(int color) {
		this.color = color;
		bottomBorderPaint.setColor(color);
		selectedIndicatorPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int childCount = getChildCount();
		if (childCount > 0) {
			// selectedPosition must be a valid child index at this point.
			View selectedTitle = getChildAt(selectedPosition);
			int left = selectedTitle.getLeft();
			int right = selectedTitle.getRight();

			// Blends the edges linearly; for example, with offset 0.25, current left 0 and next
			// left 200, the new left is 50.
			if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
				View nextTitle = getChildAt(selectedPosition + 1);
				left = (int) (selectionOffset * nextTitle.getLeft() +
						(1.0f - selectionOffset) * left);
				right = (int) (selectionOffset * nextTitle.getRight() +
						(1.0f - selectionOffset) * right);
			}

			// The indicator fills the bottom selectedIndicatorHeight pixels of the strip.
			canvas.drawRect(left, height - selectedIndicatorHeight, right, height, selectedIndicatorPaint);
		}
		// Draw the bottom border
		canvas.drawRect(0, height - bottomBorderHeight, getWidth(), height, bottomBorderPaint);
	}
}
