/*
 * A horizontal scroll view holding one SlidingTabStrip. setViewPager fills the strip with one tab
 * per adapter page, each of equal weight, and a click on a tab opens its page. A page listener
 * then passes scroll progress and selection on to the strip. It also scrolls this view so the
 * current tab follows the pager. Binding again clears the old tabs first.
 */
package ru.garnetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.databinding.ViewTabTextBinding;

/**
 * Tab titles of a pager's pages over a SlidingTabStrip; tapping a title opens its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private final SlidingTabStrip tabStrip;
	private ViewPager viewPager;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabStrip = new SlidingTabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setViewPager(ViewPager viewPager) {
		tabStrip.removeAllViews();
		this.viewPager = viewPager;
		// Without a pager or an adapter the strip is left empty, and an adapter attached later is
		// not picked up by this call.
		if (viewPager == null || viewPager.getAdapter() == null) return;
		viewPager.addOnPageChangeListener(new PageListener());
		PagerAdapter adapter = viewPager.getAdapter();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < adapter.getCount(); i++) {
			ViewTabTextBinding tab = ViewTabTextBinding.inflate(inflater, tabStrip, false);
			tab.title.setText(adapter.getPageTitle(i));
			final int position = i;
			tab.getRoot().setOnClickListener(v -> this.viewPager.setCurrentItem(position));
			// Width 0 with weight 1 gives each tab an equal share of the strip, so four tabs on a
			// 1080 px strip get 270 px each.
			tabStrip.addView(tab.getRoot(), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		tabStrip.setSelectedPosition(viewPager.getCurrentItem());
	}

	private class PageListener extends ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Pages past the tabs built here are ignored, since getChildAt would give a null tab
			// for them.
			if (position >= tabStrip.getChildCount()) return;
			tabStrip.scrollPage(position, positionOffset);
			View tab = tabStrip.getChildAt(position);
			// Scrolls so that the tab's left edge, moved on by the swiped part of its width,
			// reaches the left side. A tab at 270 px that is 270 px wide, with offset 0.5, scrolls
			// to 405.
			scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
		}

		@Override
		public void onPageSelected(int position) {
			// On selection the strip is set to the page with no partial offset.
			tabStrip.scrollPage(position, 0f);
		}
	}
}
