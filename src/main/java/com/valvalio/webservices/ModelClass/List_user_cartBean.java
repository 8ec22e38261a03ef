/*
 * Holds the user's cart answer as read-mostly beans: the outer object and each ProductsBean expose
 * only getters, except setQty. Nothing in these classes can change a value once it is filled,
 * except qty, which a caller can overwrite, for example after changing a quantity.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of list_user_cart: the user's cart lines in the current city.
 */
public class List_user_cartBean {

    private String result;
    private List<ProductsBean> products;

    public String getResult() {
        return result;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * One cart line: a product variant and the quantity in the cart. Amounts and
     * counts are strings, except retail_price, which callers multiply directly.
     */
    public static class ProductsBean {

        private String product_id;
        private String variantID;
        private String product_name;
        private String product_image;
        private String price;
        /**
         * A primitive double, so it is 0.0 rather than null when never filled, and a missing value
         * cannot be told from a real zero. A double also cannot hold every decimal amount exactly,
         * so totals built from it can show rounding error.
         */
        private double retail_price;
        /**
         * Text, so parse it before arithmetic, and write a string back through setQty so the bean
         * keeps the same form.
         */
        private String qty;
        /**
         * stock_count is a count and in_stock a separate flag, both strings. Nothing here keeps
         * them consistent, so check both before relying on either.
         */
        private String stock_count;
        private String in_stock;
        private String unit;
        private String unit_value;
        private String vegtype;

        public String getProduct_id() {
            return product_id;
        }

        public String getVariantID() {
            return variantID;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getPrice() {
            return price;
        }

        public double getRetail_price() {
            return retail_price;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getStock_count() {
            return stock_count;
        }

        public String getIn_stock() {
            return in_stock;
        }

        public String getUnit() {
            return unit;
        }

        public String getUnit_value() {
            return unit_value;
        }

        public String getVegtype() {
            return vegtype;
        }
    }
}
