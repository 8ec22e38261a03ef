/*
 * Stand-in for the Places SDK's Place (com.google.android.libraries.places:places). A place the
 * autocomplete fragment found for the user's text; a field the caller did not ask for (setPlaceFields)
 * reads as null, as in the real SDK.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    public enum Field {
        ID,
        NAME,
        LAT_LNG,
        ADDRESS
    }

    private final String name;
    private final LatLng latLng;
    private final String address;

    public Place(String name, LatLng latLng, String address) {
        this.name = name;
        this.latLng = latLng;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getAddress() {
        return address;
    }
}
