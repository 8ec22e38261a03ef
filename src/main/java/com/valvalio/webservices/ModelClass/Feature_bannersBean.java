package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of feature_banners (element 0 of the array): result and the featured banners.
 */
public class Feature_bannersBean {

    private String result;
    private List<FeatureBannersBean> feature_banners;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<FeatureBannersBean> getFeature_banners() {
        return feature_banners;
    }

    public void setFeature_banners(List<FeatureBannersBean> feature_banners) {
        this.feature_banners = feature_banners;
    }

    /**
     * One featured banner: its image URL and the product it opens.
     */
    public static class FeatureBannersBean {

        private String banner;
        private String productID;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }
    }
}
