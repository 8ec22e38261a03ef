package com.valvalio.webservices.ModelClass;

/**
 * Answer of mobile_update, which checks the code and changes the number.
 */
public class UpdateMobileBeanOTP {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
