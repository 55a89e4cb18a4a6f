package ru.garnetix.migration.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import ru.garnetix.preferences.Preferences

/**
 * Adds the user's token as the "token" query parameter, as the hand-built URLs do, unless the
 * request already carries one.
 */
class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = Preferences.getInstance().token
        if (token.isNullOrEmpty() || request.url.queryParameter("token") != null) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().addQueryParameter("token", token).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
