/*
 * Stand-in for the legacy Places API's PlacePicker (com.google.android.gms:play-services-places,
 * long withdrawn and not served). Its intent opens PlaceSearchActivity, where the user searches a
 * place or takes the device's position; getPlace reads the chosen place from the result.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

public class PlacePicker {

    private PlacePicker() {
    }

    public static Place getPlace(Intent intent, Context context) {
        return PlaceSearchActivity.placeFrom(intent);
    }

    public static class IntentBuilder {

        public IntentBuilder() {
        }

        /** Declares the real builder's exceptions; with no Play services check here none is thrown. */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlaceSearchActivity.class);
        }
    }
}
