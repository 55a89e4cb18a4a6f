/*
 * Callback for a height change, given the old and new heights in pixels.
 */
package ru.garnetix.calendar.pager;

public interface HeightChangeListener {
	void onHeightChange(int oldHeight, int newHeight);
}
