package com.valvalio.webservices.ModelClass;

/**
 * Answer of gift_banner (element 0 of the array): result and two single banners, "gift_banner" and
 * "new_banner".
 */
public class Gift_bannerBean {

    private String result;
    private GiftBannerBean gift_banner;
    private NewBannerBean new_banner;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public GiftBannerBean getGift_banner() {
        return gift_banner;
    }

    public void setGift_banner(GiftBannerBean gift_banner) {
        this.gift_banner = gift_banner;
    }

    public NewBannerBean getNew_banner() {
        return new_banner;
    }

    public void setNew_banner(NewBannerBean new_banner) {
        this.new_banner = new_banner;
    }

    /**
     * The gift banner: its image URL.
     */
    public static class GiftBannerBean {

        private String banner;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }

    /**
     * The new banner: its image URL.
     */
    public static class NewBannerBean {

        private String banner;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }
}
