/*
 * Shows an alert with the text from the "error_message" argument, or empty text when the arguments
 * or that key are missing. Its OK button dismisses it.
 */
package ru.garnetix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.R;

public class ErrorDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_error, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        // The layout's own OK button closes the dialog because the builder is given no buttons of
        // its own.
        dialogView.findViewById(R.id.ok_button).setOnClickListener(view -> dismiss());
        ((TextView) dialogView.findViewById(com.bumptech.glide.R.id.message)).setText(getArguments() != null ? getArguments().getString("error_message", "") : "");
        return builder.create();
    }
}
