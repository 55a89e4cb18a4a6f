/*
 * Extends the Play services location listener with a LatLng callback for the last detected
 * location and a getter for it.
 */
package ru.garnetix.listener;

import com.google.android.gms.maps.model.LatLng;

public interface LocationListener extends com.google.android.gms.location.LocationListener {
    void onLastLocationDetected(LatLng latLng);

    LatLng getLastKnownLocation();
}
