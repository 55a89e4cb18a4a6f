/*
 * Loads the bookings for one service at a date and time, optionally narrowed to the given
 * specialists, and passes the response data to the view. The progress bar is hidden on both
 * success and failure.
 */
package ru.garnetix.ui.groupService.entryTime;

import java.util.ArrayList;

import ru.garnetix.http.Queries;
import ru.garnetix.ui.base.BasePresenter;

public class GroupServiceEntryTimePresenter <V extends GroupServiceEntryTimeMvpView> extends BasePresenter<V> implements GroupServiceEntryTimeMvpPresenter<V> {

    @Override
    public void getServiceBookings(int serviceId, String date, String time, ArrayList<String> specialists, boolean fromSpecialistPriority, String api) {
        getMvpView().showProgressBar();

        // The api argument goes to Queries unchanged, along with the other filters.
        getCompositeDisposable().add(getRepository().getGroupBookingList(Queries.getServiceBookings(serviceId, date, time, specialists, fromSpecialistPriority, api))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideProgressBar();
                    getMvpView().updateView(response.getData());
                }, throwable -> {
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                }));
    }
}
