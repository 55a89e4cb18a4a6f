/*
 * Defines a catalog category that plugs into the filter screen through Filterable, mapping its
 * numeric id and name onto the string id and value. It also filters its optional services by a
 * lowercase substring match against query. It parcels itself with a presence marker and a count
 * before each nested Service.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.module.navigation.catalog.filter.Filterable
import ru.garnetix.util.FormatUtils

class Category(
    @SerializedName("id")
    var categoryId: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("services")
    val services: ArrayList<Service>? = null
): Filterable {
    override var id: String
        get() = categoryId.toString()
        set(value) {
            // A non-numeric string makes toInt throw NumberFormatException, so only numeric ids
            // such as those produced by the getter can be set back.
            categoryId = value.toInt()
        }

    override var value: String
        get() = name
        set(value) {
            name = value
        }

    override var selected: Boolean = false
    /**
     * The getter substitutes an empty string when no search text is set, so callers never receive
     * null.
     */
    var query: String? = null
        get() = field ?: ""
    /**
     * Recomputed on every read by comparing FormatUtils.toLowerCase of each service name and of
     * query with contains; when services is null the result is a new empty list.
     */
    val searchServices: ArrayList<Service>
        get() = services?.filter { FormatUtils.toLowerCase(it.name).contains(FormatUtils.toLowerCase(query)) } as ArrayList<Service>? ?: arrayListOf()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(name)
        parcel.writeString(image)
        // A 0 or 1 marker precedes the optional list, and createFromParcel checks it before
        // reading a size and items. selected and query are not written, so a restored Category has
        // them at their defaults.
        if (services == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(services.size)
            services.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<Category>{
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                when(parcel.readInt()) {
                    0 -> null
                    else -> {
                        val size = parcel.readInt()
                        ArrayList<Service>(size).apply {
                            for (i in 0 until size) {
                                add(Service.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
