/*
 * A parcelable model of one bookable service slot, with Gson names for the snake_case JSON keys.
 * The maxCount string sets the capacity: an empty string means there is no cap, and max turns it
 * into a number. writeToParcel and CREATOR must handle the same fields in the same order, because
 * the parcel carries no field names.
 */
package ru.garnetix.ui.groupService.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Booking(
    val id: String,
    val name: String?,
    val image: String?,
    val cost: String?,
    @SerializedName("cost_floating")
    val costFloating: Boolean?,
    val duration: String?,
    val time: String?,
    @SerializedName("time_to")
    val timeTo: String?,
    @SerializedName("worker_username")
    val workerUsername: String?,
    @SerializedName("resource_title")
    val resourceTitle: String?,
    @SerializedName("client_count")
    val clientCount: Int,
    @SerializedName("max_count")
    val maxCount: String,
    @SerializedName("limit_count")
    val limitCount: Int,
    var placeCount: Int = 1
) : Parcelable {

    /**
     * An empty maxCount is how "no limit" is stored, so this check and max have to agree on that
     * rule.
     */
    fun limitless(): Boolean {
        return maxCount.isEmpty()
    }

    /**
     * Gives 0 for a limitless booking and the parsed number otherwise, so "12" gives 12. A
     * non-empty string that is not a number makes toInt throw NumberFormatException.
     */
    val max: Int
        get() = if (limitless()) {
            0
        } else maxCount.toInt()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * costFloating takes one int (0) when it is null and two ints otherwise, so true is written as
     * 1, 1. The reader depends on that layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeString(image)
            writeString(cost)
            // Presence flag, followed by the value only when present
            if (costFloating == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (costFloating) 1 else 0)
            }
            writeString(duration)
            writeString(time)
            writeString(timeTo)
            writeString(workerUsername)
            writeString(resourceTitle)
            writeInt(clientCount)
            writeString(maxCount)
            writeInt(limitCount)
            writeInt(placeCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Booking> {
            override fun createFromParcel(parcel: Parcel): Booking {
                // Arguments are evaluated in order, so each readInt and readString matches one
                // write. The second costFloating int is read only when the presence flag is
                // non-zero. The !! on id and maxCount holds because both are written from non-null
                // fields.
                return Booking(
                    id = parcel.readString()!!,
                    name = parcel.readString(),
                    image = parcel.readString(),
                    cost = parcel.readString(),
                    costFloating = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    duration = parcel.readString(),
                    time = parcel.readString(),
                    timeTo = parcel.readString(),
                    workerUsername = parcel.readString(),
                    resourceTitle = parcel.readString(),
                    clientCount = parcel.readInt(),
                    maxCount = parcel.readString()!!,
                    limitCount = parcel.readInt(),
                    placeCount = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Booking?> {
                return arrayOfNulls(size)
            }
        }
    }
}
