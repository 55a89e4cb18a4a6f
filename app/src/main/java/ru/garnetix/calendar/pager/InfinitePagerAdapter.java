/*
 * Makes a finite PagerAdapter look endless: it reports Integer.MAX_VALUE pages and maps each
 * position onto the wrapped adapter by modulo, passing every other call through unchanged.
 */
package ru.garnetix.calendar.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {

	private final PagerAdapter adapter;

	public InfinitePagerAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public int getRealCount() {
		return adapter.getCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With four real pages, position 1001 maps to page 1; a wrapped adapter with zero pages
		// would make this modulo throw ArithmeticException.
		int realPosition = position % getRealCount();
		return adapter.instantiateItem(container, realPosition);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Uses the same mapping as instantiateItem, so the wrapped adapter removes the page it
		// created.
		int realPosition = position % getRealCount();
		adapter.destroyItem(container, realPosition, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		adapter.finishUpdate(container);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return adapter.isViewFromObject(view, object);
	}

	@Override
	public void restoreState(Parcelable bundle, ClassLoader classLoader) {
		adapter.restoreState(bundle, classLoader);
	}

	@Override
	public Parcelable saveState() {
		return adapter.saveState();
	}

	@Override
	public void startUpdate(ViewGroup container) {
		adapter.startUpdate(container);
	}

}
