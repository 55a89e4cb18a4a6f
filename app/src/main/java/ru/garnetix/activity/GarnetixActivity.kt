/*
 * Hosts one NavigationFragment and steers the app by calling its onActivityResult with navigation
 * request codes. On create it may ask for notification permission and set the toolbar fonts. Brand
 * builds then load the first catalog page to choose single-brand or multi-brand navigation before
 * starting; other builds start at once in the usual mode. While the activity is resumed, a
 * receiver takes push broadcasts, merges any runtime DNS or config update, and hands the push to
 * PushManager. The consumedIntent flag is kept in saved state so a launch push is acted on only
 * once across recreation.
 */
package ru.garnetix.activity

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.GoToEntryDialog
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.http.json.JSON
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.data.remote.entity.GlobalConfig
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.retrofit.request.CatalogRequest
import ru.garnetix.migration.module.navigation.NavigationFragment
import ru.garnetix.migration.util.AppConstants
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.MainHelper
import ru.garnetix.util.PushManager

class GarnetixActivity : BaseActivity() {

    private val pushManager: PushManager by lazy {
        PushManager(this)
    }

    private val helper by lazy {
        MainHelper(this)
    }

    override val layoutId = R.layout.activity_garnetix

    /**
     * Set once the launch intent's push has been handled, and saved under CONSUMED_INTENT so a
     * recreated activity does not repeat the open action.
     */
    private var consumedIntent = false
    /**
     * Window in milliseconds in which a second back press on an empty back stack closes the
     * activity.
     */
    private val delay = 2000

    /**
     * Replaced in restoreInstance by the fragment the manager restored, so later calls reach the
     * attached instance rather than this fresh one.
     */
    private var navigationFragment = NavigationFragment.newInstance()
    var brandCompany: Company? = null
    /**
     * isGranted is ignored: the hint flag is set whether the user allows or denies, so onCreate
     * asks only once.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            RepositoryImpl.getInstance().isNotificationHintShown = true
        }

    /**
     * Parses the "dnsf" array into a GlobalConfig list and replaces the stored file's whole
     * globalConfigs list with it. The file is then written back as JSON.
     */
    private fun onConfigReceived(json: JSON) {
        val gson = Gson()
        val configsString: String = json.getArray("dnsf").toString()
        // Определение типа списка
        val listType = object : TypeToken<List<GlobalConfig?>?>() {}.type
        // Парсинг JSON строки в список
        val globalConfigs: List<GlobalConfig> = gson.fromJson(configsString, listType)

        val dnsConfig = RepositoryImpl.getInstance().getFile()
        dnsConfig.globalConfigs = globalConfigs

        RepositoryImpl.getInstance().setFile(gson.toJson(dnsConfig))
    }

