/*
 * Finds a working API host and saves it as the stored dns, starting from the stored or bundled
 * DNSConfig. run() tests each host in currentDnsList by requesting its country list, and the first
 * that answers is saved and reported as true. When the hosts run out, config file URLs are
 * downloaded one at a time, and a downloaded config is stored and its hosts are tested next. When
 * both lists are empty, Firebase Remote Config's api_base decides the host. alreadyCheckedFiles
 * records tried URLs, is passed to createFilesList whenever the file list is rebuilt, and is
 * cleared once a result is reported.
 */
package ru.garnetix.migration.data.remote

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.data.remote.retrofit.RemoteConfigImpl

/**
 * Defaults are evaluated in order, so currentDnsList and currentFileUrls are built from whichever
 * currentDNSConfig was passed or loaded.
 */
class RemoteConfig constructor(
    val activity: AppCompatActivity,
    var alreadyCheckedFiles: ArrayList<String> = arrayListOf(),
    val compositeDisposable: CompositeDisposable = CompositeDisposable(),
    var currentDNSConfig: DNSConfig = PreferencesImpl.getInstance().getFile(),
    var currentDnsList: ArrayList<String> = currentDNSConfig.createDnsList(),
    var currentFileUrls: ArrayList<String> = currentDNSConfig.createFilesList(alreadyCheckedFiles)
) {
    private var remoteConfig: FirebaseRemoteConfig? =
        FirebaseRemoteConfig.getInstance()

    var callback: DnsCallback? = null

    /**
     * Remote values can be refetched at most every 60 seconds. The api_base default is the stored
     * host, so a fetch that returns no api_base leaves the host unchanged.
     */
    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60)
            .build()
        remoteConfig?.setConfigSettingsAsync(configSettings)


        val defaults = HashMap<String, String>()
        defaults["api_base"] = PreferencesImpl.getInstance().dns
        remoteConfig?.setDefaultsAsync(defaults as Map<String, Any>)
    }

    /**
     * The callback is stored first because results arrive asynchronously, possibly after several
     * nested retries.
     */
    fun run(callback: DnsCallback? = null) {
        this.callback = callback
        testDnsList()
    }

    private fun testDnsList() {
        if (currentDnsList.isNotEmpty()) {
            // Only the head of the list is tested. For example, with [a, b] where a fails, a is
            // removed and b is tested, and if b answers, b is saved.
            executeQuery(RemoteConfigImpl.getInstance().testDns("https://" + currentDnsList[0] + "/api/country/list"),
                { response ->
                    PreferencesImpl.getInstance().dns = currentDnsList[0]
                    callback?.onResult(true)
                    alreadyCheckedFiles.clear()
                },
                {
                    // Any error counts as failure, whether a network fault or an error response.
                    currentDnsList.removeAt(0)

                    testDnsList()
                })
        } else {
            testFile()
        }
    }

    private fun testFile() {
        if (currentFileUrls.isEmpty()) {


            // The listener is tied to the activity, so Play Services drops it when the activity
            // stops, and then no result is reported.
            remoteConfig?.fetchAndActivate()?.addOnCompleteListener(activity) { task ->
                var dns = "garnetix.net"
                if (task.isSuccessful) {
                    dns = remoteConfig?.getString("api_base") ?: PreferencesImpl.getInstance().dns
                }
                val success = task.isSuccessful
                PreferencesImpl.getInstance().dns = dns

                callback?.onResult(success)
                alreadyCheckedFiles.clear()

            }

        } else {

            // A downloaded config replaces the stored file, both lists are rebuilt from it, and
            // host testing starts over with its hosts.
            executeQuery(RemoteConfigImpl.getInstance().getConfig(currentFileUrls[0]), { r:DNSConfig ->
                alreadyCheckedFiles.add(currentFileUrls[0])
                PreferencesImpl.getInstance().setFile(Gson().toJson(r))
                currentDNSConfig = r
                currentDnsList = currentDNSConfig.createDnsList()
                currentFileUrls = currentDNSConfig.createFilesList(alreadyCheckedFiles)
                testDnsList()
            }, {
                // A URL that fails is marked as tried and dropped, and the next one is tried.
                alreadyCheckedFiles.add(currentFileUrls[0])
                currentFileUrls.removeAt(0)
                testFile()
            })

        }
    }

    /**
     * Receives true when a host answered or the Remote Config fetch succeeded, and false when that
     * fetch failed.
     */
    interface DnsCallback {
        fun onResult(success: Boolean)
    }

    /**
     * The query runs on the IO scheduler and results are delivered on the main thread, so list
     * changes and callbacks stay on the main thread.
     */
    fun <Response> executeQuery(
        single: Single<Response>,
        onSuccess: Consumer<Response>,
        onError: Consumer<in Throwable>
    ) {
        compositeDisposable.add(
            single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError)
        )
    }


    companion object {
        @Volatile
        private var sInstance: RemoteConfig? = null

        @JvmStatic
        fun getInstance(activity: AppCompatActivity): RemoteConfig {
            return sInstance ?: RemoteConfig(activity)
        }
    }

}
