/*
 * Response wrapper whose data holds a list of Booking entries.
 */
package ru.garnetix.ui.groupService.model;

import java.util.List;

import ru.garnetix.entity.ApiError;

public class PlaceListResponse extends ApiError{
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private List<Booking> bookings;

        public List<Booking> getBookings() {
            return bookings;
        }
    }
}
