/*
 * Holds image URLs at three sizes, plus an id, an icon id, a date and a blocked flag. It can be
 * built by Gson, from a JSON wrapper, from a single icon string, or from a Parcel. Each source
 * maps several possible key names onto the same small and big fields. writeToParcel and CREATOR
 * must keep the same field order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import ru.garnetix.http.json.JSON

/**
 * Gson also accepts the alternate keys, so JSON that uses thumb, origin, icon or image still fills
 * small and big.
 */
class Image(
    @SerializedName("id") override var id: Long = 0,
    @SerializedName("icon_id") override var iconId: Int = 0,
    @SerializedName("insert") override var date: String? = null,
    @SerializedName(
        value = "small",
        alternate = ["thumb"]
    ) override var small: String? = null,
    @SerializedName("medium") override var medium: String? = null,
    @SerializedName(
        value = "big",
        alternate = ["origin", "icon", "image"]
    ) override var big: String? = null,
    @SerializedName("blocked") var blocked: Int = 0
) : ImageAdapter(), Parcelable {

    /**
     * A null JSON leaves every default in place. big falls back from big to icon, then image, then
     * origin. small falls back from small to thumb. iconId falls back to image_id when icon_id
     * gives 0. blocked is read only when its key is present, and date is never read here.
     */
    constructor(image: JSON?) : this() {
        image ?: return
        id = image.getLong("id")
        iconId = image.getInt("icon_id")
        if (iconId == 0)
            iconId = image.getInt("image_id")
        if (image.contains("blocked"))
            blocked = image.getInt("blocked")
        small = image.getString("small")
        medium = image.getString("medium")
        big = image.getString("big")
        if (big == null)
            big = image.getString("icon")
        if (big == null)
            big = image.getString("image")
        if (small == null)
            small = image.getString("thumb")
        if (big == null)
            big = image.getString("origin")
    }

    /**
     * An empty or null-length icon string leaves big null instead of storing an empty string.
     */
    constructor(icon: String) : this() {
        if (!TextUtils.isEmpty(icon))
            big = icon
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(iconId)
        dest.writeString(date)
        dest.writeString(small)
        dest.writeString(medium)
        dest.writeString(big)
        dest.writeInt(blocked)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            // Reads the values positionally into the primary constructor, so they must follow the
            // same order as writeToParcel.
            override fun createFromParcel(source: Parcel): Image = Image(
                source.readLong(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt()
            )

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }
}
