/*
 * A base dialog that binds a view model to itself and carries out the view callbacks: toasts for
 * messages and errors, the host activity's snackbar for snacks, and child-fragment swaps inside
 * its own container. onViewCreated does the binding in a fixed order: it gives the view model its
 * root, then attaches this dialog as the view, then calls init. Global errors and shared-element
 * transitions are accepted but do nothing.
 */
package ru.garnetix.migration.common.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.error.RestError

abstract class BaseAlertDialog : BaseDialog(), BaseDialogView {

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The nullable cast allows a null context, but a non-null context that is not a Root
        // throws here.
        viewModel.setRoot(context as Root?)
        (viewModel as BaseViewModel<BaseView>).setView(this)
        viewModel.init()
    }

    abstract val viewModel: BaseViewModel<*>

    override fun showGlobalError(restError: RestError) {}

    override fun closeDialog() {
        dismiss()
    }

    override fun replaceFragment(fragment: Fragment) {
        replaceFragment(fragment, true)
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View) {}
    override fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>) {}

    override fun replaceFragment(fragment: Fragment, animate: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        // The first fragment is never animated. With an empty back stack the count is 0, so the
        // replace runs with no custom animations even when animate is true.
        if (childFragmentManager.backStackEntryCount >= 1 && animate)
            transaction.setCustomAnimations(
                R.anim.tr_child_up,
                R.anim.tr_exit_left,
                R.anim.tr_parent_back,
                R.anim.tr_child_back)

        // The tag and back-stack name use the fully qualified class name, whereas BaseAppFragment
        // uses the simple name.
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.name)
        transaction.addToBackStack(fragment.javaClass.name)
        // This commit still runs after state has been saved, at the cost of the change possibly
        // being lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun showMessage(message: String) {
        Garnetix.showToast(message)
    }

    override fun showMessage(message: Int) {
        showMessage(Garnetix.getStr(message))
    }

    override fun showSnack(message: String) {
        // When the host is not a BaseActivity the snack is silently dropped.
        if (activity != null && activity is BaseActivity)
            (activity as Root?)?.showSnack(message)
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        if (activity != null && activity is BaseActivity)
            (activity as Root).showSnack(message, button, callback)
    }

    override fun showSnack(message: Int) {
        if (activity != null && activity is BaseActivity)
            (activity as Root).showSnack(message)
    }

    override fun showError(error: RestError) {
        Garnetix.showToast(error.message)
    }

}
