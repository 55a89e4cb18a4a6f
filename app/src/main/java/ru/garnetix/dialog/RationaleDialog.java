/*
 * Explains why a permission is needed before asking for it. newInstance stores the request code,
 * the permission and the message in the fragment arguments, so they survive when the fragment is
 * recreated. onCreateDialog reads them back. OK calls ActivityCompat.requestPermissions for that
 * single permission, and the outcome reaches the activity's permission-result callback under the
 * stored request code. Cancel only closes the dialog.
 */
package ru.garnetix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

public class RationaleDialog extends DialogFragment {

    private static final String ARGUMENT_PERMISSION_REQUEST_CODE = "requestCode";
    private static final String MESSAGE = "message";
    private static final String PERMISSION = "permission";

    /**
     * Always create the dialog through this method. onCreateDialog reads the arguments without a
     * null check.
     */
    public static RationaleDialog newInstance(int requestCode, String permission, String message) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PERMISSION_REQUEST_CODE, requestCode);
        arguments.putString(PERMISSION, permission);
        arguments.putString(MESSAGE, message);

        RationaleDialog dialog = new RationaleDialog();
        dialog.setArguments(arguments);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The permission and request code are copied into final locals so the OK-button lambda can
        // capture them.
        final Bundle arguments = getArguments();
        final int requestCode = arguments.getInt(ARGUMENT_PERMISSION_REQUEST_CODE);
        final String permission = arguments.getString(PERMISSION);

        return new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString(MESSAGE))
                .setPositiveButton(android.R.string.ok,
						(dialog, which) -> ActivityCompat.requestPermissions(getActivity(), new String[] { permission }, requestCode)
				)
				.setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
