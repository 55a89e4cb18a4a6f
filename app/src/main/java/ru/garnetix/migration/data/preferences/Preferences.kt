/*
 * Declares the app's stored settings: phone codes, whether location was asked and the notification
 * hint shown, the API host, a DNS config file and the region.
 */
package ru.garnetix.migration.data.preferences

import io.reactivex.Observable
import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.entity.MobileCode
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse

interface Preferences {
    /**
     * Сохранение кодов телефонов
     */
    fun setMobileCodes(mobileCodes: MobileCodeResponse): Observable<MobileCodeResponse>

    /**
     * Отдаёт коды телефонов
     */
    fun getMobileCodes(): List<MobileCode>

    /**
     * Спрашивали пользователя про геолокацию?
     */
    fun alreadyAskForLocation(): Boolean

    fun setAskForLocation(state: Boolean)

    var isNotificationHintShown: Boolean

    var dns: String

    /**
     * setFile takes raw config text, and getFile hands it back parsed as a DNSConfig.
     */
    fun setFile(file: String)

    fun getFile(): DNSConfig

    var region: String
}
