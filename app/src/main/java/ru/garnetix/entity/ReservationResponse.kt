/*
 * Reservation response built on BaseObjectResponse, carrying an ApiError and a Data payload.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class ReservationResponse(error: ApiError, data: Data) :
    BaseObjectResponse<ReservationResponse.Data>(error, data) {

    /**
     * Holds the reserved record ids as Longs and an acquiring string that is null when absent.
     */
    class Data(
        @SerializedName("record")
        var record: List<Long>,
        @SerializedName("acquiring")
        var acquiring: String? = null
    )
}
