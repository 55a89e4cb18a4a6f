/*
 * Combines the auth, Garnetix, legacy and chat network services with preferences into one
 * repository interface, and adds default helpers that fold badge updates into Rx chains. Each
 * helper wraps a BadgesHolder side effect in a deferred Observable that emits its input back.
 * Callers can therefore flatMap a response through a helper and keep working with the same value
 * afterwards.
 */
package ru.garnetix.migration.data

import io.reactivex.Observable

import ru.garnetix.migration.data.network.AuthService
import ru.garnetix.migration.data.network.ChatService
import ru.garnetix.migration.data.network.GarnetixService
import ru.garnetix.migration.data.network.LegacyService
import ru.garnetix.migration.data.preferences.Preferences
import ru.garnetix.migration.entity.retrofit.response.BadgesResponse
import ru.garnetix.migration.entity.retrofit.response.MessagesBadgeResponse
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.migration.util.BadgesHolder

interface Repository : AuthService, GarnetixService, Preferences, LegacyService, ChatService {
    /**
     * fromCallable runs the BadgesHolder write only on subscription, once per subscriber, then
     * passes the response on unchanged for chaining.
     */
    fun updateBadges(badgesResponse: BadgesResponse): Observable<BadgesResponse> = Observable.fromCallable {
        BadgesHolder.getInstance().badgesData = badgesResponse.data
        badgesResponse
    }

    /**
     * Like updateBadges, but only the chat badge changes, set from data.count in the response.
     */
    fun resetMessages(badgeResponse: MessagesBadgeResponse): Observable<MessagesBadgeResponse> = Observable.fromCallable {
        BadgesHolder.updateBadgesChat(badgeResponse.data.count)
        badgeResponse
    }

    /**
     * Returns the input unchanged after resetting badges for controller.
     */
    fun resetBadges(any: Any, controller: String): Observable<Any> = Observable.fromCallable {
        BadgesHolder.reset(controller)
        any
    }

    fun seedPreferencesCodes(): Observable<MobileCodeResponse>
}
