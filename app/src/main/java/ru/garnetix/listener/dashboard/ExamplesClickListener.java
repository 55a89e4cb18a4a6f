/*
 * Dashboard event with no arguments, raised for the examples.
 */
package ru.garnetix.listener.dashboard;

public interface ExamplesClickListener extends DashboardEvent {

    void onExamplesClick();
}
