/*
 * Builds extras for a "msg" push: the type, plus dialog_id and the message id read from the nested
 * "d" object. The keys are the same ones RemoveMessagePush writes.
 */
package ru.garnetix.firebase.message;

import android.content.Intent;

import ru.garnetix.firebase.Push;
import ru.garnetix.http.json.JSON;

public class MessagePush extends Push {
    public MessagePush(JSON message, int code) {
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
