/*
 * Links a JournalTabBar to a ViewPager in both directions. The tab adapter's click handler moves
 * the pager, and a page listener moves the bar's scroll and underline. setTabModel passes the days
 * to the tab adapter, while setViewPager supplies the pager that taps act on.
 */
package ru.garnetix.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ru.garnetix.adapter.multientry.OverviewTabBarAdapter;
import ru.garnetix.model.JournalDay;

/**
 * Day tab bar bound to a pager: tab i is page i; tapping a tab opens its page.
 */
public class DaysTabLayout extends JournalTabBar {

	private ViewPager viewPager;
	/**
	 * The lambda reads the field at tap time, so taps before setViewPager, or after it is given
	 * null, do nothing.
	 */
	private final OverviewTabBarAdapter tabAdapter = new OverviewTabBarAdapter((v, position) -> {
		if (viewPager != null) viewPager.setCurrentItem(position);
	});

	public DaysTabLayout(Context context) {
		this(context, null);
	}

	public DaysTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(tabAdapter);
	}

	public void setTabModel(ArrayList<JournalDay> days) {
		tabAdapter.setTabDays(days);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		if (viewPager == null) return;
		// Each call adds one more listener to the pager, and earlier ones are not removed here.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				scrollToTab(position, positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				setSelectedPosition(position);
			}
		});
		// Puts the underline on the page already shown right away, rather than waiting for the
		// next page event.
		setSelectedPosition(viewPager.getCurrentItem());
	}
}
