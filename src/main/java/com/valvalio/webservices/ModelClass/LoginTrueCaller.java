package com.valvalio.webservices.ModelClass;

/**
 * Answer of login_with_truecaller, a single JSON object rather than an array.
 */
public class LoginTrueCaller {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
