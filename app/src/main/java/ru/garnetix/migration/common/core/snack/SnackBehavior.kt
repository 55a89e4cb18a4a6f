/*
 * Each snack lasts LENGTH_LONG on the root kept by AbsSnackBehavior.
 */
package ru.garnetix.migration.common.core.snack

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows snackbars on the given root view.
 */
class SnackBehavior(root: View) : AbsSnackBehavior(root) {

    override fun showSnack(message: String) {
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        // A null message is shown as an empty string; tapping the action runs callback and
        // dismisses the bar.
        Snackbar.make(root, message ?: "", Snackbar.LENGTH_LONG)
            .setAction(button, callback)
            .show()
    }

    override fun showSnack(stringResId: Int) {
        Snackbar.make(root, stringResId, Snackbar.LENGTH_LONG).show()
    }
}
