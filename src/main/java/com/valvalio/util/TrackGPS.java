package com.valvalio.util;

/**
 * The location tracker SearchCurrentLocationActivity declares a field of; nothing calls it: the
 * screen's fix comes from CurrentGPS.
 */
public class TrackGPS {
}
