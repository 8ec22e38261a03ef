package com.valvalio.webservices.ModelClass;

/**
 * Answer of social_login. status is "old" for a known user, otherwise the
 * account was just made; either way the user comes in user.
 */
public class SocialLoginBean {

    private String result;
    private String message;
    private String status;
    private UserBean user;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The signed-in user's record.
     */
    public static class UserBean {

        private String ID;
        private String name;
        private String email;
        private String mobile;
        private String image;
        private String referral_code;

        public String getID() {
            return ID;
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

        public String getReferral_code() {
            return referral_code;
        }
    }
}
