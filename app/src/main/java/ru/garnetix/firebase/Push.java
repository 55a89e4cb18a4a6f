/*
 * Base for a parsed push. The constructor reads the type under "t", has the subclass build an
 * Intent of extras, and stores the request code. send then hands that Intent to an activity or
 * fragment as a successful activity result carrying that code.
 */
package ru.garnetix.firebase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.http.json.JSON;

public abstract class Push {
    protected final String type;
    protected final Intent params;
    private final int requestCode;

    public Push(JSON message, int code) {
        this.type = message.getString("t");
        // type must be assigned before this call, because every subclass copies it into its extras
        // inside createParams.
        this.params = createParams(message);
        this.requestCode = code;
    }

    public final void send(GarnetixActivity activity) {
        activity.onActivityResult(requestCode, Activity.RESULT_OK, params);
    }

    public final void send(Fragment fragment) {
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, params);
    }

    protected abstract Intent createParams(JSON message);

    public final String getType() {
        return type;
    }

    public final Intent getParams() {
        return params;
    }

    public final Bundle getArguments() {
        return params.getExtras();
    }
}
