/*
 * Builds, on first access, the Gson, OkHttp client and Retrofit instance used to fetch the remote
 * DNS config, and exposes the RemoteService made from them. Initialisers run in declaration order,
 * so gson and okHttpClient must stay above retrofit, and retrofit above remoteService. Moving one
 * below its user would hand a null to the code that needs it.
 */
package ru.garnetix.migration.data.remote.retrofit

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.security.GeneralSecurityException
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.network.CookieStorage
import ru.garnetix.migration.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.migration.data.network.ssl.TrustedManagerFactory


object RemoteConfigManager {
    /**
     * Seconds, applied to both the connect and read timeouts.
     */
    private const val TIME_OUT = 4

    val gson = provideGson()
    private val okHttpClient = provideOkHttpClient()
    val retrofit: Retrofit = Retrofit.Builder().also {
        // RemoteService passes full URLs through @Url, and an absolute URL there replaces this
        // base.
        it.baseUrl(Api.garnetix)

        it.client(okHttpClient)
        it.addConverterFactory(GsonConverterFactory.create(gson))
        // With create(), each Single makes its request synchronously on the thread that
        // subscribes, so callers choose the scheduler.
        it.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }.build()

    val remoteService: RemoteService = retrofit.create(RemoteService::class.java)

    private fun provideOkHttpClient(): OkHttpClient {
        OkHttpClient.Builder().let { builder ->
            builder.connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            builder.readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            builder.addInterceptor(UserAgentInterceptor())
            // CookieStorage is shared by every request from this client.
            builder.cookieJar(CookieStorage)
            return builder.build()
        }
    }

    /**
     * The date format affects only Date fields. The naming policy applies only to fields that have
     * no SerializedName.
     */
    private fun provideGson(): Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

    /**
     * Настраивает TLS с доверенными сертификатами из TrustedManagerFactory.
     */
    private fun setupSSL(httpClientBuilder: OkHttpClient.Builder) {
        try {
            val trustManagers = TrustedManagerFactory.trustManagerFactoryForCertificates().trustManagers
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagers, null)
            val sslSocketFactory = sslContext.socketFactory
            httpClientBuilder.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }
    }
}
