/*
 * Backs Preferences with the default SharedPreferences of Garnetix.appContext, keeping each value
 * under its own key from the companion. Writes go through apply(), so they are queued and return
 * before reaching disk. Reads fall back to the bundled countries.json and config.json assets, or
 * to fixed defaults, when nothing is stored. Phone codes and the DNS config are kept as JSON text
 * and parsed with Gson on every read.
 */
package ru.garnetix.migration.data.preferences

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import ru.garnetix.Garnetix
import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.entity.MobileCode
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.util.GsonMarshaller
import ru.garnetix.util.GsonUnmarshaller

class PreferencesImpl private constructor() : Preferences {

    private val mPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(Garnetix.appContext)

    /**
     * Nothing is written until the returned Observable is subscribed; it then emits the same
     * response, so a chain can carry on with it.
     */
    override fun setMobileCodes(mobileCodes: MobileCodeResponse): Observable<MobileCodeResponse> =
            Observable.fromCallable {
                mPrefs.edit()
                        .putString(PREF_KEY_MOBILE_CODES, GsonMarshaller.marshal(mobileCodes))
                        .apply()
                mobileCodes
            }

    override fun getMobileCodes(): List<MobileCode> {
        // With "" as the default, both a missing key and an empty stored string take the asset
        // branch.
        val str = mPrefs.getString(PREF_KEY_MOBILE_CODES, "")
        if (TextUtils.isEmpty(str)) {
            // Nothing saved yet: fall back to the bundled list
            val s = Garnetix.appContext.assets.open("countries.json").bufferedReader().use { it.readText() }

            // The TypeToken keeps the generic List<MobileCode> type, which erasure would otherwise
            // lose, so Gson builds MobileCode elements.
            val type = object : TypeToken<List<MobileCode>>() {}.type
            return Gson().fromJson<List<MobileCode>>(s, type)


        } else {
            // The stored text is a whole MobileCodeResponse, and its data is cast to
            // MobileCodeData; any other runtime type there throws ClassCastException.
            return (GsonUnmarshaller.unmarshal(MobileCodeResponse::class.java, str)
                    .data as MobileCodeResponse.MobileCodeData)
                    .mobileCodes
        }
    }

    /**
     * Reads false until setAskForLocation has stored a value.
     */
    override fun alreadyAskForLocation(): Boolean =
            mPrefs.getBoolean(PREF_KEY_ASK_FOR_LOCATION, false)

    override fun setAskForLocation(state: Boolean) {
        mPrefs.edit().putBoolean(PREF_KEY_ASK_FOR_LOCATION, state).apply()
    }

    override var isNotificationHintShown: Boolean
        get() = mPrefs.getBoolean(PREF_KEY_NOTIFICATION_HINT_SHOWN, false)
        set(notificationShown) = mPrefs.edit().putBoolean(PREF_KEY_NOTIFICATION_HINT_SHOWN, notificationShown).apply()

    /**
     * Stays garnetix.net until a host is stored. The elvis covers the null that the platform type
     * allows.
     */
    override var dns: String
        get() = mPrefs.getString(PREF_KEY_DNS, "garnetix.net") ?: "garnetix.net"
        set(value) = mPrefs.edit().putString(PREF_KEY_DNS, value).apply()

    /**
     * Falls back to Garnetix.country until a region is stored.
     */
    override var region: String
        get() = mPrefs.getString(PREF_KEY_REGION, Garnetix.country) ?: Garnetix.country
        set(region) = mPrefs.edit().putString(PREF_KEY_REGION, region).apply()


    override fun setFile(file: String) {
        // RemoteConfig calls this with a downloaded DNSConfig serialized by Gson, so the stored
        // text has the same shape getFile parses.
        mPrefs.edit().putString(PREF_KEY_CONFIG_FILE, file).apply()
    }

    /**
     * The asset is read on every call, even when a stored file exists, because it serves as the
     * getString default.
     */
    override fun getFile(): DNSConfig {
        // The bundled config is the default when no downloaded one is stored
        val content = Garnetix.appContext.resources.assets.open("config.json").bufferedReader().use { it.readText() }
        return Gson().fromJson(mPrefs.getString(PREF_KEY_CONFIG_FILE, content) ?: content, DNSConfig::class.java)
    }

    companion object {

        /**
         * Each key string equals its constant's name, and renaming one would leave values stored
         * under the old key unread.
         */
        const val PREF_KEY_MOBILE_CODES = "PREF_KEY_MOBILE_CODES"
        const val PREF_KEY_ASK_FOR_LOCATION = "PREF_KEY_ASK_FOR_LOCATION"
        const val PREF_KEY_NOTIFICATION_HINT_SHOWN = "PREF_KEY_NOTIFICATION_HINT_SHOWN"
        const val PREF_KEY_DNS = "PREF_KEY_DNS"
        const val PREF_KEY_CONFIG_FILE= "PREF_KEY_CONFIG_FILE"
        const val PREF_KEY_REGION = "PREF_KEY_REGION"


        @Volatile
        private var sInstance: PreferencesImpl? = null

        @JvmStatic
        fun getInstance(): PreferencesImpl {
            return sInstance ?: PreferencesImpl()
        }
    }

}
