/*
 * Application subclass whose startup only runs the framework's default onCreate.
 */
package com.valvalio.util;

import android.app.Application;

public class ApplicationClass extends Application {

    @Override
    public void onCreate() {

        super.onCreate();
    }
}
