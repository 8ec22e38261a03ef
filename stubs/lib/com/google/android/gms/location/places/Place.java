/*
 * Stand-in for the legacy Places API's Place (com.google.android.gms:play-services-places, long
 * withdrawn and not served). The place PlacePicker / PlaceAutocomplete hand back from
 * PlaceSearchActivity: what the user searched for or where the device is. The id is made from the
 * coordinates, as there is no Places service to give one; no website is known.
 */
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    private final String id;
    private final CharSequence name;
    private final LatLng latLng;

    public Place(String id, CharSequence name, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public Uri getWebsiteUri() {
        return null;
    }
}
