/*
 * Stand-in for the Places SDK client (com.google.android.libraries.places:places). The app keeps
 * the client Places.createClient gives but asks nothing of it, so it has no members.
 */
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
