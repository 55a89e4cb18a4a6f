package ru.garnetix.model;

import java.util.Calendar;

/**
 * A day of the journal, taken from the calendar given to the constructor.
 */
public class JournalDay {

    protected final Calendar calendar;

    public JournalDay(Calendar calendar) {
        this.calendar = calendar;
    }

    public Long getDate() {
        return calendar.getTimeInMillis();
    }

    /**
     * Calendar.SUNDAY … Calendar.SATURDAY.
     */
    public int getDayOfWeek() {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public int getDayNumber() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.JANUARY (0) … Calendar.DECEMBER.
     */
    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }
}
