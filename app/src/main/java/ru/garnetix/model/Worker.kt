/*
 * Builds a worker profile from a JSON object. One constructor takes the id from the object itself;
 * the other takes the id from the caller and also parses the "services" array into Service
 * objects. Both then call init for the shared text and flag fields. popularServices exposes the
 * first few parsed services. The Parcelable part carries no profile data, so a parcelled worker
 * has to be rebuilt from JSON to be useful.
 */
package ru.garnetix.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.http.json.JSON
import ru.garnetix.http.json.JSONArray
import ru.garnetix.migration.entity.Service

class Worker() : Parcelable {

    var category: String? = null
    var description: String? = null
    @SerializedName("image")
    var image: String? = null
    var isFavorites: Boolean = false
    var name: String? = null
    var phone: String? = null
    var post: String? = null
    var services: Int = 0
    @SerializedName("username")
    var username: String? = null
    /**
     * Stays empty unless the two-argument constructor filled it.
     */
    private var serviceList = arrayListOf<Service>()
    @SerializedName("id")
    var id: Int = 0

    val popularServices: ArrayList<Service>
        get() {
            val list = ArrayList<Service>()
            // Caps the copy at five entries: seven services give the first five, three give all
            // three.
            val size = if (serviceList.size < 5) serviceList.size else 5
            for (i in 0..size - 1) {
                list.add(serviceList[i])
            }
            return list
        }
    constructor(workerObject: JSON) : this() {
        id = workerObject.getInt("id")
        init(workerObject)
    }

    constructor(workerObject: JSON, workerID: Int) : this() {
        id = workerID
        val serviceArray = workerObject.getArray("services")
        serviceList = parseServices(serviceArray)
        init(workerObject)
    }

    fun init(workerObject: JSON) {
        category = workerObject.getString("category")
        phone = workerObject.getString("phone")
        description = workerObject.getString("description")
        username = workerObject.getString("username")
        post = workerObject.getString("post")
        isFavorites = workerObject.getBoolean("infav")
        name = workerObject.getString("name")
        image = workerObject.getString("image")
        services = workerObject.getInt("services")
    }

    private fun parseServices(serviceArray: JSONArray): ArrayList<Service> {
        val list = ArrayList<Service>()
        val size = serviceArray.size()
        for (i in 0..size - 1) {
            list.add(Service(serviceArray.getJSONObject(i), 0, ""))
        }
        return list
    }

    fun hasDescription(): Boolean {
        // False both when description is null and when it is an empty string.
        return description?.isEmpty() == false
    }

    // Only a marker value is parcelled; the worker is restored empty
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Worker> {
        override fun createFromParcel(parcel: Parcel): Worker {
            // Consumes the int written by writeToParcel so the parcel position matches what was
            // written.
            parcel.readInt()
            return Worker()
        }

        override fun newArray(size: Int): Array<Worker?> {
            return arrayOfNulls(size)
        }
    }
}
