/*
 * Holds display settings for a calendar (month area, six-month mode, item height, pager id) and a
 * map from date strings to DayCharge. containsKey and get look days up in that map.
 */
package ru.garnetix.model;

import java.util.TreeMap;

/**
 * Settings of a calendar view and the days it marks, keyed by date string.
 */
public class CalendarModel {

    /**
     * A TreeMap keeps keys in string order. It starts empty, so lookups before setCalendarModel
     * find nothing.
     */
    private TreeMap<String, DayCharge> days = new TreeMap<>();
    private boolean showMonthArea;
    private boolean sixMonth;
    private int itemHeight;
    private int pagerID;
    private String checkedDate;

    /**
     * Replaces the whole map. The argument must not be null, because containsKey and get call it
     * directly.
     */
    public void setCalendarModel(TreeMap<String, DayCharge> days) {
        this.days = days;
    }

    public boolean containsKey(String date) {
        return days.containsKey(date);
    }

    /**
     * Returns null for a date that has no entry.
     */
    public DayCharge get(String date) {
        return days.get(date);
    }

    public String getCheckedDate() {
        return checkedDate;
    }

    public boolean isShowMonthArea() {
        return showMonthArea;
    }

    public void setShowMonthArea(boolean showMonthArea) {
        this.showMonthArea = showMonthArea;
    }

    public boolean isSixMonth() {
        return sixMonth;
    }

    public void setSixMonth(boolean sixMonth) {
        this.sixMonth = sixMonth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getPagerID() {
        return pagerID;
    }

    public void setPagerID(int pagerID) {
        this.pagerID = pagerID;
    }
}
