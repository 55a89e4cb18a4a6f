/*
 * Runs the foreground-time API calls for a signed-in user and checks the session, clearing stored
 * authorisation and cookies when the server reports the user as not authorised. start does nothing
 * unless Preferences marks the user authenticated. It then fires the foreground call only when a
 * token is stored, and always runs apiGetSession. The foreground call has empty handlers and is
 * not kept, while the session check is held by a CompositeDisposable that disposes itself when the
 * check ends.
 */
package ru.garnetix.migration.data.network.appservices

import android.text.TextUtils
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.CookieStorage
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.preferences.Preferences

/**
 * Класс для работы с вызовом api при работе приложения в активном режиме
 */
object AppForegroundService {

    @JvmStatic
    fun start() {
        when {
            !Preferences.getInstance().isUserAuthenticated -> {}
            else -> {
                val token = Preferences.getInstance().token
                val repository = RepositoryImpl.getInstance()
                val compositeDisposable = CompositeDisposable()
                // An empty token skips only the foreground call; the session check below still
                // runs.
                if (!TextUtils.isEmpty(token)) {
                    repository.doAppInForegroundApiCall()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ }, { })
                }
                compositeDisposable.add(
                    repository.apiGetSession()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ compositeDisposable.dispose() }) { throwable ->
                            if (throwable is HttpException) {
                                // Each step is null-safe, so a missing response or body leaves
                                // errorString null.
                                val exceptionResponse = throwable.response()
                                val errorBody = exceptionResponse?.errorBody()
                                val errorString = errorBody?.string()
                                // A null or unparsable body makes parsing or the code lookup
                                // throw, and the empty catch then keeps authorisation as it is.
                                try {
                                    val errorResponse = Gson().fromJson(errorString, ErrorResponse::class.java)
                                    // сессия недействительна — сбрасываем авторизацию и куки
                                    if (errorResponse.error.code.equals("USER_NOT_AUTHORIZED")) {
                                        // Both the authorisation in Preferences and the cookies in
                                        // CookieStorage are cleared.
                                        Preferences.getInstance().deleteAuth()
                                        CookieStorage.getInstance().clear()
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            // Only the session check is held by this composite, so disposing here
                            // leaves the foreground call above running. Non-HTTP errors, such
                            // as a lost connection, never reset authorisation.
                            compositeDisposable.dispose()
                        }
                )
            }
        }
    }

}
