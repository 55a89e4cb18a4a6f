/*
 * Provides a base for bottom-sheet dialog fragments that host child fragments in a container, bind
 * a view model to the dialog, and route toasts, snackbars and progress indicators to the host
 * activity. onCreateDialog builds a themed sheet that reapplies currentState each time it is
 * shown, and onPause refreshes that value from the sheet behavior. onViewCreated sets up the snack
 * helper, the optional toolbar and the view model, so snack and toolbar calls do nothing before it
 * runs and after onDestroy clears them. Navigation inside the sheet goes through the child
 * fragment manager, and each replacement is pushed onto its back stack under the fragment's class
 * name.
 */
package ru.garnetix.migration.common.core

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.transition.MaterialContainerTransform

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.error.RestError
import ru.garnetix.migration.common.core.snack.SnackBehavior
import ru.garnetix.migration.common.core.snack.SnackBehaviorInterface
import ru.garnetix.migration.util.KeyboardUtil
import ru.garnetix.preferences.Preferences

/**
 * Subclasses supply the toolbar title, whether a toolbar is shown, and the view model that is
 * wired up in onViewCreated.
 */
abstract class BaseBottomDialog : BottomSheetDialogFragment(),
    BaseDialogView {

    /**
     * Set from the fragment's root view in onViewCreated and cleared in onDestroy; the snack
     * helper is built on it.
     */
    private var rootView: NestedScrollView? = null

    private var snack: SnackBehaviorInterface? = null

    var toolbar: Toolbar? = null

    /**
     * When true, onViewCreated asks KeyboardUtil to show the keyboard for this dialog.
     */
    var keyboardEnabled: Boolean = true
    /**
     * Sheet state applied whenever the dialog is shown; it starts expanded and is overwritten on
     * each pause.
     */
    var currentState: Int = BottomSheetBehavior.STATE_EXPANDED

    abstract val title: String

    abstract var isToolbar: Boolean

    abstract val viewModel: BaseViewModel<*>

    override fun showError(error: RestError) {
        Garnetix.showToast(error.message)
    }

    override fun closeDialog() {
        dismiss()
    }

    override fun replaceFragment(fragment: Fragment) {
        replaceFragment(fragment, true)
    }

    /**
     * When the back stack is empty, or when animate is false, the container is replaced without
     * custom animations. Later animated calls set enter, exit, pop-enter and pop-exit animations.
     * In both cases the entry is added to the back stack, so back navigation can return to the
     * previous child.
     */
    override fun replaceFragment(fragment: Fragment, animate: Boolean) {
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        if (manager.backStackEntryCount < 1 || !animate)
            transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.name)
        else {
            transaction.setCustomAnimations(
                R.anim.tr_child_up,
                R.anim.tr_exit_left,
                R.anim.tr_parent_back,
                R.anim.tr_child_back
            )
            transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.name)
        }
        transaction.addToBackStack(fragment.javaClass.name)
        // Allowing state loss lets the commit go through even after state has been saved, although
        // the transaction may then not be restored.
        transaction.commitAllowingStateLoss()
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View) {
        replaceFragmentWithTransition(fragment, listOf(transitionView))
    }

    override fun replaceFragmentWithTransition(
        fragment: Fragment,
        transitionListView: List<View>
    ) {
        // Only the incoming fragment gets a container transform, and each view is matched under
        // its own transitionName. The target fragment must give its views the same names.
        fragment.sharedElementEnterTransition = MaterialContainerTransform()
        val transaction = childFragmentManager.beginTransaction()
        for (view in transitionListView) {
            transaction.addSharedElement(
                view,
                view.transitionName
            )
        }
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.name)
        transaction.addToBackStack(fragment.javaClass.name)
        transaction.commitAllowingStateLoss()
    }

    override fun showSnack(message: String) {
        // Snack messages are dropped unless the host is a BaseActivity and onViewCreated has
        // already created the snack helper.
        if (activity != null && activity is BaseActivity) {
            snack?.showSnack(message)
        }
    }

    override fun showGlobalError(restError: RestError) {
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        if (activity != null && activity is BaseActivity) {
            snack?.showSnack(message, button, callback)
        }
    }

    override fun showMessage(message: String) {
        Garnetix.showToast(message)
    }

    override fun showMessage(message: Int) {
        showMessage(Garnetix.getStr(message))
    }

    override fun showSnack(message: Int) {
        if (activity != null && activity is BaseActivity) {
            snack?.showSnack(message)
        }
    }

    override fun hideProgressDialog() {
        // Progress calls forward to the host cast to Root, and they do nothing when the host is
        // not a BaseActivity.
        if (activity != null && activity is BaseActivity) {
            (activity as Root).hideProgressDialog()
        }
    }

    override fun showProgressDialog() {
        if (activity != null && activity is BaseActivity) {
            (activity as Root).showProgressDialog()
        }
    }

    override fun showErrorView() {}

    override fun hideErrorView() {}

    override fun showProgressBar() {
        if (activity != null && activity is BaseActivity) {
            (activity as Root).showProgressBar()
        }
    }

    override fun hideProgressBar() {
        if (activity != null && activity is BaseActivity) {
            (activity as Root).hideProgressBar()
        }
    }

    /**
     * Returns the host activity as the context; the cast throws if the fragment is detached or its
     * host is a different activity type.
     */
    override fun getContext(): BaseActivity {
        return activity as BaseActivity
    }

    /**
     * Returns the fragment two levels up, cast to BaseAppFragment, or null when either parent is
     * missing.
     */
    fun getParent(): BaseAppFragment? = parentFragment?.parentFragment as BaseAppFragment?

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dark or light sheet theme is chosen from Preferences each time the dialog is
        // created; apart from the theme, both branches set the same show listener.
        return if (Preferences.getInstance().isDarkTheme) {
            BottomSheetDialog(context!!, R.style.AppBottomSheetDialogThemeDark).apply {
                setOnShowListener {
                    val parent =
                        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
                    // restore the last remembered sheet state
                    BottomSheetBehavior.from(parent).apply {
                        state = currentState
                        currentState = state
                    }
                }
            }
        } else {
            BottomSheetDialog(context!!, R.style.AppBottomSheetDialogThemeLight).apply {
                setOnShowListener {
                    val parent =
                        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
                    // restore the last remembered sheet state
                    BottomSheetBehavior.from(parent).apply {
                        state = currentState
                        currentState = state
                    }
                }
            }
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        if (keyboardEnabled) {
            KeyboardUtil.showKeyboardFromDialog(dialog)
        }
        // The layout's root must be a NestedScrollView, or this cast throws a ClassCastException.
        rootView = v as NestedScrollView
        snack = SnackBehavior(rootView!!)
        if (isToolbar) {
            // The toolbar is looked up only when isToolbar is true, and in that case the layout
            // must contain toolbar_actionbar. Its navigation button closes the dialog.
            toolbar = requireView().findViewById(R.id.toolbar_actionbar)
            toolbar?.setNavigationOnClickListener { closeDialog() }
            toolbar?.title = title
        }
        // The view model receives the host root and this dialog as its view before init runs, so
        // init can already call back into the view.
        val presenter = viewModel
        presenter.setRoot(context as Root?)
        // The star-projected view model is cast so that setView accepts this dialog.
        @Suppress("UNCHECKED_CAST")
        (presenter as BaseViewModel<BaseView>).setView(this)
        presenter.init()
    }

    override fun onStart() {
        super.onStart()
        // The view model's start and stop hooks follow the fragment's own onStart and onStop.
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onPause() {
        super.onPause()
        // remember the sheet state so it can be restored when shown again
        dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            currentState = BottomSheetBehavior.from(it).state
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After these references are cleared, snack calls do nothing and the toolbar property
        // reads null.
        rootView = null
        snack = null
        toolbar = null
    }

    /**
     * Shows the dialog tagged with the subclass's simple class name.
     */
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, javaClass.simpleName)
}
