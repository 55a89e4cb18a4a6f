/*
 * Dashboard event that carries the URL of a clicked banner.
 */
package ru.garnetix.listener.dashboard;

public interface BannerClickListener extends DashboardEvent {

    void onBannerClick(String url);
}
