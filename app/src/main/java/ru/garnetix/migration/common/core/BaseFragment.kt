/*
 * Setters store what the screen wants in fields and onResume pushes it to the BaseActivity; bottom
 * navigation and toolbar setters also push at once when resumed. Nothing is pushed while the
 * fragment sits inside a DialogFragment. Progress and error calls go to the activity when it
 * implements Root.
 */
package ru.garnetix.migration.common.core

import android.graphics.drawable.Drawable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.garnetix.migration.common.ErrorView

/**
 * Keeps what a screen wants from its host activity (bottom navigation, toolbar, collapsing header)
 * and applies it whenever the screen resumes.
 */
abstract class BaseFragment : Fragment() {

    var isShown = false

    var isBottomNavigationEnabled = false
        /**
         * The JVM-named setter keeps the property setter from clashing with
         * setBottomNavigationEnabled below.
         */
        @JvmName("assignBottomNavigationEnabled") set

    var isCollapsible = false
        @JvmName("assignCollapsible") set

    private var isToolbarEnabled = true

    /**
     * Visible, and so are all of its parents.
     */
    val isUserVisible: Boolean
        get() = isVisible && (parentFragment as? BaseFragment)?.isUserVisible ?: true

    /**
     * Throws when the fragment is not attached to a BaseActivity.
     */
    override fun getContext(): BaseActivity = activity as BaseActivity

    /**
     * Layout id inflated into the collapsing header when isCollapsible; 0 by default.
     */
    open fun getInsertCollapsingLayout(): Int = 0

    fun setBottomNavigationEnabled(enabled: Boolean) {
        isBottomNavigationEnabled = enabled
        if (isResumed && !isInDialog()) context.setBottomNavigationEnabled(enabled)
    }

    fun setCollapsible(collapsible: Boolean) {
        // Unlike the other setters this does not touch the activity; it takes effect on the next
        // onResume.
        isCollapsible = collapsible
    }

    fun setToolbarEnabled(enabled: Boolean) {
        isToolbarEnabled = enabled
        if (isResumed && !isInDialog()) context.setToolbarVisibility(enabled)
    }

    /**
     * Applied directly to the toolbar; onResume does not reset it.
     */
    fun setNavigationIcon(icon: Drawable?) {
        (activity as? BaseActivity)?.toolbar?.navigationIcon = icon
    }

    override fun onResume() {
        super.onResume()
        if (isInDialog()) return
        context.setBottomNavigationEnabled(isBottomNavigationEnabled)
        context.setToolbarVisibility(isToolbarEnabled)
        // The old collapsing layout is removed first, so the previous screen's header does not
        // stay under this one.
        context.removeCollapsingLayout()
        if (isCollapsible) {
            context.inflateCollapsingLayout(getInsertCollapsingLayout())
            context.enableCollapsing(true)
        } else {
            context.disableCollapsing()
        }
    }

    /**
     * Walks parentFragment up to the top; a match at any level counts.
     */
    private fun isInDialog(): Boolean =
        generateSequence(parentFragment) { it.parentFragment }.any { it is DialogFragment }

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

    /**
     * A screen that can reload becomes the retry target of the error view.
     */
    open fun showErrorView() {
        val root = activity as? Root ?: return
        // Only a screen that implements ErrorListener is registered; otherwise no click target is
        // set here.
        if (this is ErrorView.ErrorListener) root.setOnErrorClick(this)
        root.showErrorView()
    }

    open fun hideErrorView() {
        (activity as? Root)?.hideErrorView()
    }
}
