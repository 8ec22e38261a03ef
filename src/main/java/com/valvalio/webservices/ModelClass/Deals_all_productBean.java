/*
 * Holds the deals_all_product answer as a result string and a flat list of products, with no deal
 * grouping and no variant list. Each entry carries one set of price, unit and stock values, read
 * through its getters as set; nothing is computed or checked.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of deals_all_product (element 0 of the array): result and every deal product under
 * "products".
 */
public class Deals_all_productBean {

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
     * One deal product. qty is the quantity in the user's cart.
     */
    public static class ProductsBean {

        /**
         * productID is camelCase while every other field of this entry is snake_case; since each
         * field name is the key read, renaming one breaks that field.
         */
        private String productID;
        private String product_name;
        private String product_image;
        private String price;
        private String retail_price;
        private String unit;
        private String unit_value;
        /**
         * stock_count and in_stock are text; a caller parses or compares them itself, and an
         * absent key reads null.
         */
        private String stock_count;
        private String in_stock;
        private String vegtype;
        /**
         * qty is an int, so it reads 0 when the answer leaves it out, the same as an empty cart
         * line, and it needs no parsing.
         */
        private int qty;

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public void setRetail_price(String retail_price) {
            this.retail_price = retail_price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnit_value() {
            return unit_value;
        }

        public void setUnit_value(String unit_value) {
            this.unit_value = unit_value;
        }

        public String getStock_count() {
            return stock_count;
        }

        public void setStock_count(String stock_count) {
            this.stock_count = stock_count;
        }

        public String getIn_stock() {
            return in_stock;
        }

        public void setIn_stock(String in_stock) {
            this.in_stock = in_stock;
        }

        public String getVegtype() {
            return vegtype;
        }

        public void setVegtype(String vegtype) {
            this.vegtype = vegtype;
        }

        public int getQty() {
            return qty;
        }

        /**
         * Stores the count as given without checking its range, so a negative value is kept as it
         * is.
         */
        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
