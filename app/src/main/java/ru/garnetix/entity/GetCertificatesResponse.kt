/*
 * Maps the response's "data" array to a list of city template forms named certificates, extending
 * ApiError.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

import ru.garnetix.model.CertificateCityTemplateForm

data class GetCertificatesResponse(
    @SerializedName("data")
    val certificates: List<CertificateCityTemplateForm>
) : ApiError()
