/*
 * Callback that receives a Bundle of arguments through onDialogCreated.
 */
package ru.garnetix.listener;

import android.os.Bundle;

public interface DialogCreateListener {
    void onDialogCreated(Bundle arguments);
}
