/*
 * Stand-in for the Places SDK's AutocompleteSupportFragment (com.google.android.libraries.places:
 * places), which the registry does not serve; Google's Places service is out of reach anyway.
 * Declared in a layout with <fragment android:name="...">, its view is a plain EditText (it takes
 * the fragment tag's id). On the keyboard's action the typed text is looked up with the platform
 * Geocoder and the place found is reported to the PlaceSelectionListener: its name is the typed
 * text, its LatLng the geocoded position, its address the geocoded address lines (or the typed
 * text when the match has none). Only the fields given to setPlaceFields are filled. No match, or
 * a geocoder failure, is reported through onError.
 */
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    private final List<Place.Field> placeFields = new ArrayList<>();
    private CharSequence hint;
    private EditText input;
    private PlaceSelectionListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        input = new EditText(inflater.getContext());
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setHint(hint);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString().trim();
                if (text.isEmpty()) {
                    return false;
                }
                search(text);
                return true;
            }
        });
        return input;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        input = null;
    }

    public void setPlaceFields(List<Place.Field> fields) {
        placeFields.clear();
        placeFields.addAll(fields);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (input != null) {
            input.setHint(hint);
        }
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void search(final String text) {
        Geocoder geocoder = new Geocoder(requireContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(@NonNull List<Address> addresses) {
                    deliver(text, addresses, null);
                }

                @Override
                public void onError(@Nullable String errorMessage) {
                    deliver(text, null, errorMessage == null ? "Geocoder failed" : errorMessage);
                }
            });
        } else {
            try {
                deliver(text, geocoder.getFromLocationName(text, 1), null);
            } catch (IOException e) {
                deliver(text, null, String.valueOf(e.getMessage()));
            }
        }
    }

    /** Reports on the main thread, where the geocoder's answer may not have arrived. */
    private void deliver(final String text, final List<Address> addresses, final String error) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report(text, addresses, error);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    report(text, addresses, error);
                }
            });
        }
    }

    private void report(String text, List<Address> addresses, String error) {
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, error));
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for \"" + text + "\""));
            return;
        }
        Address found = addresses.get(0);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= found.getMaxAddressLineIndex(); i++) {
            if (lines.length() > 0) {
                lines.append(", ");
            }
            lines.append(found.getAddressLine(i));
        }
        String address = lines.length() > 0 ? lines.toString() : text;
        listener.onPlaceSelected(new Place(
                placeFields.contains(Place.Field.NAME) ? text : null,
                placeFields.contains(Place.Field.LAT_LNG) ? new LatLng(found.getLatitude(), found.getLongitude()) : null,
                placeFields.contains(Place.Field.ADDRESS) ? address : null));
    }
}
