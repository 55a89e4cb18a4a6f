/*
 * Declares the chat endpoints bound to the Api.chat base URL: a dialog list whose DialogsRequest
 * map entries become query parameters, and an unread-badge POST that sends the platform string as
 * the interface query parameter.
 */
package ru.garnetix.migration.data.network

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.garnetix.migration.entity.retrofit.request.DialogsRequest
import ru.garnetix.migration.entity.retrofit.response.DialogsResponse
import ru.garnetix.migration.entity.retrofit.response.MessagesBadgeResponse

/**
 * Сервис работы с чатом
 */
interface ChatService {

    @GET("dialogs/list/")
    fun apiLoadDialogs(
        @QueryMap dialogsRequest: DialogsRequest
    ): Single<DialogsResponse>

    @POST("dialogs/unreaded/")
    fun apiLoadChatBadge(@Query("interface") platform: String): Observable<MessagesBadgeResponse>

}
