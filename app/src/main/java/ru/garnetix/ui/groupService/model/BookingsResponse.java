/*
 * Response wrapper whose data carries month entries, date strings, per-service bookings and the
 * currency those bookings use.
 */
package ru.garnetix.ui.groupService.model;

import java.util.List;

import ru.garnetix.entity.ApiError;
import ru.garnetix.migration.entity.Currency;

public class BookingsResponse extends ApiError {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Inner class, so each instance belongs to an enclosing BookingsResponse.
     */
    public class Data {
        private List<Month> months;
        private List<String> dates;
        private List<ServiceBooking> services;
        private Currency currency;

        public List<Month> getMonths() {
            return months;
        }

        public List<String> getDates() {
            return dates;
        }

        public List<ServiceBooking> getServices() {
            return services;
        }

        public Currency getCurrency() {
            return currency;
        }
    }
}