    /**
     * Stores the pushed "dns" value and updates the Api default before the Retrofit clients are
     * rebuilt, so the clients are created after the new value is in place.
     */
    private fun onDnsReceived(json: JSON) {
        val string = json.getString("dns")
        RepositoryImpl.getInstance().dns = string
        Api.updateDefault(string)
        RetrofitManager.initClients()
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregisterReceiver in onPause, so pushes are handled here only between
        // resume and pause; RECEIVER_NOT_EXPORTED keeps other apps from sending to it.
        registerReceiver(
            pushReceiver,
            IntentFilter("ru.garnetix.FIREBASE_MESSAGE"),
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(pushReceiver)
    }

    private val pushReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundleExtra = intent.getBundleExtra("extra") ?: Bundle()
            if (bundleExtra.isEmpty) return
            val params = bundleExtra.getString("params") ?: return
            // Cheap substring test before parsing: any text containing the letter t passes, and
            // the parsed contains check below is the real key test. For example, {"a":1} returns
            // here and is never posted.
            if (!params.contains("t")) return
            val jsonParams = JSON(params)
            if (jsonParams.contains("t")) {
                // мердж конфигов в рантайме по пушам
                if (jsonParams.getString("t").equals("dns")) {
                    onDnsReceived(jsonParams)
                }
                if (jsonParams.getString("t").equals("dnsf")) {
                    onConfigReceived(jsonParams)
                }
            }
            // Runs for every params that passed the checks above, whether or not t was dns or
            // dnsf.
            pushManager.postPush(JSON(params), bundleExtra.getString("message"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before navigationFragment is used below, or the restored fragment would be
        // ignored in favour of the new one.
        if (savedInstanceState != null) {
            restoreInstance(savedInstanceState)
        }

        // Asks only on Android 13 and later, only while the permission is missing, and only if the
        // hint was never shown.
        if (ContextCompat.checkSelfPermission(this, POST_NOTIFICATIONS) != PERMISSION_GRANTED
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && !RepositoryImpl.getInstance().isNotificationHintShown
        ) {
            requestPermissionLauncher.launch(POST_NOTIFICATIONS)
        }

        val collapsingToolbar: SubtitleCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar)
        collapsingToolbar.collapsedSubtitleTypeface =
            ResourcesCompat.getFont(this, R.font.beauty_medium)
        collapsingToolbar.expandedSubtitleTypeface =
            ResourcesCompat.getFont(this, R.font.beauty_medium)
        collapsingToolbar.setExpandedTitleTypeface(
            ResourcesCompat.getFont(this, R.font.beauty_medium))
        collapsingToolbar.setCollapsedTitleTypeface(
            ResourcesCompat.getFont(this, R.font.beauty_medium))

        Preferences.getInstance().setLaunchTimes()
        Preferences.getInstance().setStarted(true)
        GarnetixUtils.init(this)
        helper.checkVersion()

        // With exactly one catalog item, the type is BRAND_SINGLE and that company is kept; with
        // zero or several, it is BRAND_MULTI. For example, 3 items give BRAND_MULTI and
        // brandCompany stays null. On an error result or a failed request, defaultStart is not
        // called, so the navigation fragment is never attached.
        if (Garnetix.isBrand()) {
            showProgressBar()
            compositeDisposable.add(
                RepositoryImpl.getInstance().apiLoadCatalog(
                    CatalogRequest(
                        limit = 50,
                        offset = 0
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ catalog ->
                        if (catalog.isError) {
                            showErrorView()
                        } else {
                            hideProgressBar()
                            navigationFragment.type =
                                if (catalog.data.catalog.size == 1) "BRAND_SINGLE" else "BRAND_MULTI"
                            if (catalog.data.catalog.size == 1) {
                                brandCompany = catalog.data.catalog[0]
                            }
                            defaultStart(savedInstanceState)
                        }
                    }, { _ -> showErrorView() })
            )
        } else {
            navigationFragment.type = "USUAL_APP"
            defaultStart(savedInstanceState)
        }
        // Runs straight away and does not wait for the brand catalog request.
        helper.setupFirstLaunch()
    }

    private fun defaultStart(savedInstanceState: Bundle?) {
        replaceFragmentWithoutStack(navigationFragment)
        val intent = intent
        openPush(savedInstanceState, intent)
        // If the stored version differs from 128 (on first run or after a version change), the
        // device token is sent. Then 128 is stored so this happens once per version.
        if (128 != Preferences.getInstance().getCurrentVersion()) {
            SendDeviceTokenService.start()
        }
        Preferences.getInstance().setCurrentVersion(128)
    }

    /**
     * If "extra" is present but is not a String, getStringExtra gives null: the dashboard is
     * opened and the intent is not marked consumed. Otherwise the open action runs only for JSON
     * with "t", but the intent is marked consumed either way.
     */
    private fun openPush(savedInstanceState: Bundle?, intent: Intent) {
        if (savedInstanceState != null) {
            consumedIntent = savedInstanceState.getBoolean(CONSUMED_INTENT)
        }
        if (intent.hasExtra("extra") && !consumedIntent) {
            val s = intent.getStringExtra("extra")
            if (s == null) {
                navigationFragment.onActivityResult(AppConstants.NAVIG_RC_OPEN_DASHBOARD, RESULT_OK, Intent())
                return
            }
            val jsonParams = JSON(s)
            if (jsonParams.contains("t")) {
                pushManager.performOpenAction(jsonParams)
            }
            consumedIntent = true
        }
    }

    /**
     * Only NavigationFragment instances are saved, keyed by their simple class name, which is the
     * same "NavigationFragment" key that restoreInstance reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(CONSUMED_INTENT, consumedIntent)
        val fragments = getFragments(supportFragmentManager)
        for (fragment in fragments) {
            if (fragment != null && fragment is NavigationFragment) {
                val tag = fragment.javaClass.simpleName
                supportFragmentManager.putFragment(outState, tag, fragment)
            }
        }
    }

    private fun restoreInstance(savedState: Bundle) {
        val savedNavigationFragment = supportFragmentManager.getFragment(
            savedState,
            "NavigationFragment"
        ) as NavigationFragment?
        if (savedNavigationFragment != null) {
            navigationFragment = savedNavigationFragment
        }
    }

    /**
     * The back stack is cleared first so the entries page is shown on top of nothing.
     */
    fun gotoEntries() {
        clearBackStack()
        navigationFragment.onActivityResult(AppConstants.NAVIG_RC_OPEN_ENTRIES, RESULT_OK, Intent())
    }

    /**
     * Start args must be set before the navigation request so the opened page can read them;
     * fromSnack does the same steps.
     */
    fun fromPush(id: Int, args: Bundle?) {
        navigationFragment.setStartArgs(args)
        navigationFragment.onActivityResult(id, RESULT_OK, Intent())
    }

    fun fromSnack(id: Int, args: Bundle?) {
        navigationFragment.setStartArgs(args)
        navigationFragment.onActivityResult(id, RESULT_OK, Intent())
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the authorization screen; it opens the dashboard.
        if (requestCode == AUTHORIZATION_CODE) {
            onPostAuthentication()
        }
        /**
         * Если была запись с нескольких сотрудников нескольким
         */
        if (requestCode == 2002 && data != null && navigationFragment.viewModel.currentPage != R.id.nav_entries) {
            // A missing "super" list becomes empty, so the dialog still opens. This branch is
            // skipped while the entries page is already current.
            val list: ArrayList<Entry> = data.getParcelableArrayListExtra("super") ?: arrayListOf()
            val company: Company? = data.getParcelableExtra("beauty_shop")
            val dialog = GoToEntryDialog.newInstance(list, company)
            dialog.show(supportFragmentManager)
            // Tells CompanyWrapper, if it is on screen, to clear its state with the CLEAR code.
            findFragmentByClass(CompanyWrapper::class.java)?.onActivityResult(CompanyWrapper.CLEAR, RESULT_OK, null)
            helper.detectNeedShowRateDialog()
        }
        // After a move succeeds, a dialog is shown only when an entry came back, and the top
        // screen is popped in any case.
        if (requestCode == 1220 && resultCode == RESULT_OK) {
            Garnetix.showToast(getString(R.string.message_appointment_move))
            data?.getParcelableExtra<Entry>("entry")?.let { entry ->
                val dialog = GoToEntryDialog.newInstance(entry, data.getParcelableExtra<Company>("beauty_shop"))
                dialog.show(supportFragmentManager)
            }
            supportFragmentManager.popBackStack()
            helper.detectNeedShowRateDialog()
        }
    }

    private fun onPostAuthentication() {
        navigationFragment.onActivityResult(AppConstants.NAVIG_RC_OPEN_DASHBOARD, RESULT_OK, Intent())
    }

    private var backPressed: Long = 0

    /**
     * Fragments get the first chance at the press. With an empty back stack, the first press shows
     * a toast and records the time, and a second press within 2000 ms closes the activity. For
     * example, presses at 10000 and 11500 ms close it, while a second press at 12500 ms shows the
     * toast again and resets the time.
     */
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        if (handleBackPressed(fragmentManager)) return
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            if (backPressed + delay > System.currentTimeMillis()) {
                finish()
            } else {
                Garnetix.showToast(getString(R.string.press_again_for_exit))
            }
            backPressed = System.currentTimeMillis()
        }
    }

    companion object {
        const val AUTHORIZATION_CODE = 1
        private const val CONSUMED_INTENT = "CONSUMED_INTENT"
        const val MULTI_ENTRY = 221
        const val SERVICES_OR_WORKER = 2212221

        /**
         * Explicit intent for this activity with no extras, so openPush finds no push to handle.
         */
        fun getStartIntent(context: Context?): Intent {
            return Intent(context, GarnetixActivity::class.java)
        }
    }
}
