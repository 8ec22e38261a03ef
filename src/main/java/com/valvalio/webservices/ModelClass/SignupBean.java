/*
 * Maps the sign-up answer, whose user fields sit beside result and message instead of inside a
 * nested object. All nine values are read-only Strings, wallet included, so a balance must be
 * parsed before any sum.
 */
package com.valvalio.webservices.ModelClass;

/**
 * Answer of signup: the new user's record, at the top level.
 */
public class SignupBean {

    private String result;
    private String message;
    private String userID;
    private String name;
    private String email;
    private String mobile;
    private String image;
    /**
     * Text, e.g. "100"; it needs parsing before any arithmetic.
     */
    private String wallet;
    private String referral_code;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }

    public String getWallet() {
        return wallet;
    }

    public String getReferral_code() {
        return referral_code;
    }
}
