/*
 * Reads the device's ANDROID_ID through the content resolver; the annotation silences the lint
 * warning on hardware identifiers.
 */
package com.valvalio.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class DeviceData {
    @SuppressLint("HardwareIds")
    public static String GetDeviceId(Context context){
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
