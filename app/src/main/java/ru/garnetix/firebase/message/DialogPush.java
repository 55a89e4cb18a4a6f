/*
 * Builds extras for dialog create, exit and change pushes from the nested "d" object. Because all
 * three share one request code, it adds a mode extra that tells receivers which of them arrived.
 */
package ru.garnetix.firebase.message;

import android.content.Intent;

import ru.garnetix.firebase.Push;
import ru.garnetix.fragment.chat.DialogsFragment;
import ru.garnetix.http.json.JSON;

public class DialogPush extends Push {
    public DialogPush(JSON message, int code) {
        super(message, code);
    }

    @Override
    protected Intent createParams(JSON message) {
        Intent messageParams = new Intent();

        JSON d = message.getJSONObject("d");

        messageParams.putExtra("type", type);
        messageParams.putExtra("dialog_id", d.getInt("dialog"));
        messageParams.putExtra("message", d.getInt("id"));
        // The three checks are mutually exclusive, and a type outside them leaves no mode extra.
        if (message.getString("t").equals("dialog_create")) {
            messageParams.putExtra("mode", DialogsFragment.CREATE_DIALOG);
        }
        if (message.getString("t").equals("dialog_exit")) {
            messageParams.putExtra("mode", DialogsFragment.EXIT_DIALOG);
        }
        if (message.getString("t").equals("dialog_change")) {
            messageParams.putExtra("mode", DialogsFragment.CHANGE_DIALOG);
        }
        return messageParams;
    }
}
