/*
 * Holds a certificate template's settings as Gson reads them through the serialized names, and
 * turns its numeric codes into display text using strings from Garnetix.getStr. It is also
 * Parcelable. writeToParcel writes the fields in declaration order, and the nested Creator reads
 * them back in that same order. Each nullable Int and the currency are written as a 1/0 presence
 * flag, followed by the value only when the flag is 1. TemplatePrice, Backgrounds and Currency
 * handle their own parcel format through their writeToParcel and CREATOR.
 */
package ru.garnetix.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.entity.Currency

/**
 * Most fields are var, so the form can be edited after it is decoded. textHidden is private and is
 * read only through showText.
 */
data class CertificateTemplateForm(
    @SerializedName("template_id") val templateId: Int? = null,
    @SerializedName("price_type") var priceType: Int = 1,
    var prices: ArrayList<TemplatePrice> = arrayListOf(),
    @SerializedName("price_string") var price: String? = null,
    @SerializedName("used_for") var usedFor: Int = 1,
    @SerializedName("date_from_type") var dateFromType: Int = 1,
    @SerializedName("date_from_range_type") var dateFromRangeType: Int = 0,
    @SerializedName("date_from_range") var dateFromRange: Int = 0,
    @SerializedName("date_from") var dateFrom: String? = null,
    @SerializedName("date_to_range_type") var dateToRangeType: Int? = null,
    @SerializedName("date_to_range") var dateToRange: Int? = null,
    @SerializedName("selling_from") var sellingFrom: String? = null,
    @SerializedName("selling_to") var sellingTo: String? = null,
    @SerializedName("text_hidden") private var textHidden: Int = 0,
    var backgrounds: Backgrounds = Backgrounds(null, arrayListOf()),
    var currency: Currency? = null,
    ) : Parcelable {

    /**
     * Text is shown only when textHidden is 0, and any other value hides it.
     */
    fun showText(): Boolean = textHidden == 0
    fun getUIPrice(): String = price ?: ""

    /**
     * dateToRangeType 1 to 4 picks a day, week, month or year unit, and dateToRange gives the
     * count. For example, type 3 with range 6 formats certificate_selling_period with "6 " plus
     * the month string.
     */
    fun getUIDateTo(): String {
        val time = when (dateToRangeType) {
            2 -> {
                Garnetix.getStr(R.string.short_week)
            }
            3 -> {
                Garnetix.getStr(R.string.short_month)
            }
            4 -> {
                Garnetix.getStr(R.string.lower_case_year)
            }
            1 -> {
                Garnetix.getStr(R.string.short_day)
            }
            else -> {
                ""
            }
        }
        // Both parts must hold, so an unknown or null type, a null range or a zero range all show
        // the unlimited text.
        return if (time != "" && (dateToRange != null && dateToRange != 0)) {
            Garnetix.getStr(R.string.certificate_selling_period, "$dateToRange $time")
        } else {
            Garnetix.getStr(R.string.unlimited)
        }
    }

    /**
     * usedFor 1 means services only, 2 goods only and 3 goods and services. Any other code yields
     * an empty string.
     */
    fun getUIUsedFor(): String = when (usedFor) {
        2 -> {
            Garnetix.getStr(R.string.only_goods)
        }
        3 -> {
            Garnetix.getStr(R.string.goods_and_services)
        }
        1 -> {
            Garnetix.getStr(R.string.only_services)
        }
        else -> {
            ""
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the Creator's read order field for field. A nullable Int is
     * written as 1 and then its value, or as a single 0 when it is null.
     */
    override fun writeToParcel(out: Parcel, fl: Int) {
        templateId?.apply {
            out.writeInt(1)
            out.writeInt(this)
        } ?: out.writeInt(0)
        out.writeInt(priceType)
        // The size goes first so that the reader knows how many TemplatePrice entries follow.
        out.writeInt(prices.size)
        prices.forEach {
            it.writeToParcel(out, fl)
        }
        out.writeString(price)
        out.writeInt(usedFor)
        out.writeInt(dateFromType)
        out.writeInt(dateFromRangeType)
        out.writeInt(dateFromRange)
        out.writeString(dateFrom)
        dateToRangeType?.apply {
            out.writeInt(1)
            out.writeInt(this)
        } ?: out.writeInt(0)
        dateToRange?.apply {
            out.writeInt(1)
            out.writeInt(this)
        }?: out.writeInt(0)
        out.writeString(sellingFrom)
        out.writeString(sellingTo)
        out.writeInt(textHidden)
        backgrounds.writeToParcel(out, fl)
        // The presence flag comes before currency's own data, so a null currency takes up only one
        // int.
        currency?.apply {
            out.writeInt(1)
            writeToParcel(out, fl)
        } ?: out.writeInt(0)
    }

    /**
     * Reads the fields in writeToParcel's order. Adding, removing or reordering a field on one
     * side without the other shifts every later read.
     */
    class Creator : Parcelable.Creator<CertificateTemplateForm> {
        override fun createFromParcel(parcel: Parcel): CertificateTemplateForm = CertificateTemplateForm(
            parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            },
            parcel.readInt(),
            ArrayList<TemplatePrice>().apply {
                // The loop count is the size prefix that writeToParcel wrote before the prices.
                repeat(parcel.readInt()) {
                    add(TemplatePrice.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            },
            parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            Backgrounds.CREATOR.createFromParcel(parcel),
            parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    Currency.CREATOR.createFromParcel(parcel)
                }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<CertificateTemplateForm?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CertificateTemplateForm> = Creator()
    }
}
