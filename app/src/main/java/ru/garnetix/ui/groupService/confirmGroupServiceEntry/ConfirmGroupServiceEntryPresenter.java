/*
 * Drives the confirm-booking screen. One call loads the bookable places for a group service at the
 * given date-times. The other sends the chosen bookings as form fields. Both show the progress
 * bar, run the request on the io scheduler and deliver on the ui scheduler. Both hide the bar
 * before handling success or failure.
 */
package ru.garnetix.ui.groupService.confirmGroupServiceEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.garnetix.http.Queries;
import ru.garnetix.ui.base.BasePresenter;

public class ConfirmGroupServiceEntryPresenter<V extends ConfirmGroupServiceEntryMvpView> extends BasePresenter<V> implements ConfirmGroupServiceEntryMvpPresenter<V> {

    @Override
    public void getPlaceList(int groupServiceId, List<String> dateTimes) {
        getMvpView().showProgressBar();

        getCompositeDisposable().add(getRepository().getPlaceList(Queries.placeList(groupServiceId, dateTimes))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideProgressBar();
                    getMvpView().updateView(response.getData().getBookings());
                }, throwable -> {
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                }));
    }

    @Override
    public void confirmGroupBooking(int groupId, Map<String, Integer> bookings) {

        // Each booking id becomes a bracketed form key, so {"12": 2} is sent as bookings[12]=2; an
        // empty map sends no booking fields.
        final Map<String, Integer> formData = new HashMap<>();
        for (String bookingId: bookings.keySet()){
            formData.put("bookings[" + bookingId + "]", bookings.get(bookingId));
        }

        getMvpView().showProgressBar();

        getCompositeDisposable().add(getRepository().confirmGroupBooking(Queries.confirmGroupBooking(groupId), formData)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideProgressBar();
                    // A flagged error stops here, after an optional logout, and never reaches the
                    // success callback.
                    if (response.getError().isError()){
                        // Error code "666" means the session is no longer valid
                        if (response.getError().getCode().equals("666"))
                            getMvpView().logout();
                        getMvpView().showMessage(response.getError().getMessage());
                        return;
                    }
                    // Without the error flag, a non-null message is still shown instead of
                    // success; only a null message counts as a created entry.
                    if (response.getError().getMessage() != null){
                        getMvpView().showMessage(response.getError().getMessage());
                    }else{
                        getMvpView().entrySuccessCreated();
                    }
                }, throwable -> {
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                }));
    }
}
