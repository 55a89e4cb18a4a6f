/*
 * Dashboard event that carries a company id and a company name.
 */
package ru.garnetix.listener.dashboard;

public interface CompanyClickListener extends DashboardEvent{

    void onCompanyClicked(int companyId, String company);
}
