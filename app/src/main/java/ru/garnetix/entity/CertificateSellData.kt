/*
 * Carries a certificate sale's ids from "certs_id" and "sales_id", plus a url that is nullable.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

data class CertificateSellData(

    @SerializedName("certs_id")
    val certificateId: String,

    @SerializedName("sales_id")
    val saleId: String,

    @SerializedName("url")
    val url: String?
)
