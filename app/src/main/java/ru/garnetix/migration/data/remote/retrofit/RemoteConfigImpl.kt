/*
 * Passes each RemoteService call straight to the Retrofit service built by RemoteConfigManager and
 * adds no logic of its own.
 */
package ru.garnetix.migration.data.remote.retrofit

import io.reactivex.Single

import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse


class RemoteConfigImpl private constructor(private var remoteService: RemoteService
): RemoteService {

    override fun testDns(url: String): Single<MobileCodeResponse> {
        return remoteService.testDns(url)
    }

    override fun getConfig(url: String): Single<DNSConfig> {
        return remoteService.getConfig(url)
    }

    companion object {

        @Volatile
        private var instance: RemoteConfigImpl? = null

        @JvmStatic
        fun getInstance(): RemoteConfigImpl {
            // Returns instance when it is set. Otherwise this call builds a new wrapper around
            // RemoteConfigManager.remoteService and does not store it.
            return instance?: RemoteConfigImpl(
                remoteService = RemoteConfigManager.remoteService
            )
        }

    }
}
