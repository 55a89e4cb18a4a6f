/*
 * A horizontal RecyclerView whose current tab is placed by scrollToTab and marked by an item
 * decoration that draws an underline. scrollToTab stores the position and swipe fraction, scrolls,
 * and invalidates so the decoration redraws. The decoration reads the same two fields to blend the
 * underline between the current tab and the next. selectedPosition and selectionOffset are the
 * only state the two share.
 */
package ru.garnetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.Garnetix;
import ru.garnetix.preferences.Preferences;

/**
 * Horizontal row of day tabs that follows a pager: the tab of the current page is kept centred
 * and underlined in the accent colour; while the pager scrolls the underline slides to the next tab.
 */
public class JournalTabBar extends RecyclerView {

	private static final int INDICATOR_HEIGHT_DP = 3;
	private final Paint indicatorPaint = new Paint();
	private int selectedPosition;
	private float selectionOffset;

	public JournalTabBar(Context context) {
		this(context, null);
	}

	public JournalTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		indicatorPaint.setColor(Garnetix.getClr(Preferences.getInstance().getColorAccent()));
		addItemDecoration(new IndicatorDecoration());
	}

	public void scrollToTab(int position, float positionOffset) {
		selectedPosition = position;
		selectionOffset = positionOffset;
		// The cast relies on the LinearLayoutManager set in the constructor. Giving the bar
		// another kind of layout manager makes this throw ClassCastException.
		LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
		View tab = layoutManager.findViewByPosition(position);
		int tabWidth = tab == null ? 0 : tab.getWidth();
		// Take a bar 1080 px wide with a tab 200 px wide. At offset 0 the tab's left edge lands at
		// 440, which centres it. At offset 0.5 it lands at 340, so the tab slides left as the
		// pager swipes. A tab not laid out counts as width 0.
		int offset = (getWidth() - tabWidth) / 2 - (int) (positionOffset * tabWidth);
		layoutManager.scrollToPositionWithOffset(position, offset);
		invalidate();
	}

	public void setSelectedPosition(int position) {
		scrollToTab(position, 0f);
	}

	private class IndicatorDecoration extends ItemDecoration {

		@Override
		public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull State state) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
			View selected = layoutManager.findViewByPosition(selectedPosition);
			// The selected tab may be scrolled off or not yet laid out, and then no underline is
			// drawn.
			if (selected == null) return;
			float left = selected.getLeft();
			float right = selected.getRight();
			View next = layoutManager.findViewByPosition(selectedPosition + 1);
			// This blends toward the next tab. With offset 0.25 and tabs at 0..200 and 200..400,
			// the underline spans 50..250. If the next tab is not laid out, the underline stays on
			// the current one.
			if (selectionOffset > 0f && next != null) {
				left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
				right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
			}
			int height = parent.getHeight();
			// The underline fills the bottom INDICATOR_HEIGHT_DP dp of the bar, converted to
			// pixels with the display density.
			canvas.drawRect(left, height - INDICATOR_HEIGHT_DP * Garnetix.getDensity(), right, height, indicatorPaint);
		}
	}
}
