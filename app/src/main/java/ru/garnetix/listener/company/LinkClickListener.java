/*
 * Dashboard event that carries the URL of a clicked link.
 */
package ru.garnetix.listener.company;

import ru.garnetix.listener.dashboard.DashboardEvent;

public interface LinkClickListener extends DashboardEvent {

    void onLinkClicked(String url);
}
