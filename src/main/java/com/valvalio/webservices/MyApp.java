/*
 * Application subclass that, at process start, stores itself and the application context in static
 * fields, sets up the REST client, then creates a database handler and registers it with
 * DB_Manager.
 */
package com.valvalio.webservices;

import android.app.Application;
import android.content.Context;

import com.valvalio.ui.splash.database.DB_Handler;
import com.valvalio.ui.splash.database.DB_Manager;

public class MyApp extends Application {

    private static MyApp mInstance;
    private static Context context;
    public static final String TAG = MyApp.class
            .getSimpleName();
    private static DB_Handler db_handler;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context= getApplicationContext();
        RestClient.getInst().setup();
        db_handler = new DB_Handler();
        DB_Manager.initializeInstance(db_handler);
    }
    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext(){
        return context;
    }

}
