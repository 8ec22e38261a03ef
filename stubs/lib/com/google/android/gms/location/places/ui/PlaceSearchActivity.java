/*
 * Stand-in for the screens behind the legacy Places API's PlacePicker and PlaceAutocomplete
 * (com.google.android.gms:play-services-places, long withdrawn and not served). A text field
 * (android.R.id.edit) and two buttons: "Search" (android.R.id.button1, or the keyboard's action)
 * looks the typed text up with the platform Geocoder and returns a place named by that text at the
 * position found; "Use current location" (android.R.id.button2) returns the device's last known
 * position (GPS, then network), named by its geocoded address line when there is one. A search
 * without a match, or no known position, shows a toast and stays; back cancels.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class PlaceSearchActivity extends Activity {

    private static final String EXTRA_NAME = "place_name";
    private static final String EXTRA_LATITUDE = "place_latitude";
    private static final String EXTRA_LONGITUDE = "place_longitude";

    private EditText query;

    /** The place a RESULT_OK intent of this screen carries. */
    static Place placeFrom(Intent data) {
        double latitude = data.getDoubleExtra(EXTRA_LATITUDE, 0);
        double longitude = data.getDoubleExtra(EXTRA_LONGITUDE, 0);
        // Unlike the opaque place IDs that the Places service gives, this id is just the two
        // coordinates joined by a comma, so two results at the same position get the same id; a
        // latitude of 51.5 and a longitude of -0.12 give "51.5,-0.12".
        return new Place(latitude + "," + longitude, data.getStringExtra(EXTRA_NAME), new LatLng(latitude, longitude));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        query = new EditText(this);
        query.setId(android.R.id.edit);
        query.setHint("Search a place");
        query.setSingleLine(true);
        query.setInputType(InputType.TYPE_CLASS_TEXT);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        root.addView(query, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button search = new Button(this);
        search.setId(android.R.id.button1);
        search.setText("Search");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        root.addView(search);

        Button current = new Button(this);
        current.setId(android.R.id.button2);
        current.setText("Use current location");
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useCurrentLocation();
            }
        });
        root.addView(current);

        setContentView(root);
    }

    private void search() {
        final String text = query.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Geocoder geocoder = new Geocoder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(@NonNull List<Address> addresses) {
                    onMain(text, addresses);
                }

                @Override
                public void onError(@Nullable String errorMessage) {
                    onMain(text, null);
                }
            });
        } else {
            try {
                onMain(text, geocoder.getFromLocationName(text, 1));
            } catch (IOException e) {
                onMain(text, null);
            }
        }
    }

    private void onMain(final String text, final List<Address> addresses) {
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (addresses == null || addresses.isEmpty()) {
                    Toast.makeText(PlaceSearchActivity.this, "No place found for \"" + text + "\"", Toast.LENGTH_SHORT).show();
                } else {
                    finishWith(text, addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    private void useCurrentLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = null;
        try {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            location = null;
        }
        if (location == null) {
            Toast.makeText(this, "Current location not available", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = location.getLatitude() + ", " + location.getLongitude();
        try {
            List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                name = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // The coordinates stay the name.
        }
        finishWith(name, location.getLatitude(), location.getLongitude());
    }

    private void finishWith(String name, double latitude, double longitude) {
        Intent data = new Intent();
        data.putExtra(EXTRA_NAME, name);
        data.putExtra(EXTRA_LATITUDE, latitude);
        data.putExtra(EXTRA_LONGITUDE, longitude);
        setResult(RESULT_OK, data);
        finish();
    }
}
