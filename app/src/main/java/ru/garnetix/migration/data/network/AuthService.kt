/*
 * Declares the authentication endpoints that RetrofitManager binds to the Api.auth base URL. Each
 * method returns an RxJava type that sends its HTTP request when subscribed. Most POST methods are
 * form-encoded: a single @Field parameter becomes one form field, and each @FieldMap request
 * object becomes one field per entry, because Retrofit requires it to be a Map. Relative paths
 * resolve against the base URL, but methods with a @Url parameter go to whatever URL the caller
 * passes.
 */
package ru.garnetix.migration.data.network

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import ru.garnetix.migration.entity.retrofit.request.CheckKeyRequest
import ru.garnetix.migration.entity.retrofit.request.CheckPhoneRequest
import ru.garnetix.migration.entity.retrofit.request.LoginRequest
import ru.garnetix.migration.entity.retrofit.request.RecoveryRequest
import ru.garnetix.migration.entity.retrofit.request.RegistrationRequest
import ru.garnetix.migration.entity.retrofit.request.SaveUserRequest
import ru.garnetix.migration.entity.retrofit.response.CheckKeyResponse
import ru.garnetix.migration.entity.retrofit.response.CheckPhoneResponse
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.entity.retrofit.response.KeyResponse
import ru.garnetix.migration.entity.retrofit.response.UserResponse

/**
 * Retrofit сервис для методов аутентификации
 */
interface AuthService {

    @POST("check/mobile_id/")
    @FormUrlEncoded
    fun apiCheckMobileId(
        @Field("number") phone: String,
        @Field("type") type: String
    ): Single<KeyResponse>

    @POST("user/login/")
    @FormUrlEncoded
    fun apiLogin(
        @FieldMap request: LoginRequest
    ): Single<UserResponse>

    @POST("user/create/")
    @FormUrlEncoded
    fun apiRegistration(
        @FieldMap request: RegistrationRequest
    ): Single<UserResponse>

    @POST("check/registration/")
    @FormUrlEncoded
    fun apiCheckRegistration(
        @Field("number") number: String
    ): Single<CheckRegistrationResponse>

    @POST("user/recovery/")
    @FormUrlEncoded
    fun apiRecovery(
        @FieldMap request: RecoveryRequest
    ): Single<UserResponse>

    @GET("user/session/")
    fun apiGetSession(): Single<UserResponse>

    @POST("check/key/")
    @FormUrlEncoded
    fun apiCheckKey(
        @FieldMap request: CheckKeyRequest
    ): Single<CheckKeyResponse>

    @POST("social/activation/")
    @FormUrlEncoded
    fun apiUserActivation(
        @Field("number") phoneNumber: String?,
        @Field("key_token") key: String,
        @Field("code") code: String?
    ): Single<UserResponse>

    /**
     * A null token leaves out the token field. The response body is parsed into an untyped value,
     * so callers get no typed fields from it.
     */
    @POST("user/logout")
    @FormUrlEncoded
    fun apiLogout(
        @Field("token") token: String?
    ): Single<Any>

    @GET("user/deactivate")
    fun apiDeactivation(): Single<ErrorResponse>

    @POST("user/save/")
    @FormUrlEncoded
    fun apiUserSave(
        @FieldMap saveUserRequest: SaveUserRequest
    ): Single<UserResponse>

    @POST("check/number/")
    @FormUrlEncoded
    fun apiCheckPhone(
        @FieldMap request: CheckPhoneRequest
    ): Single<CheckPhoneResponse>

    /**
     * Sends the captcha text in the query string and the CheckPhoneRequest entries in the form
     * body, to the caller's URL instead of a path under the base URL.
     */
    @POST
    @FormUrlEncoded
    fun apiCheckCaptcha(
            @Url() url: String,
            @Query("captcha") text: String,
            @FieldMap request: CheckPhoneRequest
    ): Single<ErrorResponse>

    /**
     * The social network name fills the path segment, so type "abc" gives social/abc/. The token
     * and app name go as query parameters.
     */
    @GET("social/{social_name}/")
    fun addSocialTokenApiCall(
        @Path("social_name") type: String,
        @Query("access_token") token: String,
        @Query("device") appName: String
    ): Single<UserResponse>

    /**
     * Completable ignores the response body and only signals completion or an error, and a non-2xx
     * status counts as an error.
     */
    @POST
    @FormUrlEncoded
    fun doSendDeviceTokenApiCall(
        @Url() url: String,
        @FieldMap token: Map<String, String>
    ): Completable
}
