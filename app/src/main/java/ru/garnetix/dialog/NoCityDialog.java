/*
 * Shows a dialog saying a city is unavailable, with text that depends on which fragment hosts it.
 * Under ChooseCityFragment it shows the city_error text and a write button that opens an email URI
 * from Garnetix.generateEmailUri. Under any other host it shows not_found_city_message and hides
 * the write button. The message and write fields are assigned in onCreateDialog before
 * setupMessage reads them. The cancel button, the back key and a touch outside all close the
 * dialog.
 */
package ru.garnetix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.migration.module.auth.city.ChooseCityFragment;

public class NoCityDialog extends DialogFragment implements View.OnClickListener {

    private TextView message;
    private View write;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_city, null);
        // The no_city view is made visible here, so the layout may start with it hidden.
        dialogView.findViewById(R.id.no_city).setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        message = dialogView.findViewById(com.bumptech.glide.R.id.message);
        dialogView.findViewById(net.garnetix.romanovna.R.id.message_no_city_write_button).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);
        write = dialogView.findViewById(net.garnetix.romanovna.R.id.message_no_city_write_button);
        write.setVisibility(View.VISIBLE);
        setupMessage();
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void setupMessage() {
        // A dialog shown through an activity's FragmentManager has no parent fragment, so it takes
        // the else branch. SpecifyCityDialog.showError shows it that way.
        if (getParentFragment() instanceof ChooseCityFragment) {
            if (message != null) {
                message.setText(Garnetix.getStr(R.string.city_error, Garnetix.getStr(R.string.garnetix_not_in_your_country_yet)));
            }
        } else {
            if (message != null) {
                message.setText(getString(R.string.not_found_city_message));
                // The write button is hidden only when the message view was found, since this line
                // sits inside that null check.
                write.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == net.garnetix.romanovna.R.id.message_no_city_write_button) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Garnetix.generateEmailUri());
            // With no app able to handle the email URI, startActivity throws, and the user gets a
            // toast instead of a crash.
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Garnetix.showToast(Garnetix.getStr(R.string.no_email_apps_found));
            }
        }
        // The two ids are checked separately, and only the cancel button closes the dialog.
        if (view.getId() == R.id.cancel_button) {
            dismiss();
        }
    }
}
