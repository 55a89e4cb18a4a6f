/*
 * Contract for showing snacks from text, text with an action, or a resource.
 */
package ru.garnetix.migration.common.core.snack

import android.view.View

interface SnackBehaviorInterface {
    fun showSnack(message: String)
    fun showSnack(message: String?, button: String, callback: View.OnClickListener)
    fun showSnack(stringResId: Int)
}
