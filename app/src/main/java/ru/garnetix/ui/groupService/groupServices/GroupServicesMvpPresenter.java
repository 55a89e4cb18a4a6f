/*
 * Declares the presenter call that fetches a filtered, paged list of group services for one
 * company and date range.
 */
package ru.garnetix.ui.groupService.groupServices;

import java.util.ArrayList;

import ru.garnetix.ui.base.MvpPresenter;

public interface GroupServicesMvpPresenter<V extends GroupServicesMvpView> extends MvpPresenter<V> {

    void getServices(int companyId, String dateFrom, String dateTo, ArrayList<String> tags, boolean filter, int limit, int offset);

}
