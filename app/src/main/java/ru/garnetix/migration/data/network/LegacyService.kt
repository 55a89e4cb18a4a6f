/*
 * Declares the endpoints RetrofitManager binds to the Api.legacy base URL: company favourites,
 * home and catalog data, city filters, complaints, appointments, badge counts and badge reset.
 * Request objects passed through @FieldMap or @QueryMap must be Maps, and each entry becomes a
 * form field or query parameter. Kotlin fills in the default values of some parameters, so those
 * are sent even when callers omit them.
 */
package ru.garnetix.migration.data.network

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.garnetix.migration.entity.retrofit.request.CatalogRequest
import ru.garnetix.migration.entity.retrofit.request.HomeRequest
import ru.garnetix.migration.entity.retrofit.request.MoveAppointmentRequest
import ru.garnetix.migration.entity.retrofit.response.AppointmentResponse
import ru.garnetix.migration.entity.retrofit.response.BadgesResponse
import ru.garnetix.migration.entity.retrofit.response.CatalogResponse
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.entity.retrofit.response.FilterResponse
import ru.garnetix.migration.entity.retrofit.response.HomeResponse

/**
 * Retrofit сервис для методов ядра дикиди
 */
interface LegacyService {

    /**
     * Both favourite calls pass the company id as a query parameter and parse the reply as
     * ErrorResponse.
     */
    @GET("user/bind/")
    fun apiFavoriteAdd(@Query("company") company: Int): Single<ErrorResponse>

    @GET("user/unbind/")
    fun apiFavoriteRemove(@Query("company") company: Int): Single<ErrorResponse>

    @FormUrlEncoded
    @POST("home/info")
    fun apiLoadHome(@FieldMap request: HomeRequest): Single<HomeResponse>

    /**
     * text is marked encoded, so Retrofit inserts it without percent-encoding and the caller must
     * encode it first. The other parameters are encoded by Retrofit as usual.
     */
    @GET("company/complaint")
    fun apiComplaint(
        @Query(value = "text", encoded = true) text: String, @Query("review_id") review: Int,
        @Query("app") app: String, @Query("type") type: String,
        @Query("company") company: Int
    ): Single<ErrorResponse>

    @FormUrlEncoded
    @POST("v2/company/list/")
    fun apiLoadCatalog(@FieldMap request: CatalogRequest): Single<CatalogResponse>

    @FormUrlEncoded
    @POST("v2/city/data")
    fun apiLoadFilters(@Field("city_id") cityId: Int): Single<FilterResponse>

    /**
     * Unless a caller overrides it, service_type=array is sent with the record id.
     */
    @GET("user/record/")
    fun apiLoadAppointment(@Query("id") id: Long,
                           @Query("service_type") type: String = "array"): Single<AppointmentResponse>

    /**
     * Posts the controller name as a form field. Observable<Any> emits the untyped parsed body
     * once and then completes.
     */
    @POST("novelty/reset/")
    @FormUrlEncoded
    fun apiResetBadge(@Field("controller") controller: String): Observable<Any>

    /**
     * Unless overridden, v=3 and app=garnetix are sent.
     */
    @GET("office/beauty/badges/")
    fun apiGetBadges(@Query("v") platform: Int = 3,
                     @Query("app") application: String = "garnetix"): Observable<BadgesResponse>

    /**
     * MoveAppointmentRequest entries become query parameters of a GET, so this update travels
     * entirely in the URL.
     */
    @GET("record/update/")
    fun apiMoveAppointment(@QueryMap request: MoveAppointmentRequest): Single<AppointmentResponse>
}
