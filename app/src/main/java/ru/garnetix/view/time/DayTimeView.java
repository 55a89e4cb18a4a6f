/*
 * Stacks DayTimeLine rows vertically, each at full width. Measuring gives each visible child an
 * exact width rounded down to a multiple of 4 and a height spec of a quarter of the width. The
 * total height is the sum of the children's heights. The result is cached against the offered
 * width. setNumRows clears that cache when the row count changes, which forces a fresh measure.
 */
package ru.garnetix.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DayTimeView extends ViewGroup {
	private int oldWidthMeasureSize;
	private int oldNumRows;

	public DayTimeView(Context context) {
		super(context);
	}

	public DayTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DayTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(getVisibility() == GONE)return;
		int desiredWidth = 0;
		int desiredHeight = 0;
		int childWidthMeasSpec, childHeightMeasSpec;
		View child;
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// Skip re-measuring while the width is unchanged
		if (oldWidthMeasureSize == widthSize) {
			// Reuses the previous size, so the children keep their earlier measurements.
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
		} else {
			oldWidthMeasureSize = widthSize;

			// For example, a width of 403 gives 100 here, then 400 available, and a measured width
			// of 402.
			int paddedWidth = widthSize / 4;

			int widthAvailable = paddedWidth * 4;
			childWidthMeasSpec = MeasureSpec.makeMeasureSpec(widthAvailable, MeasureSpec.EXACTLY);
			childHeightMeasSpec = MeasureSpec.makeMeasureSpec(paddedWidth, MeasureSpec.EXACTLY);

			final int N = getChildCount();
			for (int i = 0; i < N; i++) {
				child = getChildAt(i);

				if (child.getVisibility() == VISIBLE) {
					// measureChild builds each child's spec from these specs and the child's
					// layout params. DayTimeLine sets its height from itemHeight, not from this
					// spec.
					measureChild(child, childWidthMeasSpec, childHeightMeasSpec);

					desiredHeight += child.getMeasuredHeight();
				}
			}
			desiredWidth = widthAvailable + 2;

			setMeasuredDimension(desiredWidth, desiredHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = 0, bottom=0;

		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			// Every child must be a DayTimeLine, or this cast throws ClassCastException.
			DayTimeLine child = (DayTimeLine) getChildAt(i);

			bottom = top + child.getMeasuredHeight();

			// Children skipped during measure still take their last measured height here.
			child.layout(0, top, r - l, bottom);

			top = bottom;
		}
	}

	public void setNumRows(int numRows) {
		if(oldNumRows != numRows){
			// Setting the cached width to 0 makes the next onMeasure run in full, unless the
			// offered width is itself 0.
			oldWidthMeasureSize = 0;
		}
		oldNumRows = numRows;
	}
}
