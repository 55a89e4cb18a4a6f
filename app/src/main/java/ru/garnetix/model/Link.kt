/*
 * Represents a social or web link as a key, a label, a URL value and a drawable icon id. It is
 * built either from a JSON object, whose code picks the icon, or from a bare URL string that gets
 * the generic icon. getFullLink adds a scheme when the value has none.
 */
package ru.garnetix.model

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.R
import ru.garnetix.http.json.JSON

open class Link : Parcelable {
    lateinit var key: String
    lateinit var label: String
    lateinit var value: String
    var imageID: Int = 0

    constructor() //for extend

    /**
     * Reads the JSON keys "code", "value" and "link" into key, label and value. Any code that is
     * not listed below gets the generic ic_image_link_ul icon.
     */
    constructor(parser: JSON) {
        key = parser.getString("code")
        label = parser.getString("value")
        value = parser.getString("link")

        imageID = when (key) {
            "vk" -> R.drawable.ic_image_link_vk
            "fb" -> R.drawable.ic_image_link_fb
            "ig" -> R.drawable.ic_image_link_ig
            "tw" -> R.drawable.ic_image_link_tt
            "web" -> R.drawable.ic_image_link_st
            "tt" -> R.drawable.ic_image_link_tik
            "tg" -> R.drawable.ic_image_link_tg
            "yt" -> R.drawable.ic_image_link_yt
            else -> R.drawable.ic_image_link_ul
        }
    }

    /**
     * A bare URL gets an empty key and label and the generic icon.
     */
    constructor(link: String) {
        key = ""
        label = ""
        value = link
        imageID = R.drawable.ic_image_link_ul
    }

    fun getFullLink(): String {
        return if (value.contains("http")) value else "http://$value"
    }

    fun isEmpty() = value.isEmpty()


    class Creator : Parcelable.Creator<Link> {
        override fun createFromParcel(parcel: Parcel): Link {
            parcel.readInt()
            return Link()
        }

        override fun newArray(size: Int) = arrayOfNulls<Link>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Link> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, opts: Int) {
        out.writeInt(1)
    }

}
