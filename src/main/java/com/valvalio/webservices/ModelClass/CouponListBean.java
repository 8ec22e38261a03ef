/*
 * Holds the coupons answer as a result string plus a list of nested ProductsBean entries, one per
 * coupon, which screens read through the getters as they were set. No method filters, sorts or
 * checks the coupons, so applying a code is left to the caller.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of coupons (element 0 of the array): result and the coupons on offer under "products".
 */
public class CouponListBean {

    private String result;
    /**
     * products is null until set, not an empty list, so a caller should test for null before
     * iterating it.
     */
    private List<ProductsBean> products;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * One coupon: its code, "offer_type" and "offer_value", limits and description.
     */
    public static class ProductsBean {

        private String offer_code;
        /**
         * offer_type and offer_value are plain text; nothing here checks that they agree or parses
         * the value into a number.
         */
        private String offer_type;
        private String offer_value;
        private String description;
        /**
         * max_discount and min_cart_value are also text; they are never compared with a cart total
         * here, so any such check has to parse them first.
         */
        private String max_discount;
        private String min_cart_value;
        private String allowed_user_times;

        public String getOffer_code() {
            return offer_code;
        }

        public void setOffer_code(String offer_code) {
            this.offer_code = offer_code;
        }

        public String getOffer_type() {
            return offer_type;
        }

        public void setOffer_type(String offer_type) {
            this.offer_type = offer_type;
        }

        public String getOffer_value() {
            return offer_value;
        }

        public void setOffer_value(String offer_value) {
            this.offer_value = offer_value;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMax_discount() {
            return max_discount;
        }

        public void setMax_discount(String max_discount) {
            this.max_discount = max_discount;
        }

        public String getMin_cart_value() {
            return min_cart_value;
        }

        public void setMin_cart_value(String min_cart_value) {
            this.min_cart_value = min_cart_value;
        }

        /**
         * Returned as stored; an absent key reads as null rather than "0", so a caller that parses
         * it must handle null.
         */
        public String getAllowed_user_times() {
            return allowed_user_times;
        }

        public void setAllowed_user_times(String allowed_user_times) {
            this.allowed_user_times = allowed_user_times;
        }
    }
}
