/*
 * Holds the status identifier Gson reads from the JSON "status_id" field.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

data class CertificateResultPayment(
    @SerializedName("status_id")
    val statusId: String
)
