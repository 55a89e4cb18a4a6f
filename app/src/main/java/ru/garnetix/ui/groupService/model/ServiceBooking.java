package ru.garnetix.ui.groupService.model;

import java.util.List;

/**
 * A group service with its bookable sessions, as listed by groupbooking/booking_list.
 */
public class ServiceBooking {
    private String name;
    private List<Booking> bookings;

    public String getName() {
        return name;
    }

    public List<Booking> getBookings() {
        return bookings;
    }
}
