package ru.garnetix.model;

/**
 * How busy a day is, from 0 (free) to 1 (full).
 */
public class DayCharge {

    private float intensity;

    public float getIntensity() {
        return intensity;
    }
}
