package ru.garnetix.listener;

/**
 * Handle select date action
 * */
public interface SelectDateListener {

    /**
     * The chosen date arrives as a millisecond timestamp.
     */
    void onSelectDate(long dateInMillis);
}
