package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of home (element 0 of the array): result, the number of items in the user's cart (a
 * whole number as text) and the home carousel banners.
 */
public class HomeBean {

    private String result;
    private String cart_count;
    private List<BannersBean> banners;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCart_count() {
        return cart_count;
    }

    public void setCart_count(String cart_count) {
        this.cart_count = cart_count;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    /**
     * One home banner: its image URL and the category it opens.
     */
    public static class BannersBean {

        private String banner;
        private String categoryID;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(String categoryID) {
            this.categoryID = categoryID;
        }
    }
}
