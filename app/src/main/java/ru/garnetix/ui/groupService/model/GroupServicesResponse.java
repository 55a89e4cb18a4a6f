/*
 * Response wrapper whose data combines month entries, date strings and one GroupServices page.
 * GroupServicesPresenter forwards that data to its view.
 */
package ru.garnetix.ui.groupService.model;

import java.util.List;

import ru.garnetix.entity.ApiError;

public class GroupServicesResponse extends ApiError {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without an outer response instance.
     */
    public static class Data {
        private List<Month> months;
        private List<String> dates;
        private GroupServices services;

        public List<Month> getMonths() {
            return months;
        }

        public List<String> getDates() {
            return dates;
        }

        public GroupServices getServices() {
            return services;
        }
    }
}
