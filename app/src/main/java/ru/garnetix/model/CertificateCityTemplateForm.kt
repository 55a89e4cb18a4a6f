package ru.garnetix.model

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.entity.Company

/**
 * A certificate on sale in the city: its company, background and price with discount.
 */
class CertificateCityTemplateForm(
    @SerializedName("template_id") val templateId: Int = 0,
    @SerializedName("background") val backgroundCityTemplate: String? = null,
    @SerializedName("company") val company: Company? = null,
    @SerializedName("price_string") val price: String? = null,
    @SerializedName("discount_percent") val discountPercent: Double = 0.0
) {

    val UIPrice: String
        get() = price ?: ""

    val UIDiscount: String
        get() = TemplatePrice(discountPercent = discountPercent).getDiscount()
}
