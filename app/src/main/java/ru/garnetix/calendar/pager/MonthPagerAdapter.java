/*
 * FragmentPagerAdapter with a fixed page count. Its pages come from one list of DateGridFragment
 * that is built on the first request.
 */
package ru.garnetix.calendar.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Holds the NUMBER_OF_PAGES month grids that CalendarView reuses in rotation.
 */
public class MonthPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<DateGridFragment> fragments;

	public MonthPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int position) {
		return readFragments().get(position);
	}

	@Override
	public int getCount() {
		return CalendarView.NUMBER_OF_PAGES;
	}

	public ArrayList<DateGridFragment> readFragments() {
		// Lazy: the list is built once, on the first call, and the same instances are returned
		// afterwards. getItem and outside callers therefore see the same fragments.
		if (fragments == null) {
			fragments = new ArrayList<>();
			for (int i = 0; i < CalendarView.NUMBER_OF_PAGES; i++) {
				fragments.add(new DateGridFragment());
			}
		}
		return fragments;
	}
}
