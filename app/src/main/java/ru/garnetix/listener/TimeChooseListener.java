package ru.garnetix.listener;

/**
 * Handle time choosing actions
 * */
public interface TimeChooseListener {

    /**
     * Called when a header is clicked
     * */
    void onHeaderClicked(int groupPosition);

    /**
     * Called when user chooses a time range, for example 09:00 - 18:00
     * */
    void onTimeChoose(String timeFrom, String timeTo, int dayPosition);

    /**
     * Called when user clicks on Add button
     * */
    void onAddClicked(int position);

    /**
     * Called when user clicks on delete button
     * */
    void onDeleteClicked(int position);


}
