/*
 * Describes one price band of a template, from priceFrom up to priceTo, with a discount percent,
 * and turns these numbers into strings and a drawable for display. Gson fills the annotated fields
 * from JSON. The Parcelable round trip writes all nine constructor fields, and CREATOR reads them
 * back in exactly the same order, so adding a field means changing both places.
 */
package ru.garnetix.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.R

data class TemplatePrice(val id: String = "",
                         @SerializedName("template_id")
                         val templateId: String? = null,
                         @SerializedName("price_type_id")
                         val priceTypeId: String = "1",
                         @SerializedName("price_from")
                         var priceFrom: Double = 0.0,
                         @SerializedName("price_to")
                         var priceTo: Double = Double.MAX_VALUE,
                         @SerializedName("discount_percent")
                         var discountPercent: Double = 0.0,
                         var discountType: Int = 1,
                         var priceString: String = "",
                         var isPicked: Boolean = false) : Parcelable {

    /**
     * Whole-number part of the lower price, truncated rather than rounded, so 1499.9 shows as
     * "1499".
     */
    val UIPrice: String
        get() = priceFrom.toInt().toString()

    fun getDiscount(): String {
        return "${discountPercent.toInt()}%"
    }

    fun getPriceWithDiscount(): String {
        // Subtracts the percent from priceFrom and truncates: 1000 with 15 percent gives 1000 -
        // 150 = 850, shown as "850".
        val price = if (discountPercent == 0.0) priceFrom.toInt() else (priceFrom - (priceFrom * discountPercent / 100)).toInt()
        return price.toString()
    }

    fun getPriceWithDiscount(price: String): String {
        val parsedPrice = price.toDouble()
        val priceDouble = if (discountPercent == 0.0) parsedPrice else (parsedPrice - (parsedPrice * discountPercent / 100))
        return priceDouble.toInt().toString()
    }

    fun getBackground(): Int {
        // The percent is truncated before the ranges are checked, so 49.9 counts as 49 and picks
        // yellow; negative values fall to the else branch and get grey.
        val discount = discountPercent.toInt()
        return when (discount) {
            in 0..29 -> R.drawable.background_discount_grey
            in 30..49 -> R.drawable.background_discount_yellow
            in 50..Int.MAX_VALUE -> R.drawable.background_discount_red
            else -> R.drawable.background_discount_grey
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(templateId)
        parcel.writeString(priceTypeId)
        parcel.writeDouble(priceFrom)
        parcel.writeDouble(priceTo)
        parcel.writeDouble(discountPercent)
        parcel.writeInt(discountType)
        parcel.writeString(priceString)
        parcel.writeInt(if (isPicked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    // A zero upper price means there is no upper bound
    fun getMaxPrice() : Double {
        return if (priceTo == 0.0) Double.MAX_VALUE else priceTo
    }

    companion object CREATOR : Parcelable.Creator<TemplatePrice> {
        override fun createFromParcel(parcel: Parcel): TemplatePrice {
            // Only templateId may come back null; the other strings are asserted non-null,
            // matching the non-null values that writeToParcel wrote for them.
            return TemplatePrice(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TemplatePrice?> {
            return arrayOfNulls(size)
        }
    }
}
