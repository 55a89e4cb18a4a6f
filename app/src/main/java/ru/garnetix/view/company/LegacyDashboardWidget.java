/*
 * Abstract dashboard card whose model arrives as a JSONArray. The constructor asks the subclass to
 * inflate its layout and then fills the title from getTitle. setEvents stores the listeners and
 * then calls initCallbacks. setupCount shows or hides the count badge.
 */
package ru.garnetix.view.company;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ru.garnetix.R;
import ru.garnetix.http.json.JSONArray;
import ru.garnetix.listener.dashboard.DashboardEvent;

public abstract class LegacyDashboardWidget extends FrameLayout {

	private final View containerView;

	protected String title;
	protected int count;
	protected ArrayList<DashboardEvent> events;

	public LegacyDashboardWidget(Context context) {
		super(context);

		// This is a virtual call made from inside the constructor, so subclass fields are still at
		// their defaults when onCreateView and getTitle run.
		this.containerView = onCreateView(LayoutInflater.from(context), this);

		// If the subclass returns null, the title lookup is skipped.
		if (this.containerView == null) {
			return;
		}

		// The inflated layout must contain a TextView with the id title.
		TextView titleTV = this.containerView.findViewById(R.id.title);
		titleTV.setText(getTitle());
	}

	public abstract void setModel(JSONArray json);

	public abstract String getTitle();

	public abstract int getCount();

	public abstract void onBindView();

	protected abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

	public abstract void initCallbacks();

	@Override
	public abstract String getTag();

	/**
	 * An explicit count takes priority, and zero falls back to getCount. For example, a stored 0
	 * with getCount 5 shows "5", and 0 from both hides the badge.
	 */
	protected void setupCount() {
		int count = this.count;

		if (this.count == 0) {
			count = getCount();
		}

		TextView textView = containerView.findViewById(R.id.count);

		if (count == 0) {
			textView.setVisibility(GONE);
		} else {
			textView.setText(String.valueOf(count));
			textView.setVisibility(VISIBLE);
		}
	}

	public void onActivityResult(int requestCode, Intent data) {

	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public View getContainerView() {
		return containerView;
	}

	/**
	 * The events are stored first so that initCallbacks can read them.
	 */
	public void setEvents(ArrayList<DashboardEvent> events) {
		this.events = events;
		initCallbacks();
	}

	/**
	 * setEvents must have been called before this.
	 */
	public int getEventsCount() {
		return events.size();
	}
}
