/*
 * Implements the Repository contract. A cached instance forwards each call either to a preference
 * store or to one of four network services read from RetrofitManager. Most methods return the
 * service's Single, Observable or Completable unchanged, with no mapping, caching or error
 * handling added here, so whoever subscribes decides threading and error handling. The badge,
 * chat-badge and mobile-code calls are the exceptions. For those, the network result is chained
 * through concatMap into a follow-up step (updateBadges, resetBadges, resetMessages or
 * setMobileCodes), and the subscriber receives what that step emits rather than the raw response.
 */
package ru.garnetix.migration.data

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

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
import ru.garnetix.migration.data.network.AuthService
import ru.garnetix.migration.data.network.ChatService
import ru.garnetix.migration.data.network.GarnetixService
import ru.garnetix.migration.data.network.LegacyService
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.preferences.Preferences
import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.entity.MobileCode
import ru.garnetix.migration.entity.retrofit.request.CatalogRequest
import ru.garnetix.migration.entity.retrofit.request.CheckKeyRequest
import ru.garnetix.migration.entity.retrofit.request.CheckPhoneRequest
import ru.garnetix.migration.entity.retrofit.request.DialogsRequest
import ru.garnetix.migration.entity.retrofit.request.HomeRequest
import ru.garnetix.migration.entity.retrofit.request.LoginRequest
import ru.garnetix.migration.entity.retrofit.request.MoveAppointmentRequest
import ru.garnetix.migration.entity.retrofit.request.RecoveryRequest
import ru.garnetix.migration.entity.retrofit.request.RegistrationRequest
import ru.garnetix.migration.entity.retrofit.request.SaveUserRequest
import ru.garnetix.migration.entity.retrofit.response.AppointmentResponse
import ru.garnetix.migration.entity.retrofit.response.AppointmentsResponse
import ru.garnetix.migration.entity.retrofit.response.BadgesResponse
import ru.garnetix.migration.entity.retrofit.response.CatalogResponse
import ru.garnetix.migration.entity.retrofit.response.CheckKeyResponse
import ru.garnetix.migration.entity.retrofit.response.CheckPhoneResponse
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.migration.entity.retrofit.response.DealsResponse
import ru.garnetix.migration.entity.retrofit.response.DialogsResponse
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.entity.retrofit.response.FilterResponse
import ru.garnetix.migration.entity.retrofit.response.HomeResponse
import ru.garnetix.migration.entity.retrofit.response.KeyResponse
import ru.garnetix.migration.entity.retrofit.response.LoginTypesResponse
import ru.garnetix.migration.entity.retrofit.response.MessagesBadgeResponse
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.migration.entity.retrofit.response.ServicesResponse
import ru.garnetix.migration.entity.retrofit.response.SuccessResponse
import ru.garnetix.migration.entity.retrofit.response.UserInfoResponse
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.ui.groupService.model.BookingsResponse
import ru.garnetix.ui.groupService.model.ConfirmBookingResponse
import ru.garnetix.ui.groupService.model.GroupServiceResponse
import ru.garnetix.ui.groupService.model.GroupServicesResponse
import ru.garnetix.ui.groupService.model.PlaceListResponse

/**
 * The constructor is private, so code gets an instance only through getInstance, which supplies
 * the preferences object used by every non-network member.
 */
