/*
 * Parcelable working-hours entry for one day, whose day, start and end are nullable strings read
 * from JSON. Fields are parcelled in a fixed order that createFromParcel must follow.
 */
package ru.garnetix.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Schedule(
    @SerializedName("day") var day: String? = null,
    @SerializedName("work_from") var workFrom: String? = null,
    @SerializedName("work_to") var workTo: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The write order day, workFrom, workTo must match the three readString calls in
            // createFromParcel; writeString also accepts null.
            writeString(day)
            writeString(workFrom)
            writeString(workTo)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Schedule> = object : Parcelable.Creator<Schedule> {
            // Arguments evaluate left to right, so each readString restores the field written in
            // the same position, nulls included.
            override fun createFromParcel(source: Parcel): Schedule =
                Schedule(source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int): Array<Schedule?> = arrayOfNulls(size)
        }
    }
}
