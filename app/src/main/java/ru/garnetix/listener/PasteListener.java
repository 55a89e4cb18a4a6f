/*
 * Single callback that receives pasted data as a String.
 */
package ru.garnetix.listener;

public interface PasteListener {
    void onPaste(String data);
}
