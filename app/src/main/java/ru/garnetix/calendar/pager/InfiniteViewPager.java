/*
 * ViewPager that starts far into an endless adapter and takes its height from the CalendarModel.
 * setModel must come before setupID and before the first measure, and setRows supplies the row
 * count of the month being shown.
 */
package ru.garnetix.calendar.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.model.CalendarModel;

public class InfiniteViewPager extends ViewPager {

	/**
	 * Start page after each setAdapter; it leaves 1000 pages to swipe back through.
	 */
	public static final int OFFSET = 1000;
	private HeightChangeListener heightChangeListener;
	private int viewHeight;
	private int rows;
	/**
	 * Static, so it is shared by every pager: the most recent call to setupID decides what
	 * generateViewId returns.
	 */
	private static int uniqueId;
	private CalendarModel model;

	public InfiniteViewPager(Context context) {
		super(context);
	}

	public InfiniteViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int generateViewId() {
		return uniqueId;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);

		setCurrentItem(OFFSET);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: 5 rows of 100 px give 500; when a 6-row month follows with six_month off, the
		// listener receives (500, 600) and the pager is measured again at exactly 600.
		int viewHeight = rows * model.getItemHeight();
		if (!model.isSixMonth() && viewHeight != this.viewHeight) {
			notifyHeightChanged(this.viewHeight, viewHeight);
			// On the first nonzero height the layout params are set as well, so parents lay the
			// pager out at that size.
			if (this.viewHeight == 0)
				getLayoutParams().height = viewHeight;
			this.viewHeight = viewHeight;
		}
		// With six_month on, the height comes from the first measure that gives a nonzero value
		// and does not change after that.
		if (this.viewHeight == 0) {
			this.viewHeight = rows * model.getItemHeight();
			getLayoutParams().height = this.viewHeight;
		}
		if(!model.isSixMonth())
			super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.viewHeight, View.MeasureSpec.EXACTLY));
	}

	private void notifyHeightChanged(int oldHeight, int newHeight) {
		if (heightChangeListener != null)
			heightChangeListener.onHeightChange(oldHeight, newHeight);
	}

	public void setHeightChangeListener(HeightChangeListener listener) {
		heightChangeListener = listener;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setModel(CalendarModel model) {
		this.model = model;
	}

	public void setupID() {
		uniqueId = this.model.getPagerID();
		setId(generateViewId());
	}
}
