package ru.garnetix.model;

import java.util.Calendar;

import ru.garnetix.http.json.JSON;

/**
 * A day with the parts of it that still have free time, read from the server's "writable"
 * object. A missing object leaves every part closed.
 */
public class OverviewDay extends JournalDay {

    private boolean night;
    private boolean morning;
    private boolean day;
    private boolean evening;

    public OverviewDay(Calendar calendar, JSON writable) {
        super(calendar);
        if (writable == null) return;
        night = writable.getBoolean("night");
        morning = writable.getBoolean("morning");
        day = writable.getBoolean("day");
        evening = writable.getBoolean("evening");
    }

    public boolean hasNight() {
        return night;
    }

    public boolean hasMoring() {
        return morning;
    }

    public boolean hasDay() {
        return day;
    }

    public boolean hasEvening() {
        return evening;
    }
}
