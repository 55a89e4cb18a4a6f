/*
 * Builds one shared OkHttp client, creates four Retrofit instances from it (one per base URL in
 * Api) and exposes a service interface for each. Setup runs on first access to the object: gson is
 * created first because its initializer comes before the init block, then initClients fills the
 * lateinit fields. All services therefore share the same interceptors, timeouts, cookie jar and
 * Gson setup. Because CookieStorage returns every stored cookie, cookies saved from one backend's
 * responses are offered to requests for all of them.
 */
package ru.garnetix.migration.data.network

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import ru.garnetix.Garnetix
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.network.deserializer.CompanyDeserializer
import ru.garnetix.migration.data.network.deserializer.FilterDeserializer
import ru.garnetix.migration.data.network.deserializer.ServicesDeserializer
import ru.garnetix.migration.data.network.deserializer.UserDeserializer
import ru.garnetix.migration.data.network.interceptor.AuthInterceptor
import ru.garnetix.migration.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.entity.User
import ru.garnetix.migration.entity.retrofit.response.ServicesResponse

/**
 * Клиент запросов в сеть
 */
object RetrofitManager {
    const val LIVE = "LIVE"
    const val DEV = "DEV"

    /**
     * Seconds, applied to both connect and read. The write timeout stays at OkHttp's default.
     */
    private const val TIME_OUT = 30L

    /**
     * Declared before init so it exists when initClients passes it to each converter factory.
     * Placing it below the init block would make initClients run while gson is still null.
     */
    val gson = provideGson()
    lateinit var retrofit: Retrofit
    lateinit var okHttpClient: OkHttpClient
    lateinit var garnetixService: GarnetixService
    lateinit var authService: AuthService
    lateinit var legacyService: LegacyService
    lateinit var chatService: ChatService

    @Volatile
    private var instance: RetrofitManager? = null

    @JvmStatic
    fun getInstance(): RetrofitManager {
        instance?.let {
            return@getInstance it
        }

        return RetrofitManager
    }

    init {
        initClients()
    }

    private fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS)
        // OkHttp runs application interceptors in the order they are added. The auth and
        // user-agent interceptors act first, and Chucker, added last, records the request as they
        // left it.
        builder.addInterceptor(AuthInterceptor())
        builder.addInterceptor(UserAgentInterceptor())
        builder.addInterceptor(ChuckerInterceptor(Garnetix.getAppContext()))
        // CookieStorage returns its stored cookies for every request, whatever the host.
        builder.cookieJar(CookieStorage)
        return builder.build()
    }

    /**
     * LOWER_CASE_WITH_UNDERSCORES maps a field named userName to the JSON key user_name. The
     * registered deserializers take over parsing of User, Company, Filter and
     * ServicesResponse.Data wherever those types appear.
     */
    private fun provideGson(): Gson {
        return GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(User::class.java, UserDeserializer())
                .registerTypeAdapter(Company::class.java, CompanyDeserializer())
                .registerTypeAdapter(Filter::class.java, FilterDeserializer())
                .registerTypeAdapter(ServicesResponse.Data::class.java, ServicesDeserializer())
                .create()
    }

    /**
     * Reads okHttpClient, so it must not run before initClients has set that field. Retrofit
     * rejects a base URL whose path does not end in a slash.
     */
    fun createRetrofit(url: String): Retrofit{
        return Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    /**
     * The client is built first because each createRetrofit call reads it. Calling this again
     * rebuilds the client and replaces all four services, while references taken earlier keep
     * using the old ones.
     */
    fun initClients() {
        okHttpClient = provideOkHttpClient()

        retrofit = createRetrofit(Api.garnetix)

        val authRetrofit = createRetrofit(Api.auth)

        val legacyRetrofit = createRetrofit(Api.legacy)

        val chatRetrofit = createRetrofit(Api.chat)

        garnetixService = retrofit.create(GarnetixService::class.java)

        authService = authRetrofit.create(AuthService::class.java)

        legacyService = legacyRetrofit.create(LegacyService::class.java)

        chatService = chatRetrofit.create(ChatService::class.java)
    }

    const val USER_NUMBER_NOT_FOUND = 22
}
