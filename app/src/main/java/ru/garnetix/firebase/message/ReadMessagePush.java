/*
 * Builds extras for a "msg_read" push. It copies the int array "msg" inside "d" into an Integer
 * list under messages_id and adds the type and the dialog and reader ids.
 */
package ru.garnetix.firebase.message;

import android.content.Intent;

import java.util.ArrayList;

import ru.garnetix.firebase.Push;
import ru.garnetix.http.json.JSON;
import ru.garnetix.http.json.JSONArray;

public class ReadMessagePush extends Push {

    public ReadMessagePush(JSON message, int code) {
        super(message, code);
    }

    @Override
    protected Intent createParams(JSON message) {
        Intent messageParams = new Intent();

        JSON d = message.getJSONObject("d");

        JSONArray array = d.getArray("msg");
        // An empty array still produces an empty list under messages_id rather than a missing
        // extra.
        ArrayList<Integer> listMessages = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            listMessages.add(array.getInt(i));
        }

        messageParams.putExtra("type", type);
        messageParams.putIntegerArrayListExtra("messages_id", listMessages);
        messageParams.putExtra("dialog_id", d.getInt("dialog"));
        messageParams.putExtra("reader", d.getInt("reader"));

        return messageParams;
    }
}
