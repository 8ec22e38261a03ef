/*
 * Shared static values: a sign-in request code, notification channel settings, two backend host
 * strings and a mutable web service name with a static getter and setter.
 */
package com.valvalio.webservices;

public class Constants {

    public static final int RC_SIGN_IN = 9001;

    public static final String CHANNEL_ID = "1";
    public static final String CHANNEL_NAME = "Notifications";
    public static final String CHANNEL_DESCRIPTION = "hello";

    public static String IDECORAMA_HOST = "\nhttp://backend.example/inno1/webservice/";

    public static String IDECORAMA_HOST_TEST = "\nhttp://backend.example/inno1/webservice_new/";

    /**
     * Not final and shared process-wide, so setWebserviveNameCons changes what every later
     * getWebserviveNameCons call returns.
     */
    public static String WebserviveNameCons = "WebserviveNameCons";

    public static String getWebserviveNameCons() {
        return WebserviveNameCons;
    }

    public static void setWebserviveNameCons(String webserviveNameCons) {
        WebserviveNameCons = webserviveNameCons;
    }
}
