/*
 * Callbacks for a photo click, with its view and position, and for delete by position.
 */
package ru.garnetix.listener;

import android.view.View;

/**
 * Handle photo actions
 * */
public interface PhotoClickListener {

    void onPhotoClick(View view, int position);

    void onDeleteClick(int position);
}
