/*
 * Callbacks for the confirm-booking screen: a list of bookings to show, and notice that the entry
 * was created.
 */
package ru.garnetix.ui.groupService.confirmGroupServiceEntry;

import java.util.List;

import ru.garnetix.ui.base.MvpView;
import ru.garnetix.ui.groupService.model.Booking;

public interface ConfirmGroupServiceEntryMvpView extends MvpView {

    void updateView(List<Booking> list);
    void entrySuccessCreated();
}
