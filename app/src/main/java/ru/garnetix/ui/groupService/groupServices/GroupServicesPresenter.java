/*
 * Requests one page of group services for a company, date range and tag filter, and passes the
 * response data to the view.
 */
package ru.garnetix.ui.groupService.groupServices;

import java.util.ArrayList;

import ru.garnetix.http.Queries;
import ru.garnetix.ui.base.BasePresenter;

public class GroupServicesPresenter<V extends GroupServicesMvpView> extends BasePresenter<V>
        implements GroupServicesMvpPresenter<V> {


    @Override
    public void getServices(int companyId, String dateFrom, String dateTo, ArrayList<String> tags, boolean filter, int limit, int offset) {
        // The progress bar is shown before the request starts, and both the success and the error
        // callback hide it again.
        getMvpView().showProgressBar();

        // Queries.getGroupServiceList builds the request parameters. The call runs on the io
        // scheduler, its callbacks run on the ui scheduler, and the subscription is kept in the
        // presenter's composite disposable.
        getCompositeDisposable().add(getRepository().getGroupServiceList(
                Queries.getGroupServiceList(companyId, dateFrom, dateTo, tags, filter, limit, offset))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(groupServicesResponse -> {
                    getMvpView().hideProgressBar();
                    getMvpView().addLoadedServices(groupServicesResponse.getData());
                }, throwable -> {
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                }));
    }

}
