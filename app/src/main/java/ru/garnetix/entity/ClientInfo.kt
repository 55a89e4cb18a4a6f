/*
 * Parcelable client info that pairs a Bonus with a balance, both also mapped from the JSON keys
 * "bonus" and "balance". writeToParcel and CREATOR must agree on order: the bonus goes first, then
 * the balance.
 */
package ru.garnetix.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.entity.Bonus

class ClientInfo(
    @SerializedName("bonus")
    var bonus: Bonus,
    @SerializedName("balance")
    var balance: Double
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The bonus is written inline rather than as a nested parcelable, so reading back
            // depends on Bonus.CREATOR consuming exactly these values before the double.
            bonus.writeToParcel(this, flags)
            writeDouble(balance)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientInfo> = object : Parcelable.Creator<ClientInfo> {
            override fun createFromParcel(source: Parcel): ClientInfo {
                // Kotlin evaluates arguments left to right, so the bonus is read before the
                // balance, matching the write order.
                return ClientInfo(Bonus.CREATOR.createFromParcel(source), source.readDouble())
            }

            override fun newArray(size: Int): Array<ClientInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
