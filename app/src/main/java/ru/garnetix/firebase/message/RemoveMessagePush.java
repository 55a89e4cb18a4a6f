/*
 * Builds extras for a "msg_remove" push with the same keys as MessagePush: type, dialog_id and the
 * message id from "d". Only the request code from the factory tells the two apart.
 */
package ru.garnetix.firebase.message;

import android.content.Intent;

import ru.garnetix.firebase.Push;
import ru.garnetix.http.json.JSON;

public class RemoveMessagePush extends Push {

    public RemoveMessagePush(JSON message, int code) {
        super(message, code);
    }

    @Override
    protected Intent createParams(JSON message) {
        Intent messageParams = new Intent();

        JSON d = message.getJSONObject("d");

        messageParams.putExtra("type", type);
        messageParams.putExtra("dialog_id", d.getInt("dialog"));
        messageParams.putExtra("message", d.getInt("id"));

        return messageParams;
    }
}
