/*
 * Dashboard event that passes the clicked CompanyShort item.
 */
package ru.garnetix.listener.dashboard;

import ru.garnetix.migration.entity.retrofit.response.CompanyShort;

public interface EntryClickListener extends DashboardEvent {

    void onEntryClickListener(CompanyShort item);
}
