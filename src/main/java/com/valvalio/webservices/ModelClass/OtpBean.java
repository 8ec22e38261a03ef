package com.valvalio.webservices.ModelClass;

/**
 * Answer of send_otp. result is "success" for a known number and "new" for an
 * unknown one.
 */
public class OtpBean {

    private String result;

    public String getResult() {
        return result;
    }
}
