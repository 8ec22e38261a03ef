package com.valvalio.webservices.ModelClass;

/**
 * Answer of apply_referral_code (element 0 of the array): result and a message to show.
 */
public class Apply_referral_codeBean {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
