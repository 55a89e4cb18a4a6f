/*
 * Callback for a tapped day cell, given that cell's date as a long time value.
 */
package ru.garnetix.calendar.pager;

public interface DateClickListener {
	void onDateClicked(long dateTime);
}
