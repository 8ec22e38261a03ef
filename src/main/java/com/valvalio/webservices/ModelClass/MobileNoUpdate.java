package com.valvalio.webservices.ModelClass;

/**
 * Answer of mobile_otp, which sends a code to the new mobile number.
 */
public class MobileNoUpdate {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
