/*
 * Holds the list of certificate templates Gson reads from "data", extending ApiError.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

import ru.garnetix.model.CertificateTemplate

data class GetCertificatesTemplatesResponse(
    @SerializedName("data")
    val data: List<CertificateTemplate>
) : ApiError()
