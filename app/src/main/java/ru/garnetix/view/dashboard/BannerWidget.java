/*
 * Dashboard card that shows the first Banner of its model as an image loaded with Glide. A tap
 * passes the banner link to each event listener that implements BannerClickListener. It shows no
 * title and no count.
 */
package ru.garnetix.view.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import ru.garnetix.R;
import ru.garnetix.listener.dashboard.BannerClickListener;
import ru.garnetix.listener.dashboard.DashboardEvent;
import ru.garnetix.migration.entity.Banner;

public class BannerWidget extends DashboardWidget<Banner> implements View.OnClickListener {

	private Banner model;

	public BannerWidget(Context context) {
		super(context);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
		// Because attachToRoot is true, inflate returns the parent, so the container view is this
		// widget itself.
		return inflater.inflate(R.layout.view_dashboard_banner, parent, true);
	}

	@Override
	public void onBindView() {
		ImageView iv = getContainerView().findViewById(R.id.iv_banner);
		iv.setOnClickListener(this);
		// setModel must have received a non-empty list before binding, or model is still null.
		Glide.with(iv.getContext())
				.load(model.getFile())
				.fitCenter()
				.override(Target.SIZE_ORIGINAL, iv.getHeight())
				.override(Target.SIZE_ORIGINAL, iv.getWidth())
				.into(iv);
	}

	@Override
	public void setModel(ArrayList<Banner> model) {
		// An empty list keeps whatever banner was set before.
		if (!model.isEmpty()) {
			this.model = model.get(0);
		}
	}

	@Override
	public void initCallbacks() {

	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getTag() {
		// The tag is the simple class name, "BannerWidget".
		return getClass().getSimpleName();
	}

	@Override
	public void onClick(View v) {
		// A null link makes the tap do nothing. setEvents must already have supplied the listener
		// list.
		if (model.getLink() != null) {
			for (DashboardEvent e : events) {
				if (e instanceof BannerClickListener) {
					((BannerClickListener) e).onBannerClick(model.getLink());
				}
			}
		}
	}
}
