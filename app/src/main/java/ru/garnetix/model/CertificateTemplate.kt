/*
 * Holds a certificate template parsed by Gson and builds its display texts. Price, validity date
 * and usage text go through a CertificateTemplateForm made from the current fields. The badge
 * drawable and discount text come from a TemplatePrice made from discountPercent. currency is not
 * read from JSON and may be set afterwards.
 */
package ru.garnetix.model

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.entity.Currency

/**
 * A certificate template as listed for a company. The texts are worked out as in
 * CertificateTemplateForm and the discount badge as in TemplatePrice.
 */
class CertificateTemplate(
    @SerializedName(value = "id", alternate = ["template_id"]) val id: Int? = null,
    @SerializedName("price_string") val price: String? = null,
    @SerializedName("used_for") val usedFor: Int = 1,
    @SerializedName("date_to_range_type") val dateToRangeType: Int? = null,
    @SerializedName("date_to_range") val dateToRange: Int? = null,
    @SerializedName("text_hidden") val textHidden: Int = 0,
    @SerializedName("discount_percent") val discountPercent: Double = 0.0,
    @SerializedName("background") val backgroundTemplate: String? = null,
    var currency: Currency? = null
) {

    /**
     * Built again on each access, so a currency set after construction is still used.
     */
    private val form: CertificateTemplateForm
        get() = CertificateTemplateForm(
            price = price, usedFor = usedFor, dateToRangeType = dateToRangeType,
            dateToRange = dateToRange, textHidden = textHidden, currency = currency
        )

    /**
     * Only 0 shows the text; any other value hides it.
     */
    fun showText(): Boolean = textHidden == 0

    /**
     * trim drops the trailing space when currency is null. A form price of "500" with no currency
     * gives "500", not "500 ".
     */
    val uiPrice: String
        get() = "${form.getUIPrice()} ${currency?.abbr ?: ""}".trim()

    val uiDateTo: String
        get() = form.getUIDateTo()

    val uiUsedFor: String?
        get() = form.getUIUsedFor()

    /**
     * Drawable of the discount badge.
     */
    val background: Int
        get() = TemplatePrice(discountPercent = discountPercent).getBackground()

    val discount: String
        get() = TemplatePrice(discountPercent = discountPercent).getDiscount()
}
