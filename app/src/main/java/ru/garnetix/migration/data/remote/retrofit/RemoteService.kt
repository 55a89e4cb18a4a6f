/*
 * Declares GET calls whose full address comes from the caller through @Url: one probes a URL, and
 * the other downloads and parses a DNSConfig.
 */
package ru.garnetix.migration.data.remote.retrofit

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Url

import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse

interface RemoteService {


    @GET
    fun testDns(@Url url: String): Single<MobileCodeResponse>


    @GET
    fun getConfig(@Url url: String): Single<DNSConfig>
}
