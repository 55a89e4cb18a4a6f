/*
 * Base screen for the app's activities: it applies the stored or system theme and locale, inflates
 * the subclass layout, and wires the shared toolbar, collapsing header, progress views, snackbars
 * and bottom navigation. Activity results and permission results are fanned out depth-first to
 * nested BaseAppFragment and BaseBottomDialog instances, found through a reflective list of active
 * fragments. The same reflective list drives lookups of fragments and dialogs by class or simple
 * name. The toolbar fields are lateinit and filled in onCreate, so the collapsing, color and title
 * helpers must only run after onCreate has set the content view.
 */
package ru.garnetix.migration.common.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout

import io.reactivex.disposables.CompositeDisposable

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BadgedBottomNavigationView
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.Loader
import ru.garnetix.migration.common.core.snack.SnackBehavior
import ru.garnetix.migration.common.core.snack.SnackBehaviorInterface
import ru.garnetix.migration.data.network.CookieStorage
import ru.garnetix.migration.data.network.appservices.AppForegroundService
import ru.garnetix.migration.module.navigation.NavigationFragment
import ru.garnetix.migration.module.navigation.dashboard.DashboardFragment
import ru.garnetix.preferences.Preferences
import ru.garnetix.service.BadgesService
import ru.garnetix.util.isDarkThemeOn
import ru.garnetix.util.LocaleHelper

abstract class BaseActivity : AppCompatActivity(), Root {

    /**
     * Toolbar, dialog and container views below are looked up once in initToolbar and
     * initProgressDialog; touching them before onCreate finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbarShadow: View
    private lateinit var progressDialog: Dialog
    /**
     * Extra pixel height of the collapsing header, set by setCollapsingHeight and only read by
     * enableCollapsing.
     */
    private var collapsingHeight: Int = 0
    private lateinit var snack: SnackBehaviorInterface
    lateinit var collapsingToolbar: SubtitleCollapsingToolbarLayout
    lateinit var toolbar: Toolbar
    private lateinit var collapsingContainer: FrameLayout
    private lateinit var appBarLayout: AppBarLayout
    private var bottomNav: BadgedBottomNavigationView? = null
    /**
     * When true, the next onResume skips the return-from-background handling and then clears
     * itself.
     */
    private var customActivityStarted: Boolean = false
    private var isFromToolbarBack: Boolean = false

    var toolbarColor = 0
        set(value) {
            field = value

            collapsingToolbar.setStatusBarScrimColor(value)
            collapsingToolbar.setContentScrimColor(value)
            toolbar.setBackgroundColor(value)
            appBarLayout.setBackgroundColor(value)
            collapsingContainer.setBackgroundColor(value)
        }

    var compositeDisposable = CompositeDisposable()
    var currentTitle: CharSequence = ""
    var subTitle: CharSequence = ""
    private var heightToolbar = Garnetix.getDimen(R.dimen.toolbar_height_56dp)

    abstract val layoutId: Int

