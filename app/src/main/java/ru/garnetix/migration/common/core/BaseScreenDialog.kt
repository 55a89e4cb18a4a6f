/*
 * Hosts a screen as a full-screen dialog. onCreateDialog builds a transparent, title-less window
 * that fills the screen and ignores outside touches. onViewCreated sets up the snackbar helper,
 * toolbar and view model, and onStart and onStop pass those lifecycle calls on to the view model.
 * Screens inside the dialog are swapped through childFragmentManager, and each one is pushed onto
 * the back stack under its class name so popBackStackInclusive can unwind to it. Messages appear
 * as toasts, while snacks and global errors are shown only when the host is a BaseActivity.
 */
package ru.garnetix.migration.common.core

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.error.RestError
import ru.garnetix.migration.common.core.snack.SnackBehavior
import ru.garnetix.migration.common.core.snack.SnackBehaviorInterface

abstract class BaseScreenDialog : BaseDialog(), BaseDialogView {

    /**
     * Assigned in onViewCreated, so it is only usable once the view exists.
     */
    private lateinit var snack: SnackBehaviorInterface

    lateinit var toolbar: Toolbar

    abstract val viewModel: BaseViewModel<*>

    abstract val title: String

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        snack = SnackBehavior(requireView())
        toolbar = requireView().findViewById(R.id.toolbar_actionbar)
        toolbar.setNavigationOnClickListener { closeDialog() }
        toolbar.title = title
        (viewModel as BaseViewModel<BaseView>).apply {
            // The view model is cast to take this dialog as its BaseView, and the host activity as
            // its root. A host that is not a BaseActivity throws ClassCastException here. init()
            // runs only after both are set.
            root = activity as BaseActivity
            view = this@BaseScreenDialog
            init()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = RelativeLayout(activity)
        // -1 is MATCH_PARENT, here and in setLayout below, so the dialog covers the whole window.
        layout.layoutParams = ViewGroup.LayoutParams(-1, -1)

        val dialog: Dialog = Dialog(requireContext(), R.style.Theme_Garnetix)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(-1, -1)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun closeDialog() {
        dismiss()
    }

    /**
     * The code is ignored, so both overloads just dismiss.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }

    override fun replaceFragment(fragment: Fragment) {
        replaceFragment(fragment, true)
    }

    override fun replaceFragment(fragment: Fragment, animate: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        // Animations apply only once the back stack holds at least one entry, so the first screen
        // appears without animation.
        if (childFragmentManager.backStackEntryCount >= 1 && animate) {
            transaction.setCustomAnimations(R.anim.tr_child_up, R.anim.tr_exit_left, R.anim.tr_parent_back, R.anim.tr_child_back)
        }

        // The fragment's class name serves as both tag and back-stack name, which
        // popBackStackInclusive relies on.
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.name)
        transaction.addToBackStack(fragment.javaClass.name)
        // The commit still goes through after the state has been saved, but that change may not
        // survive a state restore.
        transaction.commitAllowingStateLoss()
    }

    override fun showMessage(message: String) {
        Garnetix.showToast(message)
    }

    override fun showMessage(message: Int) {
        showMessage(Garnetix.getStr(message))
    }

    override fun showSnack(message: String) {
        if (activity != null && activity is BaseActivity)
            snack.showSnack(message)
    }

    override fun showSnack(message: Int) {
        showSnack(Garnetix.getStr(message))
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        if (activity != null && activity is BaseActivity)
            snack.showSnack(message, button, callback)
    }

    override fun showError(error: RestError) {
        Garnetix.showToast(error.message)
    }

    override fun showGlobalError(restError: RestError) {
        // The error view is looked up in the activity's layout, not the dialog's. If it is absent,
        // nothing is shown.
        if (activity is BaseActivity) {
            val errorView : ErrorView? = activity?.findViewById(R.id.view_error)
            errorView?.setError(restError)
        }
    }

    /**
     * Pops every entry down to and including the newest one with this name. Names are fragment
     * class names, as set in replaceFragment.
     */
    fun popBackStackInclusive(name: String) {
        this.childFragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun popBackStackInclusive(className: Class<*>) {
        popBackStackInclusive(className.name)
    }
}