class RepositoryImpl private constructor(
    private val preferences: Preferences
) : Repository {

    // Read on each call, so requests follow the clients that RetrofitManager.initClients rebuilds for a new host.
    private val authService: AuthService get() = RetrofitManager.authService
    private val garnetixService: GarnetixService get() = RetrofitManager.garnetixService
    private val legacyService: LegacyService get() = RetrofitManager.legacyService
    private val chatService: ChatService get() = RetrofitManager.chatService

    // Preferences

    override fun setMobileCodes(mobileCodes: MobileCodeResponse): Observable<MobileCodeResponse> {
        // Delegates the write to preferences and returns its Observable; seedPreferencesCodes uses
        // this as the second step of its chain.
        return preferences.setMobileCodes(mobileCodes)
    }

    override fun seedPreferencesCodes(): Observable<MobileCodeResponse> {
        // Fetches codes from garnetixService and, through concatMap, stores each emitted response
        // in turn, subscribing to one setMobileCodes stream at a time in emission order. A network
        // error ends the chain before anything is stored, and the subscriber sees what
        // setMobileCodes emits.
        return getMobileCodeApiCall()
            .concatMap { mobileCode -> setMobileCodes(mobileCode) }
    }

    override fun getMobileCodes(): List<MobileCode> {
        // Synchronous read straight from preferences, unlike the Observable-returning write above;
        // no network call is made.
        return preferences.getMobileCodes()
    }

    override fun alreadyAskForLocation(): Boolean {
        return preferences.alreadyAskForLocation()
    }

    override fun setAskForLocation(state: Boolean) {
        preferences.setAskForLocation(state)
    }

    /**
     * Pass-through property: nothing is cached in this class, so each read and each write goes to
     * preferences.
     */
    override var isNotificationHintShown: Boolean
        get() = preferences.isNotificationHintShown
        set(state) {
            preferences.isNotificationHintShown = state
        }

    /**
     * Held only in preferences; this setter calls nothing on RetrofitManager itself.
     */
    override var dns: String
        get() = preferences.dns
        set(dns) {
            preferences.dns = dns
        }

    override fun setFile(file: String) {
        preferences.setFile(file)
    }

    /**
     * setFile takes a String but this returns a DNSConfig, so any conversion between the two
     * happens inside preferences.
     */
    override fun getFile(): DNSConfig {
        return preferences.getFile()
    }

    override var region: String
        get() = preferences.region
        set(region) {
            preferences.region = region
        }

    override fun apiGetBadges(version: Int, app: String): Observable<BadgesResponse> {
        // Each badge response goes through updateBadges via concatMap, so the subscriber gets
        // updateBadges' output, one inner stream at a time and in order.
        return legacyService.apiGetBadges()
            .concatMap { badgesResponse -> updateBadges(badgesResponse) }
    }

    override fun apiResetBadge(controller: String): Observable<Any> {
        // controller is used twice: once to pick what the server resets, and again passed along
        // with the server response to resetBadges.
        return legacyService.apiResetBadge(controller)
            .concatMap { any -> resetBadges(any, controller) }
    }

    override fun apiLoadCatalog(request: CatalogRequest): Single<CatalogResponse> {
        // From here to apiLoadHome, each call goes to legacyService and returns its Single as is.
        return legacyService.apiLoadCatalog(request)
    }

    override fun apiFavoriteAdd(company: Int): Single<ErrorResponse> {
        return legacyService.apiFavoriteAdd(company)
    }

    override fun apiFavoriteRemove(company: Int): Single<ErrorResponse> {
        return legacyService.apiFavoriteRemove(company)
    }

    override fun apiLoadFilters(cityId: Int): Single<FilterResponse> {
        return legacyService.apiLoadFilters(cityId)
    }

    override fun apiComplaint(
        text: String,
        reviewId: Int,
        app: String,
        type: String,
        companyId: Int
    ): Single<ErrorResponse> {
        // Arguments are forwarded in the same order; reviewId and companyId are both Int, so
        // swapping them at a call site would still compile.
        return legacyService.apiComplaint(text, reviewId, app, type, companyId)
    }

    override fun apiLoadAppointment(id: Long, type: String): Single<AppointmentResponse> {
        return legacyService.apiLoadAppointment(id, type)
    }

    override fun apiMoveAppointment(request: MoveAppointmentRequest): Single<AppointmentResponse> {
        return legacyService.apiMoveAppointment(request)
    }

    override fun apiLoadHome(request: HomeRequest): Single<HomeResponse> {
        return legacyService.apiLoadHome(request)
    }

    // Chat

    override fun apiLoadChatBadge(app: String): Observable<MessagesBadgeResponse> {
        // Works like apiGetBadges but on the chat service: each badge response is handed to
        // resetMessages, and that method's output is what the subscriber receives.
        return chatService.apiLoadChatBadge(app)
            .concatMap { messagesBadgeResponse -> resetMessages(messagesBadgeResponse) }
    }

    override fun apiLoadDialogs(dialogsRequest: DialogsRequest): Single<DialogsResponse> {
        return chatService.apiLoadDialogs(dialogsRequest)
    }

    companion object {
        @Volatile
        private var instance: RepositoryImpl? = null

        @JvmStatic
        fun getInstance(): RepositoryImpl {
            // Reads the field once into a local, so the null check and the return use the same
            // value.
            var result = RepositoryImpl.instance
            if (result == null) {
                // Runs only while no instance is cached; later calls skip this and return the
                // stored object.
                result = RepositoryImpl(PreferencesImpl.getInstance())
                RepositoryImpl.instance = result
            }
            return result
        }
    }

    /**
     * From here to apiCancelAppointment, calls go to garnetixService; from addSocialTokenApiCall
     * on, they go to authService. Each returns the service's stream unchanged.
     */
    override fun doAppInBackgroundApiCall(): Single<ErrorResponse> {
        return garnetixService.doAppInBackgroundApiCall()
    }

    override fun doAppInForegroundApiCall(): Single<ErrorResponse> {
        return garnetixService.doAppInForegroundApiCall()
    }

    override fun getUserBonusesApiCall(): Single<UserBonusesResponse> {
        return garnetixService.getUserBonusesApiCall()
    }

    override fun getBonusOperationsApiCall(params: Map<String, String>): Single<OperationResponse> {
        return garnetixService.getBonusOperationsApiCall(params)
    }

    override fun getUserBalanceApiCall(): Single<UserBalanceResponse> {
        return garnetixService.getUserBalanceApiCall()
    }

    override fun getBalanceOperationsApiCall(params: Map<String, String>): Single<OperationResponse> {
        return garnetixService.getBalanceOperationsApiCall(params)
    }

    override fun getUserDiscountsApiCall(): Single<UserDiscountResponse> {
        return garnetixService.getUserDiscountsApiCall()
    }

    /**
     * url may be null and is forwarded as null; id is a String here although other company ids in
     * this class are Int.
     */
    override fun getCompanyInfoApiCall(url: String?, id: String): Single<CompanyInfoResponse> {
        return garnetixService.getCompanyInfoApiCall(url, id)
    }

    override fun getUserInfoApiCall(): Single<UserInfoResponse> {
        return garnetixService.getUserInfoApiCall()
    }

    override fun getGroupServiceItem(
        companyId: Int,
        serviceId: Int
    ): Single<GroupServiceResponse> {
        return garnetixService.getGroupServiceItem(companyId, serviceId)
    }

    /**
     * The group-service, booking, place and confirm calls take a ready url string from the caller
     * rather than building one here.
     */
    override fun getGroupServiceList(url: String): Single<GroupServicesResponse> {
        return garnetixService.getGroupServiceList(url)
    }

    override fun getGroupBookingList(url: String): Single<BookingsResponse> {
        return garnetixService.getGroupBookingList(url)
    }

    override fun getPlaceList(url: String): Single<PlaceListResponse> {
        return garnetixService.getPlaceList(url)
    }

    override fun confirmGroupBooking(
        url: String,
        bookings: Map<String, Int>
    ): Single<ConfirmBookingResponse> {
        // bookings maps String keys to Int values and is passed to the service exactly as
        // received.
        return garnetixService.confirmGroupBooking(url, bookings)
    }

    override fun getMobileCodeApiCall(): Observable<MobileCodeResponse> {
        // Returns an Observable, which is what seedPreferencesCodes concatMaps into
        // setMobileCodes.
        return garnetixService.getMobileCodeApiCall()
    }

    override fun getLoginTypes(
        url: String,
        country: String,
        source: String,
        app: String
    ): Single<LoginTypesResponse> {
        return garnetixService.getLoginTypes(url, country, source, app)
    }

    override fun getCertificateTemplates(companyId: Int): Single<GetCertificatesTemplatesResponse> {
        return garnetixService.getCertificateTemplates(companyId)
    }

    override fun getCertificateTemplate(
        companyId: Int,
        templateId: Int
    ): Single<GetCertificateTemplateResponse> {
        return garnetixService.getCertificateTemplate(companyId, templateId)
    }

    override fun getCertificates(cityId: Int, app: String): Single<GetCertificatesResponse> {
        return garnetixService.getCertificates(cityId)
    }

    override fun getUrlPayment(parameters: Map<String, String>): Single<GetCertificatePaymentResponse> {
        return garnetixService.getUrlPayment(parameters)
    }

    override fun getResultPaymentCertificate(certificateId: String): Observable<CertificateResultPaymentResponse> {
        return garnetixService.getResultPaymentCertificate(certificateId)
    }

    override fun apiHideEntry(id: Long): Single<SuccessResponse> {
        return garnetixService.apiHideEntry(id)
    }

    override fun apiHideAllEntries(): Single<SuccessResponse> {
        return garnetixService.apiHideAllEntries()
    }

    override fun apiLoadServices(
        id: Int,
        discountId: Int,
        workerId: Int
    ): Single<ServicesResponse> {
        return garnetixService.apiLoadServices(id, discountId, workerId)
    }

    override fun apiLoadDeals(limit: Int, offset: Int, city: Int, company: Int): Single<DealsResponse> {
        // limit and offset are forwarded as given; no range check happens here, so paging limits
        // are whatever the service enforces.
        return garnetixService.apiLoadDeals(limit, offset, city, company)
    }

    override fun apiLoadAppointments(
        limit: Int,
        offset: Int,
        past: Int,
        version: Int
    ): Single<AppointmentsResponse> {
        // All four Int arguments, including past and version, are passed on exactly as received.
        return garnetixService.apiLoadAppointments(limit, offset, past, version)
    }

    override fun apiCancelAppointment(id: Long): Single<ErrorResponse> {
        return garnetixService.apiCancelAppointment(id)
    }

    override fun addSocialTokenApiCall(
        socialName: String,
        token: String,
        device: String
    ): Single<UserResponse> {
        // Authentication and session calls start here; each one goes to authService.
        return authService.addSocialTokenApiCall(socialName, token, device)
    }

    override fun doSendDeviceTokenApiCall(
        url: String,
        request: Map<String, String>
    ): Completable {
        // Completable: the subscriber learns only completion or failure, with no response body.
        return authService.doSendDeviceTokenApiCall(url, request)
    }

    override fun apiUserActivation(
        phoneNumber: String?,
        key: String,
        code: String?
    ): Single<UserResponse> {
        // phoneNumber and code are nullable and forwarded as null when absent, while key must
        // always be supplied.
        return authService.apiUserActivation(phoneNumber, key, code)
    }

    override fun apiLogout(token: String?): Single<Any> {
        // token may be null; the result is typed Any, so callers get whatever object the service
        // emits.
        return authService.apiLogout(token)
    }

    override fun apiCheckRegistration(number: String): Single<CheckRegistrationResponse> {
        return authService.apiCheckRegistration(number)
    }

    override fun apiCheckPhone(request: CheckPhoneRequest): Single<CheckPhoneResponse> {
        return authService.apiCheckPhone(request)
    }

    override fun apiCheckCaptcha(
        url: String,
        text: String,
        request: CheckPhoneRequest
    ): Single<ErrorResponse> {
        // Sends the captcha text to a caller-supplied url together with the same CheckPhoneRequest
        // type that apiCheckPhone takes.
        return authService.apiCheckCaptcha(url, text, request)
    }

    override fun apiRegistration(request: RegistrationRequest): Single<UserResponse> {
        return authService.apiRegistration(request)
    }

    override fun apiLogin(request: LoginRequest): Single<UserResponse> {
        return authService.apiLogin(request)
    }

    override fun apiRecovery(request: RecoveryRequest): Single<UserResponse> {
        return authService.apiRecovery(request)
    }

    override fun apiUserSave(saveUserRequest: SaveUserRequest): Single<UserResponse> {
        return authService.apiUserSave(saveUserRequest)
    }

    override fun apiCheckMobileId(phone: String, type: String): Single<KeyResponse> {
        return authService.apiCheckMobileId(phone, type)
    }

    override fun apiCheckKey(request: CheckKeyRequest): Single<CheckKeyResponse> {
        return authService.apiCheckKey(request)
    }

    override fun apiDeactivation(): Single<ErrorResponse> {
        return authService.apiDeactivation()
    }

    override fun apiGetSession(): Single<UserResponse> {
        // Takes no arguments, so nothing here identifies the session; that is left to authService
        // and its client.
        return authService.apiGetSession()
    }
}
