/*
 * Deserializes one certificate template form from the response's "data" field into template,
 * extending ApiError.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

import ru.garnetix.model.CertificateTemplateForm

data class GetCertificateTemplateResponse(
    @SerializedName("data")
    val template: CertificateTemplateForm
) : ApiError()
