/*
 * Sends the stored device token, together with the user token, uuid and fixed app fields, to the
 * user/device/ path under Api.auth. start returns at once when no device token is stored.
 * Otherwise it posts the map from getParams and disposes its CompositeDisposable on success or
 * error, so the result is ignored.
 */
package ru.garnetix.migration.data.network.appservices

import android.text.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.preferences.Preferences

/**
 * Класс для отправки токена на сервер
 */
object SendDeviceTokenService {

    /**
     * Метод для отправки токена устройства на сервер
     */
    @JvmStatic
    fun start() {
        when (TextUtils.isEmpty(Preferences.getInstance().deviceToken)) {
            true -> {}
            false ->{
                val repository = RepositoryImpl.getInstance()
                val compositeDisposable = CompositeDisposable()
                compositeDisposable.add(
                    repository.doSendDeviceTokenApiCall(Api.auth + "user/device/", getParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ compositeDisposable.dispose() }, { compositeDisposable.dispose() }))
            }
        }
    }

    /**
     * Builds the request fields from Preferences; a null user token is sent as an empty string,
     * while source, app and version are constants.
     */
    private fun getParams(): Map<String,String> {
        val token = Preferences.getInstance().token
        val deviceToken = Preferences.getInstance().deviceToken
        val uuid = Preferences.getInstance().uuid
        val map = HashMap<String,String>()
        map["user_token"] = token ?: ""
        map["source"] = "android"
        map["app"] = "garnetix.samplebrand"
        map["version"] = "128"
        map["device_token"] = deviceToken
        map["uuid"] = uuid
        return map
    }

}
