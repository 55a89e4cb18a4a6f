/*
 * Lists what a screen offers its view model: fragment navigation, progress bar and progress
 * dialog, toasts, snackbars and error display. showError handles a single request's error, while
 * showGlobalError is for the full-screen case. BaseScreenDialog registers itself as such a view.
 */
package ru.garnetix.migration.common.core

import android.view.View
import androidx.fragment.app.Fragment
import ru.garnetix.migration.common.core.error.RestError

interface BaseView {

    fun replaceFragment(fragment: Fragment, animate: Boolean)
    fun replaceFragment(fragment: Fragment)
    fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>)
    fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View)

    fun showProgressBar()
    fun hideProgressBar()

    fun showMessage(message: String)
    fun showMessage(textId: Int)

    fun showSnack(message: String)
    fun showSnack(message: Int)
    fun showSnack(message: String?, button: String, callback: View.OnClickListener)
    fun showError(error: RestError)
    fun showGlobalError(restError: RestError)

    fun showProgressDialog()
    fun hideProgressDialog()

    fun showErrorView()
    fun hideErrorView()
}
