/*
 * Holds a code record with usage counters, a mask, a currency tag and a flag, mapped by Gson and
 * passed between components as a Parcelable. createFromParcel must read in exactly the order
 * writeToParcel writes: four ints, then six strings.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MobileCode(
        @SerializedName("id") var id: Int,
        @SerializedName("is_used") var isUsed: Int,
        @SerializedName("number_max") var limitMax: Int,
        @SerializedName("number_used") var limit: Int,
        @SerializedName("iso") var iso: String?,
        @SerializedName("value") var name: String?,
        @SerializedName("number_code") var clearCode: String,
        @SerializedName("number_mask") var mask: String,
        @SerializedName("currency") var currencyTag: String,
        @SerializedName("flag") var flag: String
): Parcelable {

    /**
     * Adds a plus sign to the bare digits, e.g. clearCode 7 gives +7.
     */
    fun getCode(): String{
        return "+$clearCode"
    }

    /**
     * Falls back to flag when iso is null.
     */
    fun getTag(): String{
        return iso ?: flag
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeInt(this@MobileCode.id)
            writeInt(isUsed)
            writeInt(limitMax)
            writeInt(limit)
            writeString(iso)
            writeString(name)
            writeString(clearCode)
            writeString(mask)
            writeString(currencyTag)
            writeString(flag)
        }
    }

    companion object CREATOR : Parcelable.Creator<MobileCode> {
        /**
         * The last four strings come from non-null properties, so they were written non-null; !!
         * fails if a parcel holds null there.
         */
        override fun createFromParcel(source: Parcel): MobileCode {
            return MobileCode(
                    source.readInt(), source.readInt(), source.readInt(), source.readInt(),
                    source.readString(), source.readString(), source.readString()!!,
                    source.readString()!!, source.readString()!!, source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MobileCode?> {
            return arrayOfNulls(size)
        }
    }
}
