/*
 * Presenter contract for loading a service's bookings at a date and time, filtered by specialists
 * and a priority flag.
 */
package ru.garnetix.ui.groupService.entryTime;

import java.util.ArrayList;

import ru.garnetix.ui.base.MvpPresenter;

public interface GroupServiceEntryTimeMvpPresenter<V extends GroupServiceEntryTimeMvpView> extends MvpPresenter<V> {

    void getServiceBookings(int serviceId, String date, String time, ArrayList<String> specialists, boolean fromSpecialistPriority, String api);
}
