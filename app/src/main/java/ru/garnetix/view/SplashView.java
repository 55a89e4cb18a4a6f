/*
 * Inflates view_splash into itself when built, so using this view in XML shows the splash layout.
 */
package ru.garnetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import ru.garnetix.R;

public class SplashView extends RelativeLayout {

	public SplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_splash, this, true);
	}
}
