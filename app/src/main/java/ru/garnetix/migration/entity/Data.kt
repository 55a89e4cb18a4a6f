/*
 * A Parcelable base with no fields of its own. writeToParcel puts one constant int into the
 * parcel, and the Parcel constructor reads and discards one int, which keeps the stream position
 * matched.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

open class Data(): Parcelable {
    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
