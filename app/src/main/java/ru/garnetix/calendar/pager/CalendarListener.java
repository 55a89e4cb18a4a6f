package ru.garnetix.calendar.pager;

/**
 * Listener calendar
 * connect view pager from view for sync date
 *
 */
public interface CalendarListener {

    /**
     * set date
     * @param value - timestamp on date
     */
    void onSelectDate(long value);

    /**
     * change month
     * @param month - month for set
     * @param year - year
     */
    void onChangeMonth(int month, int year);

}
