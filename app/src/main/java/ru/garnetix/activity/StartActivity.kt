/*
 * Splash screen that plays a zoom-out animation on the splash view, then waits for RemoteConfig to
 * call back before doing any startup work. In that callback it points Api at the zone host, builds
 * the Retrofit clients and starts the foreground service. It then seeds the mobile codes if the
 * repository has none and preselects a country on first launch. checkCityAndStart looks up a city
 * id for authenticated users who lack one, and every branch of that chain, success or error, ends
 * in startGarnetix, which after one second opens the next screen and finishes this one.
 */
package ru.garnetix.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.network.appservices.AppForegroundService
import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.migration.data.remote.RemoteConfig
import ru.garnetix.model.SimpleItem
import ru.garnetix.preferences.Preferences
import ru.garnetix.service.BadgesService
import ru.garnetix.util.LocaleHelper
import ru.garnetix.view.SplashView

class StartActivity : BaseActivity() {
    override val layoutId = R.layout.activity_start

    /**
     * The incoming context goes through LocaleHelper.onAttach before the activity attaches it, so
     * this screen's resources are looked up through the context that call returns.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    /**
     * This runs on every resume, not only the first, so BadgesService gets work queued each time
     * an authenticated user comes back to this screen.
     */
    override fun onResume() {
        super.onResume()
        if (Preferences.getInstance().isUserAuthenticated) {
            BadgesService.enqueueWork(this, Intent(this, BadgesService::class.java))
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideToolbar()

        findViewById<SplashView>(R.id.container_splash).startAnimation(
            AnimationUtils.loadAnimation(
                baseContext, R.anim.zoom_out
            )
        )

        // All remaining startup steps live inside this callback; nothing below runs until
        // RemoteConfig reports a result.
        RemoteConfig.getInstance(this).run(object : RemoteConfig.DnsCallback {
            override fun onResult(success: Boolean) {
                val zoneUrl = when ("LIVE") {
                    "DEV" -> "garnetix.net"
                    else -> {
                        // The zone host is read from the stored dns preference.
                        PreferencesImpl.getInstance().dns
                    }
                }
                // The default Api host is set to the zone before the Retrofit clients are created.
                Api.updateDefault(zoneUrl)
                RetrofitManager.initClients()

                Api.updateDefault(zoneUrl)
                AppForegroundService.start()
                // With no mobile codes stored, they are seeded first, and the city check then runs
                // from the seeding callback instead of here.
                if (RepositoryImpl.getInstance().getMobileCodes().isEmpty()) {
                    queryCountries()
                } else {
                    // This step runs only before the app has been started once. It picks the
                    // mobile code whose iso equals the repository region, so region "RU" selects
                    // the entry with iso "RU". If none matches, the checked country is left
                    // unchanged.
                    if (!Preferences.getInstance().isStarted) {
                        val mobileCode = RepositoryImpl.getInstance().getMobileCodes()
                            .firstOrNull { it.iso == RepositoryImpl.getInstance().region }
                        mobileCode?.let {
                            Preferences.getInstance().setCheckedCountry(it.iso)
                        }
                    }
                    checkCityAndStart()
                }
            }
        })
    }

    /**
     * Searches for a city by the stored city name within the checked country code; the listener
     * from createCityListener handles the reply.
     */
    private fun getCityModel() {
        val url = Queries.searchCity(
            Preferences.getInstance().city.value,
            Preferences.getInstance().checkedCountryCode
        )
        val callback = createCityListener()
        OkHttpQuery(url, listener = callback).execute()
    }

    private fun createCityListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(json: JSONObject) {
                ru.garnetix.http.json.JSONArray(json.getJSONArray("data")).let {
                    // An empty result keeps the stored city; startGarnetix runs either way.
                    if (it.size() > 0) {
                        // Only the first match is kept: a reply whose data is [{id: 7, city: "A"},
                        // {id: 9, ...}] stores SimpleItem(7, "A") as the city.
                        val cityModel: JSON = it.getJSONObject(0)
                        Preferences.getInstance().city = SimpleItem(
                            cityModel.getInt("id"), cityModel.getString("city")
                        )
                    }
                }
                startGarnetix()
            }

            /**
             * On error a toast is shown and startup goes on with the stored city.
             */
            override fun onError(error: String, code: Int) {
                Garnetix.showToast(error)
                startGarnetix()
            }
        }
    }

    /**
     * Seeding runs on the io scheduler and its result is observed on the main thread; success and
     * failure both continue to checkCityAndStart, so startup goes on either way.
     */
    private fun queryCountries() = CompositeDisposable().add(
        RepositoryImpl.getInstance().seedPreferencesCodes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    checkCityAndStart()
                },
                {
                    checkCityAndStart()
                }
            )
    )

    /**
     * A city id of 0 means no id has been resolved yet, and only then is the city searched; users
     * who are not authenticated skip the lookup.
     */
    private fun checkCityAndStart() {
        if (Preferences.getInstance().isUserAuthenticated
        ) {
            if (Preferences.getInstance().city.id == 0) {
                getCityModel()
            } else {
                startGarnetix()
            }
        } else {
            startGarnetix()
        }
    }

    /**
     * Waits one second on the main thread before leaving the splash. Transitions are turned off
     * both before and after startActivity, and finish removes the splash so Back does not return
     * to it.
     */
    fun startGarnetix() {
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            overridePendingTransition(0, 0)
            // Brand builds always open GarnetixActivity. Other builds show login until isStarted is
            // set.
            if (Garnetix.isBrand()) {
                startActivity(Intent(this@StartActivity, GarnetixActivity::class.java))
            } else {
                startActivity(
                    if (Preferences.getInstance().isStarted) {
                        Intent(this@StartActivity, GarnetixActivity::class.java)
                    } else {
                        Intent(this@StartActivity, LoginActivity::class.java)
                    }
                )
            }
            overridePendingTransition(0, 0)
            finish()
        }
    }

    companion object {
        /**
         * Opens GarnetixActivity directly, not this splash.
         */
        fun getStartIntent(context: Context): Intent =
            Intent(context, GarnetixActivity::class.java)
    }
}
