package ru.garnetix.migration.common.core

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Dialog base; progress and error views belong to the host activity.
 */
abstract class BaseDialog : DialogFragment() {

    /**
     * The simple class name is the tag.
     */
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, javaClass.simpleName)

    open fun showProgressBar() {
        (activity as? Root)?.showProgressBar()
    }

    open fun hideProgressBar() {
        (activity as? Root)?.hideProgressBar()
    }

    open fun showProgressDialog() {
        (activity as? Root)?.showProgressDialog()
    }

    open fun hideProgressDialog() {
        (activity as? Root)?.hideProgressDialog()
    }

    open fun showErrorView() {}

    open fun hideErrorView() {}
}
