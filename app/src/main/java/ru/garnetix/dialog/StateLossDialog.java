/*
 * Replaces show with a transaction committed by commitAllowingStateLoss, so showing the dialog
 * after the host has saved its state does not throw; the add may then be lost if that state is
 * restored.
 */
package ru.garnetix.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class StateLossDialog extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

}
