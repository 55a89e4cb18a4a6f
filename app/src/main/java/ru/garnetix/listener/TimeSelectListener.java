package ru.garnetix.listener;

import android.view.View;

/**
 * Handle time click actions
 * */
public interface TimeSelectListener {

    /**
     * The start time is passed as text, with the tapped view and its position.
     */
    void onTimeSelected(View view, String timeFrom, int position);

}
