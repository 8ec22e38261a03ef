package com.valvalio.webservices.ModelClass;

/**
 * Answer of my_profile, update_user_profile, update_mobile, contact_us and
 * cms_pages. data is the CMS page's HTML; profile and refer_text come with
 * my_profile and update_user_profile.
 */
public class ProfileBean1 {

    private String result;
    private String message;
    private String data;
    private String refer_text;
    private ProfileBean profile;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getRefer_text() {
        return refer_text;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    /**
     * The user's profile.
     */
    public static class ProfileBean {

        private String name;
        private String email;
        private String mobile;
        private String image;
        private String referral_code;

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
