/*
 * A base fragment that ties a view model to the fragment lifecycle and gives it navigation over
 * its child fragments. State is restored in onCreate, and the view model is bound and initialised
 * in onViewCreated. Start and stop are forwarded to the view model, and requests are cancelled in
 * onDestroy. Children are placed in R.id.fragment_container and keyed by their simple class name,
 * which the pop-by-class and result-delivery helpers rely on. Results and back presses travel
 * recursively through nested child fragment managers, and onGetNewDns refreshes network
 * configuration before reloading the view.
 */
package ru.garnetix.migration.common.core

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.transition.MaterialContainerTransform
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.StartActivity
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.error.RestError
import ru.garnetix.migration.common.core.error.RestErrorFactory
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.remote.RemoteConfig
import ru.garnetix.preferences.Preferences

abstract class BaseAppFragment : BaseFragment(), BaseView {

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getContext() casts non-null, so a host that is not a BaseActivity throws here.
        viewModel.setRoot(context)
        (viewModel as BaseViewModel<BaseView>).setView(this)
        viewModel.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring here, in onCreate, runs before onViewCreated calls init, so the view model
        // already holds its saved state when it initialises.
        if (savedInstanceState != null) onRestoreState(savedInstanceState)
        setHasOptionsMenu(true)
        // Every subclass starts with the bottom navigation off and the toolbar on. A subclass can
        // change this after calling super.onCreate.
        setBottomNavigationEnabled(false)
        setToolbarEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // The icon is picked again on each resume, so the arrow matches the current theme setting.
        if (Preferences.getInstance().isDarkTheme)
            setNavigationIcon(Garnetix.getDrwbl(R.drawable.ic_arrow_back_white_24dp))
        else
            setNavigationIcon(Garnetix.getDrwbl(R.drawable.ic_arrow_back_black_24dp))
    }

    abstract val viewModel: BaseViewModel<*>

    /**
     * A progress bar is shown, then RemoteConfig fetches DNS data. On success the Api default is
     * set from the repository's dns, the Retrofit clients are rebuilt, and the view reloads if it
     * is an ErrorView.ErrorListener. On failure a DNS global error is shown.
     */
    fun onGetNewDns() {
        showProgressBar()
        RemoteConfig.getInstance(context).run(object : RemoteConfig.DnsCallback {
            override fun onResult(success: Boolean) {
                hideProgressBar()
                if (success) {
                    Api.updateDefault(RepositoryImpl.getInstance().dns)
                    RetrofitManager.initClients()
                    if (this@BaseAppFragment is ErrorView.ErrorListener) {
                        (this@BaseAppFragment as ErrorView.ErrorListener).onReloadView()
                    }
                } else {
                    showGlobalError(RestErrorFactory().createDnsError(true))
                }
            }

        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The cast requires the host to be a BaseActivity. Each non-null child is stored under its
        // simple class name, so if two children share a class, the later one overwrites the
        // earlier one's entry.
        val fragments = (activity as BaseActivity).getFragments(childFragmentManager)
        viewModel.onSaveState(outState)
        for (fragment in fragments.filterNotNull()) {
            childFragmentManager.putFragment(
                outState,
                fragment.javaClass.simpleName,
                fragment
            )
        }
    }

    open fun onRestoreState(savedState: Bundle) {
        viewModel.restore(savedState)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancelAllRequests()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    open fun actionLogout() {
        // This closes the host activity and then launches the start screen in its place.
        context.finish()
        startActivity(StartActivity.getStartIntent(context))
    }

    open fun replaceFragmentWithoutStack(fragment: Fragment) {
        // No back-stack entry is added, so a back press cannot return to the replaced fragment.
        val transaction =
            childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View) {
        replaceFragmentWithTransition(fragment, listOf(transitionView))
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>) {
        // Each view is registered under its own transitionName, so the incoming fragment must use
        // the same names for the container transform to match them.
        fragment.sharedElementEnterTransition = MaterialContainerTransform()
        val transaction = childFragmentManager.beginTransaction()
        for (view in transitionListView)
            transaction.addSharedElement(
                view,
                view.transitionName
            )
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
        transaction.addToBackStack(fragment.javaClass.simpleName)
        transaction.commitAllowingStateLoss()
    }

    override fun replaceFragment(fragment: Fragment) {
        replaceFragment(fragment, true)
    }

    override fun replaceFragment(fragment: Fragment, animate: Boolean) {
        val transaction =
            childFragmentManager.beginTransaction()
        if (childFragmentManager.backStackEntryCount >= 0 && animate) transaction.setCustomAnimations(
            R.anim.tr_child_up,
            R.anim.tr_exit_left,
            R.anim.tr_parent_back,
            R.anim.tr_child_back
        )
        // The simple class name is used as both tag and back-stack name, and popBackStack(Class)
        // and popBackStackInclusive(Class) look entries up by it.
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
        transaction.addToBackStack(fragment.javaClass.simpleName)
        transaction.commitAllowingStateLoss()
    }

    override fun showError(error: RestError) {
        Garnetix.showToast(error.message)
    }

    override fun showGlobalError(restError: RestError) {
        if (activity != null && activity is BaseActivity)
            // This looks up the ErrorView in the host activity's layout by id and shows the error
            // there. Nothing happens if the host is not a BaseActivity.
            context.findViewById<ErrorView>(R.id.view_error)
                .setError(restError)
    }

    override fun showMessage(message: String) {
        Garnetix.showToast(message)
    }

    override fun showMessage(message: Int) {
        showMessage(Garnetix.getStr(message))
    }

    override fun showSnack(message: String) {
        if (activity != null && activity is BaseActivity)
            (activity as Root).showSnack(message)
    }

    override fun showSnack(message: Int) {
        // The string resource is resolved first, so the same BaseActivity check applies.
        showSnack(Garnetix.getStr(message))
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        if (activity != null && activity is BaseActivity)
            (activity as Root).showSnack(message, button, callback)
    }

    /**
     * This throws when parentFragment is null or is not a BaseAppFragment.
     */
    open val parent: BaseAppFragment
        get() = parentFragment as BaseAppFragment

    open fun clearBackStack() {
        try {
            // Popping inclusively from the first entry empties the whole back stack, and it
            // happens synchronously. An IllegalStateException is printed and swallowed, leaving
            // the stack as it was.
            if (childFragmentManager.backStackEntryCount != 0) {
                val name: String? = childFragmentManager.getBackStackEntryAt(0).name
                childFragmentManager.popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    fun popBackStackInclusive(name: String) {
        // This pop is queued rather than immediate, and it removes the named entry together with
        // everything above it.
        childFragmentManager.popBackStack(
            name,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }
    fun popBackStackInclusive(className: Class<*>) {
        popBackStackInclusive(className.simpleName)
    }

    fun popBackStack(name: String) {
        // Flag 0 keeps the named entry and pops only the entries above it.
        childFragmentManager.popBackStack(
            name,
            0
        )
    }

    fun popBackStack() {
        childFragmentManager.popBackStack()
    }

    fun popBackStack(className: Class<*>) {
        popBackStack(className.simpleName)
    }

    fun sendResultToTarget(target: Class<*>, request: Int, result: Int, data: Intent?) {
        sendResultToTarget(target, null, request, result, data)
    }

    fun sendResultToTarget(target: String, request: Int, result: Int, data: Intent?) {
        sendResultToTarget(target, null, request, result, data)
    }

    /**
     * This is a depth-first search over nested child managers, matching on the exact class, so
     * subclasses do not match. The return ends only the current level, so after a match inside a
     * nested child the outer loop goes on and can deliver to a later match too.
     */
    private fun sendResultToTarget(
        target: Class<*>,
        root: Fragment?,
        request: Int,
        result: Int,
        data: Intent?
    ) {
        val fragmentManager = root?.childFragmentManager ?: childFragmentManager
        val fragments = context.getFragments(fragmentManager)
        for (fragment in fragments) {
            if (fragment != null) {
                if (fragment::class.java == target) {
                    fragment.onActivityResult(request, result, data)
                    return
                }
                sendResultToTarget(target, fragment, request, result, data)
            }
        }
    }

    /**
     * This has the same walk as the Class overload but compares simple names, so classes from
     * different packages with the same simple name both count as targets.
     */
    private fun sendResultToTarget(
        target: String,
        root: Fragment?,
        request: Int,
        result: Int,
        data: Intent?
    ) {
        val fragmentManager = root?.childFragmentManager ?: childFragmentManager
        val fragments = context.getFragments(fragmentManager)
        for (fragment in fragments) {
            if (fragment != null) {
                if (fragment::class.java.simpleName == target) {
                    fragment.onActivityResult(request, result, data)
                    return
                }
                sendResultToTarget(target, fragment, request, result, data)
            }
        }
    }

    open fun sendResultToChilds(requestCode: Int, resultCode: Int, data: Intent?) {
        sendResultToChilds(null, requestCode, resultCode, data)
    }

    private fun sendResultToChilds(
        curFragment: Fragment?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // A detached fragment has no activity, so the list stays empty and nothing is delivered.
        val activity = activity as BaseActivity?
        var fragments: List<Fragment?> = emptyList()
        if (activity != null) {
            val fragmentManager = curFragment?.childFragmentManager ?: childFragmentManager
            fragments = activity.getFragments(fragmentManager) ?: emptyList()
        }
        // Each descendant receives the result, with a parent always before its own children.
        for (fragment in fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data)
                sendResultToChilds(fragment, requestCode, resultCode, data)
            }
        }
    }

    open fun onBackPressed(): Boolean {
        // Visible BaseAppFragment children get the first chance to handle the press. Otherwise
        // this fragment pops its own stack, but only while it is user-visible and the stack is
        // non-empty. Returning false leaves the press to the caller.
        return when {
            handleBackPressed(childFragmentManager) -> true
            isUserVisible && childFragmentManager.backStackEntryCount > 0 -> {
                childFragmentManager.popBackStack()
                true
            }
            else -> false
        }
    }

    fun handleBackPressed(manager: FragmentManager): Boolean {
        // Children are tried in manager order, and the first one that returns true stops the loop.
        // Invisible children and non-BaseAppFragment children are skipped.
        for (fragment in manager.fragments) {
            if (fragment != null && fragment.isVisible && fragment is BaseAppFragment) {
                if (fragment.onBackPressed())
                    return true
            }
        }
        return false
    }

}
