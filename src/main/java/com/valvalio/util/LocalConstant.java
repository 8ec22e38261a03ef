package com.valvalio.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * The app's stored values (signed-in user, chosen city, delivery address, flags), kept in one
 * SharedPreferences file. Every value is a String and an unset one reads as "", except the
 * request code, an int that reads as 0 until set.
 */
public class LocalConstant {
    private static final String PREFS_NAME = "valvalio";

    private static final String TOKEN = "token";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String USER_EMAIL = "userEmail";
    private static final String USER_MOBILE = "userMobile";
    private static final String USER_IMAGE = "userImage";
    private static final String USER_REFERAL = "userReferal";
    private static final String USER_WALLET = "userWallet";
    private static final String IS_LOGIN = "isLogin";
    private static final String IS_SOCIAL_LOGIN = "isSocialLogin";
    private static final String IS_REFERAL = "isReferal";
    private static final String KEY = "key";
    private static final String CITY_ID = "cityID";
    private static final String CITY_NAME = "cityName";
    private static final String CITY = "city";
    private static final String ADDRESS = "address";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String PINCODE = "pincode";
    private static final String DELIVERY_ID = "deliveryID";
    private static final String DELIVERY_LOCATION = "delivery_location";
    private static final String DELIVERY_TYPE = "delivery_type";
    private static final String ADDRESS_SELECTION_TYPE = "addressSelectionType";
    private static final String CODE = "code";
    private static final String CART_COUNT = "cartCount";
    private static final String GET_CATEGORY = "getCategory";

    private final SharedPreferences prefs;

    private LocalConstant(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The framework keeps one SharedPreferences per file, so every instance reads the same values. */
    public static LocalConstant getInstance(Context context) {
        return new LocalConstant(context.getApplicationContext());
    }

    private String get(String key) {
        return prefs.getString(key, "");
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Firebase registration token, sent with login, signup and home. */
    public String getToken() { return get(TOKEN); }

    public void setToken(String token) { put(TOKEN, token); }

    public String getUserId() { return get(USER_ID); }

    public void setUserId(String userId) { put(USER_ID, userId); }

    public String getUserName() { return get(USER_NAME); }

    public void setUserName(String userName) { put(USER_NAME, userName); }

    public String getUserEmail() { return get(USER_EMAIL); }

    public void setUserEmail(String userEmail) { put(USER_EMAIL, userEmail); }

    public String getUserMobile() { return get(USER_MOBILE); }

    public void setUserMobile(String userMobile) { put(USER_MOBILE, userMobile); }

    public String getUserImage() { return get(USER_IMAGE); }

    public void setUserImage(String userImage) { put(USER_IMAGE, userImage); }

    /** The user's own referral code. */
    public String getUserReferal() { return get(USER_REFERAL); }

    public void setUserReferal(String userReferal) { put(USER_REFERAL, userReferal); }

    public String getUserWallet() { return get(USER_WALLET); }

    public void setUserWallet(String userWallet) { put(USER_WALLET, userWallet); }

    /** "1" once the user has signed in. */
    public String getIsLogin() { return get(IS_LOGIN); }

    public void setIsLogin(String isLogin) { put(IS_LOGIN, isLogin); }

    /** "1" when the sign-in went through a social account. */
    public String getIsSocialLogin() { return get(IS_SOCIAL_LOGIN); }

    public void setIsSocialLogin(String isSocialLogin) { put(IS_SOCIAL_LOGIN, isSocialLogin); }

    /** "1" while the referral-code screen is still to be offered. */
    public String getIsReferal() { return get(IS_REFERAL); }

    public void setIsReferal(String isReferal) { put(IS_REFERAL, isReferal); }

    public String getKey() { return get(KEY); }

    public void setKey(String key) { put(KEY, key); }

    public String getCityID() { return get(CITY_ID); }

    public void setCityID(String cityID) { put(CITY_ID, cityID); }

    public String getCityName() { return get(CITY_NAME); }

    public void setCityName(String cityName) { put(CITY_NAME, cityName); }

    public String getCity() { return get(CITY); }

    public void setCity(String city) { put(CITY, city); }

    public String getAddress() { return get(ADDRESS); }

    public void setAddress(String address) { put(ADDRESS, address); }

    public String getLatitude() { return get(LATITUDE); }

    public void setLatitude(String latitude) { put(LATITUDE, latitude); }

    public String getLongitude() { return get(LONGITUDE); }

    public void setLongitude(String longitude) { put(LONGITUDE, longitude); }

    public String getPincode() { return get(PINCODE); }

    public void setPincode(String pincode) { put(PINCODE, pincode); }

    /** The addressID of the chosen delivery address. */
    public String getDeliveryID() { return get(DELIVERY_ID); }

    public void setDeliveryID(String deliveryID) { put(DELIVERY_ID, deliveryID); }

    public String getDelivery_location() { return get(DELIVERY_LOCATION); }

    public void setDelivery_location(String deliveryLocation) { put(DELIVERY_LOCATION, deliveryLocation); }

    public String getDelivery_type() { return get(DELIVERY_TYPE); }

    public void setDelivery_type(String deliveryType) { put(DELIVERY_TYPE, deliveryType); }

    public String getAddressSelectionType() { return get(ADDRESS_SELECTION_TYPE); }

    public void setAddressSelectionType(String addressSelectionType) { put(ADDRESS_SELECTION_TYPE, addressSelectionType); }

    /** Cart item count last reported by the home answer. */
    public String getCartCount() { return get(CART_COUNT); }

    public void setCartCount(String cartCount) { put(CART_COUNT, cartCount); }

    /** categoryID of the category whose subcategories were shown last. */
    public String getGetCategory() { return get(GET_CATEGORY); }

    public void setGetCategory(String getCategory) { put(GET_CATEGORY, getCategory); }

    /**
     * The request code the address pickers answer with (setResult), set by the screen that
     * opens them.
     */
    public int getCode() { return prefs.getInt(CODE, 0); }

    public void setCode(int code) { prefs.edit().putInt(CODE, code).apply(); }

    /**
     * Opens WhatsApp's share screen with the given text; the image URL, when there is one, goes
     * on a line of its own after the text. Shows a toast when WhatsApp is not installed.
     */
    public void shareOnWhatsApp(Activity activity, String imageUrl, String text) {
        StringBuilder message = new StringBuilder(text == null ? "" : text);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            if (message.length() > 0) message.append('\n');
            message.append(imageUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, message.toString());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
