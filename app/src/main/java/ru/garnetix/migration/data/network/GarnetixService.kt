/*
 * Declares the main endpoints that RetrofitManager binds to the Api.garnetix base URL: user
 * profile, bonuses, balance and discounts, app state pings, bookings, deals, services, login
 * types, certificates, group bookings and the country list. Most are GET requests whose arguments
 * become query parameters. Kotlin default values on some parameters are filled in before Retrofit
 * builds the request, so omitted values are still sent. Several methods take a full @Url from the
 * caller instead of a fixed path, and a relative string is resolved against the base URL. Results
 * are Single except for two Observable calls, which emit the one parsed response and then
 * complete.
 */
package ru.garnetix.migration.data.network

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import ru.garnetix.entity.CertificateResultPaymentResponse
import ru.garnetix.entity.CompanyInfoResponse
import ru.garnetix.entity.GetCertificatePaymentResponse
import ru.garnetix.entity.GetCertificateTemplateResponse
import ru.garnetix.entity.GetCertificatesResponse
import ru.garnetix.entity.GetCertificatesTemplatesResponse
import ru.garnetix.entity.OperationResponse
import ru.garnetix.entity.UserBalanceResponse
import ru.garnetix.entity.UserBonusesResponse
import ru.garnetix.entity.UserDiscountResponse
import ru.garnetix.migration.entity.retrofit.response.AppointmentsResponse
import ru.garnetix.migration.entity.retrofit.response.DealsResponse
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.entity.retrofit.response.LoginTypesResponse
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.migration.entity.retrofit.response.ServicesResponse
import ru.garnetix.migration.entity.retrofit.response.SuccessResponse
import ru.garnetix.migration.entity.retrofit.response.UserInfoResponse
import ru.garnetix.ui.groupService.model.BookingsResponse
import ru.garnetix.ui.groupService.model.ConfirmBookingResponse
import ru.garnetix.ui.groupService.model.GroupServiceResponse
import ru.garnetix.ui.groupService.model.GroupServicesResponse
import ru.garnetix.ui.groupService.model.PlaceListResponse

/**
 * Retrofit сервис для методов работы с сервером Дикиди
 */
interface GarnetixService {

    @GET("user/info/")
    fun getUserInfoApiCall(): Single<UserInfoResponse>

    /**
     * company_id travels in the form body, and the endpoint comes entirely from the url argument.
     */
    @POST
    @FormUrlEncoded
    fun getCompanyInfoApiCall(@Url() url: String?, @Field("company_id") id: String): Single<CompanyInfoResponse>

    @GET("user/bonuses/")
    fun getUserBonusesApiCall(): Single<UserBonusesResponse>

    @GET("user/balance/")
    fun getUserBalanceApiCall(): Single<UserBalanceResponse>

    /**
     * Every map entry becomes a query parameter, so the caller decides which filter and paging
     * keys are sent. The balance variant below works the same way.
     */
    @GET("user/bonus_operations/")
    fun getBonusOperationsApiCall(@QueryMap params: Map<String, String>): Single<OperationResponse>

    @GET("user/balance_operations/")
    fun getBalanceOperationsApiCall(@QueryMap params: Map<String, String>): Single<OperationResponse>

    @GET("user/discount/")
    fun getUserDiscountsApiCall(): Single<UserDiscountResponse>

    @GET("app/background/")
    fun doAppInBackgroundApiCall(): Single<ErrorResponse>

    @GET("app/active/")
    fun doAppInForegroundApiCall(): Single<ErrorResponse>

    /**
     * Omitting past and version still sends past=0 and v=3. limit and offset page through results:
     * limit 20 with offset 40 asks for the third page of twenty.
     */
    @GET("user/bookings/")
    fun apiLoadAppointments(@Query("limit") limit: Int,
                            @Query("offset") offset: Int,
                            @Query("past") past: Int = 0,
                            @Query("v") version: Int = 3): Single<AppointmentsResponse>

    @GET("record/hide_all")
    fun apiHideAllEntries(): Single<SuccessResponse>

    @GET("booking/hide")
    fun apiHideEntry(@Query("id") id: Long): Single<SuccessResponse>

    @GET("booking/remove/")
    fun apiCancelAppointment(@Query("id") id: Long): Single<ErrorResponse>

    /**
     * company defaults to 0, and even then it is sent as company=0.
     */
    @GET("shares/list/")
    fun apiLoadDeals(@Query("limit") limit: Int, @Query("offset") offset: Int, @Query("city") city: Int, @Query("company") company: Int = 0): Single<DealsResponse>

    /**
     * The id fills the path, so 15 gives company/services/15/. share and master default to 0 and
     * are always sent.
     */
    @GET("company/services/{id}/")
    fun apiLoadServices(@Path("id") id: Int,
                        @Query("share") discountId: Int = 0, @Query("master") workerId: Int = 0): Single<ServicesResponse>

    /**
     * All four values are required, non-null strings sent as query parameters.
     */
    @GET("auth/types/")
    fun getLoginTypes(@Query("country") country: String,
                      @Query("source") source: String,
                      @Query("version") version: String,
                      @Query("app") appName: String): Single<LoginTypesResponse>

    /**
     * Form-encoded with city_id plus an app field that defaults to garnetix.example.
     */
    @FormUrlEncoded
    @POST("certificate/catalog/")
    fun getCertificates(@Field("city_id") cityId: Int, @Field("app") appName: String = "garnetix.example"): Single<GetCertificatesResponse>

    @GET("certificate/templates/")
    fun getCertificateTemplates(@Query("company") companyId: Int): Single<GetCertificatesTemplatesResponse>

    @GET("certificate/template/")
    fun getCertificateTemplate(@Query("company") companyId: Int, @Query("template_id") templateId: Int): Single<GetCertificateTemplateResponse>

    /**
     * With encoded = true, Retrofit does not percent-encode these keys and values, so callers must
     * pass them already encoded. A raw & inside a value would split it into two parameters.
     */
    @GET("certificate/prepare/")
    fun getUrlPayment(@QueryMap(encoded = true) parameters: Map<String, String>):
            Single<GetCertificatePaymentResponse>

    /**
     * Returns an Observable that emits the one parsed response and then completes.
     */
    @GET("certificate/check/")
    fun getResultPaymentCertificate(@Query("certificate") certificate: String): Observable<CertificateResultPaymentResponse>

    @GET("groupbooking/service_item/")
    fun getGroupServiceItem(@Query("company") companyId: Int, @Query("service") serviceId: Int): Single<GroupServiceResponse>

    /**
     * This method and the two lists below take no other parameters, so any query string must
     * already be part of the URL the caller builds.
     */
    @GET
    fun getGroupServiceList(@Url() url: String): Single<GroupServicesResponse>

    @GET
    fun getGroupBookingList(@Url() url: String): Single<BookingsResponse>

    @GET
    fun getPlaceList(@Url() url: String): Single<PlaceListResponse>

    /**
     * Each map entry becomes a form field, and its Int value is sent as decimal text.
     */
    @POST
    @FormUrlEncoded
    fun confirmGroupBooking(@Url() url: String, @FieldMap bookings: Map<String, Int>): Single<ConfirmBookingResponse>

    /**
     * Takes no arguments and returns an Observable that emits the parsed list once and completes.
     */
    @GET("country/list/")
    fun getMobileCodeApiCall(): Observable<MobileCodeResponse>
}