    companion object {
        const val LOGOUT_CODE = 1123

        /**
         * Runs once when the class is loaded, before any activity instance inflates vector
         * drawables from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun onStart() {
        super.onStart()
        // Badge work is enqueued on every start while a user is authenticated, so counts refresh
        // each time a screen becomes visible.
        if (Preferences.getInstance().isUserAuthenticated()) {
            BadgesService.enqueueWork(
                Garnetix.getAppContext(),
                Intent(Garnetix.getAppContext(), BadgesService::class.java)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val app = application as Garnetix
        // The foreground service starts only on a real return from background, not when this
        // activity launched its own child activity; otherwise the one-shot flag is cleared here.
        if (app.fromBackground() && !customActivityStarted) {
            AppForegroundService.start()
            app.getLifecycleObserver().setWasInBackground(false)
            // A non-zero PUSH extra is reset to 0 so that a later resume does not see the push
            // marker again.
            if (intent.getIntExtra("PUSH", 0) != 0) {
                intent.putExtra("PUSH", 0)
            }
        } else
            customActivityStarted = false
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped by LocaleHelper before anything reads resources, so strings
        // follow the app language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun logout() {
        // Clears stored auth and cookies, then sends UPDATE_CODE with RESULT_OK through
        // onActivityResult, which reaches every nested base fragment, and finally delivers
        // LOGOUT_CODE to the first NavigationFragment match.
        Preferences.getInstance().deleteAuth()
        CookieStorage.getInstance().clear()
        onActivityResult(DashboardFragment.UPDATE_CODE, Activity.RESULT_OK, null)
        sendResultToTarget(
            NavigationFragment::class.java, LOGOUT_CODE, Activity.RESULT_OK, Intent()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView, otherwise the layout is
        // inflated with the manifest theme.
        setCustomTheme()
        LocaleHelper.setActivityLang(baseContext)
        super.onCreate(savedInstanceState)
        // setContentView must precede initToolbar and the findViewById calls below, which all
        // expect ids from the subclass layout.
        setContentView(layoutId)
        initToolbar()
        // A fresh CompositeDisposable is created for each activity instance; onDestroy disposes
        // it.
        compositeDisposable = CompositeDisposable()
        initProgressDialog()
        snack = SnackBehavior(findViewById(R.id.root_view))
        bottomNav = findViewById(R.id.bottomNavigation)
        // Only a recreated activity gets onRestoreState, which brings back the title and the
        // custom-activity flag.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState)
        }
    }

    private fun setCustomTheme() {
        // When following the system, the stored light/dark preference is overwritten to match the
        // system; otherwise the stored choice alone decides the night mode and theme.
        val isFollowSystemTheme = Preferences.getInstance().isFollowSystemTheme()
        if (isFollowSystemTheme) {
            val isDarkThemeOnSystem = isDarkThemeOn(this)
            if (isDarkThemeOnSystem) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                Preferences.getInstance().setDarkTheme()
                setTheme(R.style.Theme_Garnetix_Dark)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                Preferences.getInstance().setLightTheme()
                setTheme(R.style.Theme_Garnetix_Light)
            }
        } else {
            val isUserThemeDark = Preferences.getInstance().isDarkTheme()
            if (isUserThemeDark) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                setTheme(R.style.Theme_Garnetix_Dark)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                setTheme(R.style.Theme_Garnetix_Light)
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped; every other result code is delivered to all nested base
        // fragments and dialogs, parents before their children.
        if (resultCode != Activity.RESULT_CANCELED) {
            sendResultToFragments(requestCode, resultCode, data)
        }
    }

    private fun sendResultToTarget(
        targetClass: Class<*>,
        parentFragment: Fragment?,
        requestId: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // A detached parent has no usable child manager, so that branch is skipped; a null parent
        // means the search starts at the activity's own manager.
        if (parentFragment != null && !parentFragment.isAdded) return
        val fm = parentFragment?.childFragmentManager ?: supportFragmentManager
        // Depth-first search that only enters BaseAppFragment and BaseBottomDialog; other
        // fragments and their children are never visited.
        getFragments(fm).forEach {
            if (it is BaseAppFragment || it is BaseBottomDialog) {
                if (it::class.java == targetClass || targetClass.isInstance(it)) {
                    it.onActivityResult(requestId, resultCode, data)
                    // This return leaves only the current recursion level; the callers above keep
                    // scanning their remaining fragments.
                    return
                } else {
                    sendResultToTarget(targetClass, it, requestId, resultCode, data)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Visible top-level BaseAppFragments may consume back first; if none does, a back stack
        // entry is popped, and with an empty stack the activity finishes.
        if (handleBackPressed(supportFragmentManager).not()) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                super.onBackPressed()
            } else {
                finish()
            }
        }
        isFromToolbarBack = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go to every nested BaseAppFragment and BaseBottomDialog after the
        // activity's own handling.
        sendPermissionToFragment(requestCode, permissions, grantResults)
    }

    open fun setScrim(@ColorInt colorCompat: Int) {
        collapsingToolbar.setStatusBarScrimColor(colorCompat)
        collapsingToolbar.setContentScrimColor(colorCompat)
    }

    open fun setStatusBarColor(@ColorInt colorCompat: Int) {
        window.statusBarColor = colorCompat
    }

    fun setStatusBarLight() {
        // A new controller is built on each call; light status bars mean dark icons, and
        // setStatusBarDark below reverses this.
        val wic =
            WindowInsetsControllerCompat(
                window,
                window.decorView
            )
        wic.isAppearanceLightStatusBars = true
    }

    fun setStatusBarDark() {
        val wic =
            WindowInsetsControllerCompat(
                window,
                window.decorView
            )
        wic.isAppearanceLightStatusBars = false
    }

    private fun setupActionBar() {
        supportActionBar?.run {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp)
        }
    }

    private fun initProgressDialog() {
        // The dialog cannot be dismissed by back or outside taps, so only hideProgressDialog
        // closes it; its transparent window shows just the dialog_progress content.
        progressDialog = Dialog(this).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.dialog_progress)
        }
    }

    override fun showProgressDialog() {
        progressDialog.show()
    }

    override fun showErrorView() {
        // Swaps the fragment container for the error view and stops the loader; hideErrorView
        // swaps them back but leaves the loader hidden.
        hideProgressBar()
        findViewById<View>(R.id.fragment_container).visibility = View.GONE
        findViewById<View>(R.id.view_error).visibility = View.VISIBLE
    }

    override fun hideErrorView() {
        findViewById<View>(R.id.fragment_container).visibility = View.VISIBLE
        findViewById<View>(R.id.view_error).visibility = View.GONE
    }

    override fun showSnack(message: String) {
        snack.showSnack(message)
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        snack.showSnack(message, button, callback)
    }

    override fun showSnack(stringResId: Int) {
        snack.showSnack(stringResId)
    }

    override fun setOnErrorClick(listener: ErrorView.ErrorListener?) {
        findViewById<ErrorView>(R.id.view_error).errorListener = listener
    }

    override fun hideProgressDialog() {
        progressDialog.dismiss()
    }

    override fun hideProgressBar() {
        // The loader is looked up as nullable, so layouts without progress_bar make these calls
        // no-ops.
        findViewById<Loader?>(R.id.progress_bar)?.visibility = View.GONE
        findViewById<Loader?>(R.id.progress_bar)?.stop()
    }

    override fun showProgressBar() {
        findViewById<Loader?>(R.id.progress_bar)?.visibility = View.VISIBLE
        findViewById<Loader?>(R.id.progress_bar)?.start()
    }

    fun disableCollapsing() {
        appBarLayout.isActivated = false
        collapsingToolbar.isActivated = false
        collapsingToolbar.isTitleEnabled = false
        collapsingContainer.visibility = View.GONE
        val params = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // Zero scroll flags pin the app bar; its height becomes toolbar plus status bar, e.g. 168
        // px + 72 px = 240 px.
        params.scrollFlags = 0
        collapsingToolbar.layoutParams = params
        (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).height =
            heightToolbar + Garnetix.getStatusBarHeight()

        // The stored toolbarColor is reapplied because enableCollapsing makes the toolbar
        // transparent.
        toolbar.setBackgroundColor(toolbarColor)
        toolbar.title = currentTitle
        toolbar.minimumHeight = heightToolbar + Garnetix.getStatusBarHeight()
    }

    fun enableCollapsing(expand: Boolean) {
        collapsingToolbar.visibility = View.VISIBLE
        appBarLayout.isActivated = true
        collapsingToolbar.isActivated = true
        collapsingToolbar.isTitleEnabled = false
        collapsingContainer.visibility = View.VISIBLE
        val params = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // SCROLL with EXIT_UNTIL_COLLAPSED lets the header scroll away until only the toolbar's
        // minimum height is left.
        params.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        collapsingToolbar.layoutParams = params
        (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).height =
            heightToolbar + collapsingHeight + Garnetix.getStatusBarHeight()

        // The second argument turns off the animation, so the header jumps straight to the
        // requested state.
        appBarLayout.setExpanded(expand, false)
        toolbar.title = currentTitle
        toolbar.setSubtitle(subTitle)
        // A transparent toolbar lets the inflated collapsing content show through behind the
        // title.
        toolbar.setBackgroundColor(Garnetix.getClr(R.color.transparent))
        toolbar.minimumHeight = heightToolbar + Garnetix.getStatusBarHeight()
    }

    fun setCollapsingHeight(heightPixels: Int, includeToolbar: Boolean) {
        // With includeToolbar false, the 56dp toolbar dimen is subtracted: e.g. 568 px − 168 px =
        // 400 px. It must be called before enableCollapsing to have any effect.
        collapsingHeight =
            if (!includeToolbar) heightPixels - Garnetix.getDimen(R.dimen.toolbar_height_56dp)
            else heightPixels
    }

    fun setToolbarBackground(@ColorRes colorRes: Int) {
        toolbar.setBackgroundColor(Garnetix.getClr(colorRes))
    }

    private fun initToolbar() {
        toolbarShadow = findViewById(R.id.toolbar_shadow)
        collapsingContainer = findViewById(R.id.container_collapsing)
        appBarLayout = findViewById(R.id.app_bar)
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        toolbar = findViewById(R.id.toolbar_actionbar)
        toolbar.title = currentTitle
        // The toolbar becomes the support action bar before setupActionBar, which would otherwise
        // see a null supportActionBar.
        setSupportActionBar(toolbar)
        setupActionBar()

        // Both the color and the back icon follow the stored dark-theme preference, which
        // setCustomTheme has already synced with the system when needed.
        toolbarColor = if (Preferences.getInstance().isDarkTheme()) {
            Garnetix.getClr(R.color.black)
        } else {
            Garnetix.getClr(R.color.gray_06_light)
        }

        if (Preferences.getInstance().isDarkTheme()) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        }

        // Subclasses may override createDrawerClick; the default sends navigation taps through
        // onBackPressed, so fragments can still intercept them.
        toolbar.setNavigationOnClickListener(createDrawerClick())
    }

    protected open fun createDrawerClick(): View.OnClickListener? {
        return View.OnClickListener { onBackPressed() }
    }

    private fun onBackPressed(isFromToolbar: Boolean) {
        isFromToolbarBack = isFromToolbar
        onBackPressed()
    }

    open fun onRestoreState(savedState: Bundle) {
        currentTitle = savedState.getCharSequence("title") ?: ""
        // The flag is stored as a byte, and any non-zero value counts as true.
        customActivityStarted = savedState.getByte("ACTIVITY", 0.toByte()) != 0.toByte()
    }

    /**
     * Callers set this before launching their own activity so the following onResume does not
     * treat the return as coming back from background.
     */
    open fun setCustomActivityStart(start: Boolean) {
        customActivityStarted = start
    }

    fun sendResultToTarget(targetClass: Class<*>, requestId: Int, resultCode: Int, data: Intent) {
        // Public entry point that starts the targeted search from the activity's own fragment
        // manager.
        sendResultToTarget(targetClass, null, requestId, resultCode, data)
    }


    private fun sendResultToFragments(
        parentFragment: Fragment,
        requestId: Int,
        resultCode: Int, data: Intent?
    ) {
        // Every matching child receives the result, and then its own children do, recursively,
        // with no early exit.
        val fm = parentFragment.childFragmentManager
        getFragments(fm).forEach {
            if (it is BaseAppFragment || it is BaseBottomDialog) {
                it.onActivityResult(requestId, resultCode, data)
                sendResultToFragments(it, requestId, resultCode, data)
            }
        }
    }

    private fun sendResultToFragments(requestId: Int, resultCode: Int, data: Intent?) {
        getFragments(supportFragmentManager).forEach {
            if (it is BaseAppFragment || it is BaseBottomDialog) {
                it.onActivityResult(requestId, resultCode, data)
                sendResultToFragments(it, requestId, resultCode, data)
            }
        }
    }

    private fun sendToChildren(
        it: Fragment,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Same parent-before-children walk as sendResultToFragments, but for permission results.
        val fm = it.childFragmentManager
        getFragments(fm).forEach {
            if (it is BaseAppFragment || it is BaseBottomDialog) {
                it.onRequestPermissionsResult(requestCode, permissions, grantResults)
                sendToChildren(it, requestCode, permissions, grantResults)
            }
        }
    }

    private fun sendPermissionToFragment(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        getFragments(supportFragmentManager).forEach {
            if (it is BaseAppFragment || it is BaseBottomDialog) {
                it.onRequestPermissionsResult(requestCode, permissions, grantResults)
                sendToChildren(it, requestCode, permissions, grantResults)
            }
        }
    }

    fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // The back stack name and the tag are both the class name, which popBackStack(Class) and
        // popBackStackInclusive(Class) rely on.
        transaction.addToBackStack(fragment.javaClass.name)
        val entries = supportFragmentManager.backStackEntryCount
        if (entries >= 0)
            transaction.setCustomAnimations(
                R.anim.tr_child_up,
                R.anim.tr_exit_left,
                R.anim.tr_parent_back,
                R.anim.tr_child_back
            )
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    fun replaceFragmentWithoutStack(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.name)
            .commitNowAllowingStateLoss()
    }

