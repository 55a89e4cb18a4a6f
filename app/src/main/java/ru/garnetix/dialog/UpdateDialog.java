/*
 * Announces an app update, and the "critical" argument decides how strict the dialog is. A
 * critical update uses stronger header and message texts, blocks the back key and hides the cancel
 * button. A normal update records in Preferences that the dialog has been shown. Download opens
 * the store page for this app's package name through a market URI, and if no app can open it,
 * nothing happens. Cancel closes the dialog with state loss allowed.
 */
package ru.garnetix.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.R;
import ru.garnetix.preferences.Preferences;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {

    private View dialogView;
    private boolean critical = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update, null, false);
        TextView header = dialogView.findViewById(R.id.header);
        TextView message = dialogView.findViewById(com.bumptech.glide.R.id.message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        // Arguments must be present; a missing "critical" key reads as false.
        critical = getArguments().getBoolean("critical");
        header.setText(critical ? R.string.critical_update_app : R.string.app_updating);
        message.setText(critical ? R.string.new_critical_update : R.string.new_version_message);
        Dialog dialog = builder.create();
        // This fragment-level flag controls whether the back key can close the dialog.
        setCancelable(!critical);
        if (!critical) {
            // The flag is written when the dialog is built, not when the user closes it.
            Preferences.getInstance().setUpdateDialogShow(true);
        }
        dialog.setCanceledOnTouchOutside(!critical);
        // Must run after dialogView is inflated above, since it looks up the buttons in it.
        setupDialogView();
        return builder.create();
    }

    private void setupDialogView() {
        dialogView.findViewById(R.id.download_button).setOnClickListener(this);
        // Only visibility changes here; the listener below is still attached to the hidden cancel
        // button.
        if (critical) {
            dialogView.findViewById(R.id.cancel_button).setVisibility(View.GONE);
        }
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.download_button) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
            } catch (ActivityNotFoundException ignore) {
            }
        }
        if (view.getId() == R.id.cancel_button) {
            dismissAllowingStateLoss();
        }
    }
}
