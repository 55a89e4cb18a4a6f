/*
 * A date string paired with a display name for one month.
 */
package ru.garnetix.ui.groupService.model;

public class Month {
    private String date;
    private String name;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }
}