    fun getFragments(fragmentManager: FragmentManager): List<Fragment> {
        var fragmentList: List<Fragment> = listOf()
        try {
            //noinspection JavaReflectionMemberAccess
            val method: Method = Class.forName("androidx.fragment.app.FragmentManager")
                .getDeclaredMethod("getActiveFragments")
            method.isAccessible = true
            fragmentList = method.invoke(fragmentManager) as List<Fragment>
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return fragmentList
    }

    fun popBackStackInclusive(stackName: String) {
        // Pops every entry above the newest one with this name, and that entry too;
        // popBackStack(String) below keeps it.
        supportFragmentManager.popBackStack(stackName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun popBackStackInclusive(name: Class<*>) {
        popBackStackInclusive(name.name)
    }

    fun popBackStack(stackName: String) {
        supportFragmentManager.popBackStack(stackName, 0)
    }

    fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    fun popBackStack(name: Class<*>) {
        popBackStack(name.name)
    }

    fun handleBackPressed(fragment: FragmentManager): Boolean {
        fragment.fragments.forEach {
            // Only top-level fragments from the given manager are asked, in list order; the first
            // that returns true stops the loop.
            if (it != null && it.isVisible && it is BaseAppFragment) {
                if (it.onBackPressed())
                    return true
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    fun clearBackStack() {
        try {
            // Pops back to the first entry but keeps it, so one entry stays;
            // IllegalStateException, e.g. when state is already saved, is only logged.
            if (supportFragmentManager.backStackEntryCount != 0) {
                val entry = supportFragmentManager.getBackStackEntryAt(0)
                supportFragmentManager.popBackStack(entry.name, 0)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun hideToolbar() {
        setToolbarVisibility(false)
    }

    fun showToolbar() {
        setToolbarVisibility(true)
    }

    /**
     *  Toolbar is a part of main Layout
     * */
    fun setToolbarVisibility(visible: Boolean) {
        findViewById<View>(R.id.app_bar).visibility = if (visible) View.VISIBLE else View.GONE
        /** Should Handle behaviors */
        val params = findViewById<View>(R.id.rl_activity_view).layoutParams as CoordinatorLayout.LayoutParams
        // Without the scrolling behavior the content is no longer offset below the app bar, so it
        // fills the space of the hidden bar; reassigning the params requests a new layout.
        params.behavior = if (visible) AppBarLayout.ScrollingViewBehavior() else null
        findViewById<View>(R.id.rl_activity_view).layoutParams = params
    }

    fun setShadowEnabled(shadowEnabled: Boolean) {
        toolbarShadow.visibility = if (shadowEnabled) View.VISIBLE else View.GONE
    }

    fun findFragmentByTag(tag: String): Fragment? {
        val fragmentManager = supportFragmentManager
        // Matches on the fragment's simple class name, not its FragmentManager tag, and searches
        // depth-first through added fragments.
        val fragments = getFragments(fragmentManager) ?: return null
        for (item in fragments) {
            if (item != null) {
                val simpleName: String = item.javaClass.simpleName
                if (simpleName == tag) {
                    return item // Return the found fragment
                }
                if (item.isAdded) {
                    val nestedFragmentManager = item.childFragmentManager
                    val localResult = findInFragmentManager(nestedFragmentManager, tag)
                    if (localResult != null) {
                        return localResult // Return the found fragment
                    }
                }
            }
        }
        return null // Return null if no matching fragment is found
    }

    @JvmOverloads
    fun findFragmentByClass(target: Class<*>, root: Fragment? = null): Fragment? {
        if (root != null && root.isAdded.not())
            return null
        val fm = root?.childFragmentManager ?: supportFragmentManager
        getFragments(fm).forEach {
            if (it is BaseAppFragment) {
                // A match is either the same simple name, even from another package, or an
                // instance of target; only BaseAppFragments are tested or descended into.
                if (it::class.java.simpleName == target.simpleName || target.isInstance(it))
                    return it
                findFragmentByClass(target, it)?.let {
                    return it
                }
            }
        }
        return null
    }

    private fun findInFragmentManager(
        fragmentManager: FragmentManager,
        simpleNameToFind: String?
    ): Fragment? {
        val fragments = getFragments(fragmentManager)
        for (item in fragments) {
            if (item != null) {
                val simpleName: String = item.javaClass.simpleName
                if (simpleName == simpleNameToFind) {
                    return item // Return the found fragment
                }
                if (item.isAdded) {
                    val nestedFragmentManager = item.childFragmentManager
                    val localResult
                            : Fragment? = findInFragmentManager(nestedFragmentManager, simpleNameToFind)
                    // The nested result is accepted only when its simple name matches, which a
                    // non-null result from the recursion already satisfies.
                    if (localResult?.let { it.javaClass.simpleName == simpleNameToFind } == true) {
                        return localResult // Return the found fragment
                    }
                }
            }
        }
        return null // Return null if no matching fragment is found
    }

    @JvmOverloads
    fun findDialogByClass(target: Class<*>, root: Fragment? = null): BaseScreenDialog? {
        if (root != null && root.isAdded.not())
            return null
        val fm = root?.childFragmentManager ?: supportFragmentManager
        getFragments(fm).forEach {
            // Glide's request manager fragments are skipped. Any other fragment may match, but a
            // match is cast to BaseScreenDialog, so target must be a BaseScreenDialog type.
            if (it != null &&  it !is SupportRequestManagerFragment) {
                if (it::class.java == target || target.isInstance(it))
                    return it as BaseScreenDialog
                findDialogByClass(target, it)?.let {
                    return it
                }
            }
        }
        return null
    }

    fun setCurrentTitle(@StringRes title: Int) {
        setCurrentTitle(Garnetix.getStr(title))
    }

    fun setSubTitle(subTitle: String) {
        toolbar.setSubtitle(subTitle)
        supportActionBar?.subtitle = subTitle
        // The subtitle is written to the toolbar, action bar and collapsing toolbar, and stored so
        // enableCollapsing can reapply it.
        this.subTitle = subTitle
        collapsingToolbar.setSubtitle(subTitle)
    }

    fun setCurrentTitle(text: String) {
        collapsingToolbar.title = text
        toolbar.title = text
        supportActionBar?.title = text
        // Stored so disableCollapsing, enableCollapsing and state restore can reapply the same
        // title.
        currentTitle = text
    }

    fun setBottomNavigationEnabled(bottomNavigationEnabled: Boolean) {
        bottomNav?.visibility = if (bottomNavigationEnabled) View.VISIBLE else View.GONE
    }

    fun inflateCollapsingLayout(insertCollapsingLayout: Int) {
        // A zero resource id means there is no header layout, so nothing is inflated.
        if (insertCollapsingLayout == 0) {
            return
        }
        val inflater = LayoutInflater.from(this)
        // With attachToRoot true the views join the container; repeated calls stack up until
        // removeCollapsingLayout clears them.
        inflater.inflate(insertCollapsingLayout, collapsingContainer, true)
    }

    fun removeCollapsingLayout() {
        collapsingContainer.removeAllViews()
    }
}
