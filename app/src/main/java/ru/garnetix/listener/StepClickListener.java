package ru.garnetix.listener;

/**
 * Handle steps click
 * */
public interface StepClickListener {

    /**
     * Reports the clicked step together with a position.
     */
    void onStepClickListener(int step, int position);

}
