/*
 * Part of the device stand-in: the phone's geocoding service behind android.location.Geocoder
 * (on a phone, Google's backend; Robolectric's own shadow answers every Geocoder with an empty
 * list of its own). It knows the places the device is told about (Device.place / the console's
 * `place` command): a name looks up the known places whose name contains it, a position answers
 * with the nearest known place within MAX_KM. Each answer is an Address with the place's name as
 * locality and feature name, its pincode, country India and one address line.
 */
package com.valvalio.device;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class DeviceGeocoderShadow {

    /** A position farther than this from every known place has no address. */
    static final double MAX_KM = 25;
    private static final List<Address> PLACES = new ArrayList<>();

    /** Makes a place known to the geocoding service. */
    static void add(String name, double latitude, double longitude, String pincode) {
        Address a = new Address(Locale.getDefault());
        a.setFeatureName(name);
        a.setLocality(name);
        a.setPostalCode(pincode);
        a.setCountryName("India");
        a.setCountryCode("IN");
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        a.setAddressLine(0, name + " " + pincode + ", India");
        PLACES.add(a);
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address best = null;
        double bestKm = MAX_KM;
        for (Address a : PLACES) {
            double km = km(latitude, longitude, a.getLatitude(), a.getLongitude());
            if (km <= bestKm) {
                best = a;
                bestKm = km;
            }
        }
        List<Address> out = new ArrayList<>();
        if (best != null && maxResults > 0) {
            out.add(best);
        }
        return out;
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> out = new ArrayList<>();
        String q = name.trim().toLowerCase(Locale.ROOT);
        for (Address a : PLACES) {
            if (out.size() < maxResults && !q.isEmpty() && a.getFeatureName().toLowerCase(Locale.ROOT).contains(q)) {
                out.add(a);
            }
        }
        return out;
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocationName(name, maxResults));
    }

    /** Great-circle distance in kilometres. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
