package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of deal_banner (element 0 of the array): result and the deal banner images.
 */
public class DealBannerBean {

    private String result;
    private List<DealsBannersBean> deal_banners;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DealsBannersBean> getDeal_banners() {
        return deal_banners;
    }

    public void setDeal_banners(List<DealsBannersBean> deal_banners) {
        this.deal_banners = deal_banners;
    }

    /**
     * One deal banner: its image URL.
     */
    public static class DealsBannersBean {

        private String banner;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }
}
