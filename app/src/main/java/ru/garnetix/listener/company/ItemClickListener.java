/*
 * Dashboard event reporting a clicked company by its id and name.
 */
package ru.garnetix.listener.company;

import ru.garnetix.listener.dashboard.DashboardEvent;

public interface ItemClickListener extends DashboardEvent {

    void onItemClicked(int companyId, String name);
}
