/*
 * Stand-in for the legacy Places API's PlaceAutocomplete (com.google.android.gms:
 * play-services-places, long withdrawn and not served). Its intent opens PlaceSearchActivity,
 * where the user types a place (or takes the device's position); getPlace reads the chosen place
 * from the result.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;

    private PlaceAutocomplete() {
    }

    public static Place getPlace(Context context, Intent intent) {
        return PlaceSearchActivity.placeFrom(intent);
    }

    public static class IntentBuilder {

        /** The search screen is always full screen here, whichever mode is asked for. */
        public IntentBuilder(int mode) {
        }

        /** Declares the real builder's exceptions; with no Play services check here none is thrown. */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlaceSearchActivity.class);
        }
    }
}
