/*
 * Callback for a drawer child view, with its group and child positions.
 */
package ru.garnetix.listener;

import android.view.View;

public interface DrawerClickListener {
    void onDrawerItemClicked(View childView, int groupPosition, int childPosition);
}
