/*
 * A platform ProgressBar fixed to indeterminate mode and tinted with the accent colour kept in
 * Preferences.
 */
package ru.garnetix.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import ru.garnetix.Garnetix;
import ru.garnetix.preferences.Preferences;

/**
 * Indeterminate round spinner in the accent colour.
 */
public class CircularProgressBar extends ProgressBar {

	/**
	 * Chains to the two-argument constructor, so spinners built in code get the same mode and
	 * tint.
	 */
	public CircularProgressBar(Context context) {
		this(context, null);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
		// The accent is read once here, so a later change in Preferences reaches only spinners
		// built afterwards.
		setIndeterminateTintList(ColorStateList.valueOf(
				Garnetix.getClr(Preferences.getInstance().getColorAccent())));
	}
}
