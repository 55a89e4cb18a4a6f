package ru.garnetix.migration.data.network

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

object CookieStorage : CookieJar {

    @Volatile
    private var instance: CookieStorage? = null

    @Volatile
    private var cookies: MutableList<Cookie> = mutableListOf()

    /**
     * instance is never assigned, so this always returns the object itself.
     */
    fun getInstance(): CookieStorage {
        instance?.let {
            return@getInstance it
        }

        return CookieStorage
    }

    /**
     * New cookies replace stored ones with the same name, domain and path; other stored cookies
     * are kept. Domain and expiry are not checked.
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val current = CookieStorage.cookies
        CookieStorage.cookies = (current.filter { old ->
            cookies.none { it.name == old.name && it.domain == old.domain && it.path == old.path }
        } + cookies).toMutableList()
    }

    /**
     * The same list is sent to every host this client calls.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookies
    }

    fun clear() {
        cookies = mutableListOf()
    }
}
