/*
 * Receives a JSON response, which may throw JSONException, or an error message with a status.
 */
package ru.garnetix.listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpResponseListener: on success a JSONObject is passed to onAnswerReceived, which may throw
 * JSONException; on failure onError gets a message and an int status.
 */
public interface HttpResponseListener {
    public void onAnswerReceived(JSONObject response) throws JSONException;
    public void onError(String message, int status);
}
