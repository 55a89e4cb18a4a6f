/*
 * Builds a request with the stored city id and coordinates; a null LatLng falls back to the last
 * geo point saved in Preferences.
 */
package ru.garnetix.migration.entity.retrofit.request

import com.google.android.gms.maps.model.LatLng
import ru.garnetix.preferences.Preferences

class HomeRequest(latLng: LatLng?) : HashMap<String, String?>() {

    init {
        val lastGeoPoint = latLng ?: Preferences.getInstance().lastGeoPoint

        put("city_id", Preferences.getInstance().city.id.toString())
        put("lat", lastGeoPoint.latitude.toString())
        put("lng", lastGeoPoint.longitude.toString())

    }
}
