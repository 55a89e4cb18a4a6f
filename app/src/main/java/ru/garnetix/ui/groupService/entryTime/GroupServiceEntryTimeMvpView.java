/*
 * View callback that receives the bookings response data for the entry-time screen.
 */
package ru.garnetix.ui.groupService.entryTime;

import ru.garnetix.ui.base.MvpView;
import ru.garnetix.ui.groupService.model.BookingsResponse;

public interface GroupServiceEntryTimeMvpView extends MvpView {

    void updateView(BookingsResponse.Data data);
}
