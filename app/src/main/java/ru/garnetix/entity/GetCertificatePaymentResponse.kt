/*
 * Wraps certificate sale data under the JSON "data" key, extending ApiError.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

data class GetCertificatePaymentResponse(
    @SerializedName("data")
    val data: CertificateSellData
) : ApiError()
