/*
 * Holds web service settings as static values: a base URL, an API key placeholder and endpoint
 * names grouped in API_NAME.
 */
package com.valvalio.webservices;

public class APIConstant {
    public final static String BASE_URL = "https://ifsc.razorpay.com/";

    public static APIConstant instance;

    public APIConstant()
    {
    }

    public static APIConstant getInstance()
    {
        // Created lazily on the first call; later calls return that same object unless the public
        // field is reassigned.
        if (instance == null)
            instance = new APIConstant();
        return instance;
    }

    public static String API_KEY = "YOUR_API_KEY";

    public static class API_NAME {
        final public static String SEND_OTP = "send_otp";
        final public static String REGISTER_USER = "register_user";
        final public static String MARK_FAV_CATEGORYS = "mark_fav_categories";
        final public static String CATEGORIES = "categories";
    }
}
