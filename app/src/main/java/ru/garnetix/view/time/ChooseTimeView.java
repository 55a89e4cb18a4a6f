/*
 * Hosts one child, the scroller, and fills exactly the size it is offered. The scroller gets an
 * unconstrained width and an exact height equal to the offered height minus the scroller's own top
 * and bottom padding. It is then placed at the left edge, inset vertically by that padding. Any
 * further children are neither measured nor laid out.
 */
package ru.garnetix.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ChooseTimeView extends ViewGroup {
	public ChooseTimeView(Context context) {
		super(context);
	}

	public ChooseTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChooseTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The sizes are taken whatever the spec mode is, so wrap_content also receives the whole
		// offered space.
		final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		final View scroller = getChildAt(0);
		// A scroller that is not visible is not measured here, but onLayout still places it using
		// its last measured width.
		if (scroller.getVisibility() == VISIBLE) {
			final int paddingTop = scroller.getPaddingTop();
			final int paddingBottom = scroller.getPaddingBottom();

			scroller.measure(
					// Width is unconstrained
					MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.UNSPECIFIED),
					// Height is restricted to fill vertical space
					MeasureSpec.makeMeasureSpec(
							sizeHeight - paddingBottom - paddingTop,
							MeasureSpec.EXACTLY));
		}

		// For example, an offered height of 800 with 16 px of padding at top and bottom measures
		// the scroller at 768.
		setMeasuredDimension(sizeWidth, sizeHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int scrollerLeft = 0;
		final View scroller = getChildAt(0);
		final int paddingTop = scroller.getPaddingTop();
		final int paddingBottom = scroller.getPaddingBottom();
		final int scrollerWidth = scroller.getMeasuredWidth();
		// The measured width may be wider than this view, because the width spec was
		// unconstrained.
		int scrollerRight = scrollerLeft + scrollerWidth;
		scroller.layout(scrollerLeft,
				paddingTop,
				scrollerRight,
				b-t-paddingBottom);

	}
}
