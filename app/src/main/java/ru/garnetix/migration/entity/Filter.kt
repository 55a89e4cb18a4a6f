/*
 * Holds the five catalog filter groups and a loaded flag, each group a FilterModel tagged with one
 * of the companion id strings. Callers replace a whole group through updateFilter, which routes by
 * that id, so a FilterModel only takes effect if it carries a matching id. isEmpty and
 * isFilterChanged read the current groups. The object moves between Android components as a
 * Parcelable written and read in one fixed order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.module.navigation.catalog.filter.FilterItem
import ru.garnetix.migration.module.navigation.catalog.filter.FilterModel

/**
 * Default groups read localized labels via Garnetix.getStr, so building a Filter needs app
 * resources. Sorting defaults to distance and type defaults to all.
 */
class Filter(
    var districts: FilterModel = FilterModel(
        districtsId,
        true,
        Garnetix.getStr(R.string.location),
        arrayListOf()
    ),
    var metros: FilterModel = FilterModel(
        metrosId,
        true,
        Garnetix.getStr(R.string.metros),
        arrayListOf()
    ),
    var categories: FilterModel = FilterModel(
        categoriesId,
        true,
        Garnetix.getStr(R.string.categories_title),
        arrayListOf()
    ),
    var sortTypes: FilterModel = FilterModel(
        sortTypesId,
        false,
        Garnetix.getStr(R.string.sorting),
        arrayListOf(
            FilterItem("distance", Garnetix.getStr(R.string.range), true),
            FilterItem("rating", Garnetix.getStr(R.string.by_rating), false),
            FilterItem("popular", Garnetix.getStr(R.string.popular), false),
        )
    ),
    var types: FilterModel = FilterModel(
        typesId,
        false,
        Garnetix.getStr(R.string.filter_type),
        arrayListOf(
            FilterItem("salon", Garnetix.getStr(R.string.beauty_shops_only), false),
            FilterItem("master", Garnetix.getStr(R.string.workers_only), false),
            FilterItem("all", Garnetix.getStr(R.string.all), true),
        )
    ),
    var loaded: Boolean = false
) : Parcelable {

    /**
     * These ids tie each default group to its property. updateFilter matches on them, so changing
     * a value stops routing for any group built with the old one.
     */
    companion object {
        const val districtsId = "districtsId"
        const val metrosId = "metrosId"
        const val categoriesId = "categoriesId"
        const val sortTypesId = "sortTypesId"
        const val typesId = "typesId"

        /**
         * JvmField exposes CREATOR as a static field, which Android needs in order to find it when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
            override fun createFromParcel(parcel: Parcel) = Filter(parcel)

            override fun newArray(size: Int): Array<Filter?> = arrayOfNulls(size)
        }
    }

    /**
     * Only categories decide emptiness; it starts with no items.
     */
    fun isEmpty() = categories.items.isEmpty()

    /**
     * Sorting never counts as a change. The type group counts only when an "all" item exists and
     * is unselected.
     */
    fun isFilterChanged(): Boolean {
        // The groups are checked in order, and the first non-empty one returns true without
        // checking the rest.
        if (!metros.isEmpty()) {
            return true
        }
        if (!districts.isEmpty()) {
            return true
        }
        if (!categories.isEmpty()) {
            return true
        }
        // Example: with salon selected and all unselected, firstOrNull finds all, its selected is
        // false, and the result is true. If there is no all item, the result is null, which does
        // not equal false, so no change is reported.
        if (types.items.firstOrNull { it.id == "all" }?.selected == false) {
            return true
        }
        return false
    }

    /**
     * Replaces the group whose id matches. An unknown id is ignored.
     */
    fun updateFilter(filter: FilterModel) {
        when (filter.id) {
            districtsId -> districts = filter
            metrosId -> metros = filter
            categoriesId -> categories = filter
            sortTypesId -> sortTypes = filter
            typesId -> types = filter
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Must stay in the same order the parcel constructor reads; loaded is written as 1/0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(districts, flags)
        parcel.writeParcelable(metros, flags)
        parcel.writeParcelable(categories, flags)
        parcel.writeParcelable(sortTypes, flags)
        parcel.writeParcelable(types, flags)
        parcel.writeInt(if (loaded) 1 else 0)
    }

    /**
     * Each readParcelable uses FilterModel's class loader to find its creator. The !! makes a null
     * read fail at once instead of storing a null group. For loaded, any nonzero int reads as
     * true.
     */
    private constructor(parcel: Parcel) : this(
        districts = parcel.readParcelable(FilterModel::class.java.classLoader)!!,
        metros = parcel.readParcelable(FilterModel::class.java.classLoader)!!,
        categories = parcel.readParcelable(FilterModel::class.java.classLoader)!!,
        sortTypes = parcel.readParcelable(FilterModel::class.java.classLoader)!!,
        types = parcel.readParcelable(FilterModel::class.java.classLoader)!!,
        loaded = parcel.readInt() != 0
    )
}
