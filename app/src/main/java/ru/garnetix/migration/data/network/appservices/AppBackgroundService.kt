package ru.garnetix.migration.data.network.appservices

import android.text.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.preferences.Preferences

/**
 * Класс для работы с вызовом api при работе приложения в фоновом режиме
 */
object AppBackgroundService {

    /**
     * Метод для старта вызова сервиса при переходе в background режим приложения
     */
    @JvmStatic
    fun start() {
        // Nothing is sent unless the user is logged in and a token is stored. An empty token
        // counts as missing.
        when {
            (!Preferences.getInstance().isUserAuthenticated || TextUtils.isEmpty(Preferences.getInstance().token)) -> {}
            else -> {
                val repository = RepositoryImpl.getInstance()
                val compositeDisposable = CompositeDisposable()
                // Both callbacks dispose the composite, so the subscription is released once the
                // call ends, whether it succeeds or fails.
                compositeDisposable.add(
                    repository.doAppInBackgroundApiCall()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ compositeDisposable.dispose() }, { compositeDisposable.dispose() }))
            }
        }
    }

}
