/*
 * Wraps a certificate payment result under JSON "data", extending ApiError.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

data class CertificateResultPaymentResponse(
    @SerializedName("data")
    val data: CertificateResultPayment
) : ApiError()
