/*
 * Stand-in for the Places SDK's PlaceSelectionListener (com.google.android.libraries.places:places):
 * AutocompleteSupportFragment reports the place found for the user's text, or an error status.
 */
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {

    void onPlaceSelected(Place place);

    void onError(Status status);
}
