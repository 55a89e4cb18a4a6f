/*
 * Shows one month grid as a seven-column RecyclerView bound to the CalendarAdapter that
 * CalendarView.setupFragments hands it.
 */
package ru.garnetix.calendar.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.R;

public class DateGridFragment extends Fragment {

	private CalendarAdapter gridAdapter;

	/**
	 * Must be called before the view is created, because onCreateView binds whatever adapter is
	 * set at that moment.
	 */
	public void setGridAdapter(CalendarAdapter gridAdapter) {
		this.gridAdapter = gridAdapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RecyclerView calendarGrid = (RecyclerView) inflater.inflate(R.layout.fragment_month_grid, container, false);
		calendarGrid.setAdapter(gridAdapter);
		// Seven columns give one grid row per week of the adapter's date list.
		calendarGrid.setLayoutManager(new GridLayoutManager(getActivity(), 7));
		calendarGrid.setHasFixedSize(true);
		return calendarGrid;

	}
}
