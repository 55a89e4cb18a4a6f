/*
 * Builds extras for a "shares" push: the long under "r" as entry_id, plus the type, in the same
 * shape EntryPush produces.
 */
package ru.garnetix.firebase.message;

import android.content.Intent;

import ru.garnetix.firebase.Push;
import ru.garnetix.http.json.JSON;

public class DealPush extends Push {

    public DealPush(JSON message, int code) {
        super(message, code);
    }

    @Override
    protected Intent createParams(JSON message) {

        Intent messageParams = new Intent();
        messageParams.putExtra("entry_id", message.getLong("r"));
        messageParams.putExtra("type", type);

        return messageParams;
    }
}
