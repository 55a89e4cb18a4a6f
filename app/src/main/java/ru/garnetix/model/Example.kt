/*
 * Holds a work example parsed from server JSON and passed between screens through the
 * Parcelize-generated Parcelable. Its favourite count changes locally through addCount.
 */
package ru.garnetix.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.garnetix.http.json.JSON
import ru.garnetix.migration.entity.Image

/**
 * One work example: its photo, the company and worker it belongs to, and its likes.
 */
@Parcelize
class Example(
    var id: Int = 0,
    var image: String? = null,
    var description: String? = null,
    var companyId: Int = 0,
    var companyName: String? = null,
    var companyIcon: String? = null,
    var address: String? = null,
    var workerId: Int = 0,
    var workerName: String? = null,
    var isWorker: Boolean = false,
    var isFavorite: Boolean = false,
    var favoritesCount: Int = 0
) : Parcelable {

    /**
     * this() sets every default first, then each field is overwritten from the JSON. A missing
     * number or flag falls back through ?: to 0 or false. The server's master_* and is_master keys
     * fill the worker fields.
     */
    constructor(json: JSON) : this() {
        id = json.getInt("id") ?: 0
        image = Image(json.getJSONObject("image")).big
        description = json.getString("description")
        companyId = json.getInt("company_id") ?: 0
        companyName = json.getString("company_name")
        companyIcon = json.getString("company_icon")
        address = json.getString("address")
        workerId = json.getInt("master_id") ?: 0
        workerName = json.getString("master_name")
        isWorker = json.getBoolean("is_master") ?: false
        isFavorite = json.getBoolean("favorite") ?: false
        favoritesCount = json.getInt("favorites") ?: 0
    }

    /**
     * A negative count subtracts: favoritesCount 3 with addCount(-1) gives 2. The result is not
     * limited at zero.
     */
    fun addCount(count: Int) {
        favoritesCount += count
    }
}
