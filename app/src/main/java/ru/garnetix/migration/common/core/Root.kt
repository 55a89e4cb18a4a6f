package ru.garnetix.migration.common.core

import android.view.View
import ru.garnetix.migration.common.ErrorView

/**
 * Lists what the host activity offers as root: shared progress indicators, snackbars, an error
 * view with a click listener, and logout.
 */
interface Root {

    fun showProgressBar()
    fun hideProgressBar()

    fun showSnack(stringResId: Int)
    fun showSnack(message: String)
    fun showSnack(message: String?, button: String, callback: View.OnClickListener)

    fun logout()

    fun showErrorView()
    fun hideErrorView()
    fun setOnErrorClick(listener: ErrorView.ErrorListener?)

    fun showProgressDialog()
    fun hideProgressDialog()

}
