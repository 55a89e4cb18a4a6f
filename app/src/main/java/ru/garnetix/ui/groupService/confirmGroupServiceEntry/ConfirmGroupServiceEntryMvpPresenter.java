/*
 * Declares the confirm-booking presenter's two actions: load places for a group service at chosen
 * date-times, and submit bookings keyed by booking id.
 */
package ru.garnetix.ui.groupService.confirmGroupServiceEntry;

import java.util.List;
import java.util.Map;

import ru.garnetix.ui.base.MvpPresenter;
import ru.garnetix.ui.base.MvpView;

public interface ConfirmGroupServiceEntryMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    void getPlaceList(int groupServiceId, List<String> dateTimes);
    void confirmGroupBooking(int groupId, Map<String, Integer> bookings);
}
