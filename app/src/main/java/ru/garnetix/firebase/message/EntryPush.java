/*
 * Builds extras for entry insert, update and delete pushes: the long under "r" as entry_id, plus
 * the type string that tells the three apart.
 */
package ru.garnetix.firebase.message;

import android.content.Intent;

import ru.garnetix.firebase.Push;
import ru.garnetix.http.json.JSON;

public class EntryPush extends Push {

    public EntryPush(JSON message, int code) {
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
