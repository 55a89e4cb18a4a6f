/*
 * Carries a bonus balance and a cashback amount from JSON and across a Parcel, where the fields
 * are written and read back in the same order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Bonus(
    @SerializedName("balance")
    var balance: Double,
    @SerializedName("cashback")
    var cashback: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel must read a double and then an int, mirroring these writes, or the two
        // values come back misaligned.
        parcel.writeDouble(balance)
        parcel.writeInt(cashback)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Bonus> {
        override fun createFromParcel(parcel: Parcel): Bonus {
            return Bonus(parcel.readDouble(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Bonus?> {
            return arrayOfNulls(size)
        }
    }

}
