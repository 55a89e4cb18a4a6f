/*
 * Callback given a boxed Integer type, so the value it receives may be null.
 */
package ru.garnetix.listener;

public interface TypeCallback {
    void onTypeEnd(Integer type);
}
