package ru.garnetix.listener;

import android.view.View;

/**
 * Simple interface which handle items click for adapters
 * */
public interface SimpleItemClickListener {

    /**
     * Passes both the clicked view and its adapter position.
     */
    void onItemClick(View v, int position);
}
