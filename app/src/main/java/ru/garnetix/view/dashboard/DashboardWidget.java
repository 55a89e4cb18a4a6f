/*
 * Generic abstract dashboard card whose model is a list of T. The constructor inflates the
 * subclass layout through onCreateView and sets the title text. setEvents then wires the listeners
 * through initCallbacks, and setupCount controls the count badge.
 */
package ru.garnetix.view.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ru.garnetix.R;
import ru.garnetix.listener.dashboard.DashboardEvent;

public abstract class DashboardWidget<T> extends FrameLayout {

	private final View containerView;

	protected String title;
	protected int count;
	protected ArrayList<DashboardEvent> events;

	public DashboardWidget(Context context) {
		super(context);

		// onCreateView and getTitle run from this superclass constructor, before any subclass
		// field initializers have run.
		this.containerView = onCreateView(LayoutInflater.from(context), this);

		// A null view leaves the title unset.
		if (this.containerView == null) {
			return;
		}

		// The layout must provide a TextView with the id title.
		TextView titleTV = this.containerView.findViewById(R.id.title);
		titleTV.setText(getTitle());
	}

	public abstract void setModel(ArrayList<T> model);

	public abstract String getTitle();

	public abstract int getCount();

	public abstract void onBindView();

	protected abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

	public abstract void initCallbacks();

	@Override
	public abstract String getTag();

	/**
	 * A nonzero stored count wins over getCount. For example, setCount(3) shows "3" whatever
	 * getCount returns, and if both are 0 the badge is hidden.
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
	 * The list is assigned before initCallbacks so that subclasses can iterate it there.
	 */
	public void setEvents(ArrayList<DashboardEvent> events) {
		this.events = events;
		initCallbacks();
	}

	/**
	 * Requires a prior call to setEvents.
	 */
	public int getEventsCount() {
		return events.size();
	}
}
