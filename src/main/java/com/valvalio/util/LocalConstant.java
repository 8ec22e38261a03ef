package com.valvalio.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Placeholder until the data layer is written. */
public class LocalConstant {
    private static LocalConstant instance;
    private final SharedPreferences prefs;

    private LocalConstant(Context context) {
        prefs = context.getSharedPreferences("valvalio", Context.MODE_PRIVATE);
    }

    public static synchronized LocalConstant getInstance(Context context) {
        if (instance == null) instance = new LocalConstant(context.getApplicationContext());
        return instance;
    }

    public String getToken() { return prefs.getString("token", ""); }

    public void setToken(String token) { prefs.edit().putString("token", token).apply(); }
}
