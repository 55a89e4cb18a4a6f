/*
 * Dashboard event with no arguments, raised for the catalog.
 */
package ru.garnetix.listener.dashboard;

public interface CatalogClickListener extends DashboardEvent {

    void onCatalogClicked();
}
