/*
 * Builds extras for a "writing" push: the string under "p" as beauty_shop, plus the dialog and
 * user ids read from the nested "d" object, and the type.
 */
package ru.garnetix.firebase.message;

import android.content.Intent;

import ru.garnetix.firebase.Push;
import ru.garnetix.http.json.JSON;

public class WritingPush extends Push {
    public WritingPush(JSON message, int code) {
        super(message, code);
    }

    @Override
    protected Intent createParams(JSON message) {
        Intent messageParams = new Intent();

        messageParams.putExtra("type", type);
        messageParams.putExtra("beauty_shop", message.getString("p"));
        messageParams.putExtra("dialog_id", message.getJSONObject("d").getInt("dialog"));
        messageParams.putExtra("user", message.getJSONObject("d").getInt("user"));

        return messageParams;
    }
}
