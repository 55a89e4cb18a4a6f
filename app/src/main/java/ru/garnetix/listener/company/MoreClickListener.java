/*
 * Dashboard event reporting a click on "more", with a type string.
 */
package ru.garnetix.listener.company;

import ru.garnetix.listener.dashboard.DashboardEvent;

public interface MoreClickListener extends DashboardEvent{

    public void onMoreClick(String type);
}
