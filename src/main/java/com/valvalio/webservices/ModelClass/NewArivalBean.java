/*
 * Holds the parsed new_arrivals answer as plain getter beans: a result flag and a list of
 * products, each carrying its own list of variants. Nothing here computes anything. The setters on
 * ProductsBean let a caller overwrite the product's shown price, unit, stock, image and cart
 * values with those of one variant, and setIs_default lets the caller move the chosen-variant
 * flag. Every value, counts included, is kept as a String, so callers must parse numbers
 * themselves.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of new_arrivals. Unlike ProductsBeans, cart counts here are strings.
 */
public class NewArivalBean {

    /**
     * Status text as sent; no getter here checks it, so callers compare it themselves.
     */
    private String result;
    /**
     * No initializer, so it stays null unless the answer fills it; check before iterating.
     */
    private List<ProductsBean> products;

    public String getResult() {
        return result;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * A newly arrived product with its variants; the chosen variant's values
     * are copied onto it.
     */
    public static class ProductsBean {

        private String productID;
        private String product_name;
        private String product_image;
        private String price;
        private String retail_price;
        private String unit;
        private String unit_value;
        private String stock_count;
        private String in_stock;
        private String vegtype;
        private String favourite;
        /**
         * Id of the variant the product currently shows; change it through setVariant_default_id
         * whenever another variant's values are copied on.
         */
        private String variant_default_id;
        /**
         * Kept as text, so arithmetic needs Integer.parseInt, which throws on an empty or
         * non-numeric value; ProductsBeans.ProductsBean keeps the same count as an int.
         */
        private String cart_count;
        /**
         * No setter: the variant list is only read, while the values copied from it go through the
         * product's setters.
         */
        private List<AllVariantsBean> all_variants;

        public String getProductID() {
            return productID;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        /**
         * Overwrites the answer's image; after a copy, getProduct_image returns the variant's
         * image and the original is gone unless the caller kept it.
         */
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

        public void setIn_stock(String in_stock) {
            this.in_stock = in_stock;
        }

        public String getVegtype() {
            return vegtype;
        }

        public String getFavourite() {
            return favourite;
        }

        public void setFavourite(String favourite) {
            this.favourite = favourite;
        }

        public String getVariant_default_id() {
            return variant_default_id;
        }

        public void setVariant_default_id(String variant_default_id) {
            this.variant_default_id = variant_default_id;
        }

        public String getCart_count() {
            return cart_count;
        }

        public void setCart_count(String cart_count) {
            this.cart_count = cart_count;
        }

        public List<AllVariantsBean> getAll_variants() {
            return all_variants;
        }
    }

    /**
     * One size of a new-arrival product; is_default is "1" for the chosen one.
     */
    public static class AllVariantsBean {

        private String id;
        private String quantity;
        private String unit;
        private String price;
        private String retail_price;
        private String stock_count;
        private String in_stock;
        private String variant_image;
        /**
         * Text like the product's own cart_count, so it can be copied across without conversion.
         */
        private String cart_count;
        /**
         * Text flag; compare with "1".equals(...) rather than parsing it.
         */
        private String is_default;

        public String getId() {
            return id;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getUnit() {
            return unit;
        }

        public String getPrice() {
            return price;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public String getStock_count() {
            return stock_count;
        }

        public String getIn_stock() {
            return in_stock;
        }

        public String getVariant_image() {
            return variant_image;
        }

        public String getCart_count() {
            return cart_count;
        }

        public String getIs_default() {
            return is_default;
        }

        /**
         * Lets a caller move the flag when another size is picked; nothing here clears it on the
         * other variants, so keeping a single "1" is up to the caller.
         */
        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
