/*
 * Response wrapper for a booking confirmation, with a message and a success value that are both
 * strings.
 */
package ru.garnetix.ui.groupService.model;

import ru.garnetix.entity.ApiError;

public class ConfirmBookingResponse extends ApiError {

    /**
     * The field is public and also has a getter.
     */
    public Data data;

    public Data getData() {
        return data;
    }


    public class Data{
        private String message;
        private String success;

        public String getMessage() {
            return message;
        }

        public String getSuccess() {
            return success;
        }
    }
}
