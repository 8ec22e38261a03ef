/*
 * Maps the product-detail answer: a status and a single product holding its description, gallery
 * URLs and variant list. The product's setters let a caller overwrite the displayed image, prices,
 * unit, stock, default-variant id and cart count with a chosen variant's values, so the bean
 * doubles as the screen's current selection.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of product_detail: one product with its variants and gallery.
 */
public class Product_detailBean {

    private String result;
    /**
     * No initializer, so this stays null unless the answer fills it; check before reading.
     */
    private ProductBean product;

    public String getResult() {
        return result;
    }

    public ProductBean getProduct() {
        return product;
    }

    /**
     * The product; picking a variant copies that variant's values onto it.
     * product_images holds the gallery's image URLs.
     */
    public static class ProductBean {

        private String productID;
        private String product_name;
        private String product_description;
        private String product_image;
        /**
         * Separate from product_image: this list has no setter, so picking a variant leaves it
         * unchanged.
         */
        private List<String> product_images;
        private String price;
        private String retail_price;
        private String unit;
        private String unit_value;
        private String stock_count;
        private String in_stock;
        /**
         * Keep it in step with the values copied through the other setters, or the id and the
         * displayed price describe different variants.
         */
        private String variant_default_id;
        /**
         * An int here, unlike NewArivalBean's text, so steps need no parsing; setCart_count
         * replaces the value rather than adding to it.
         */
        private int cart_count;
        /**
         * Typed as AllVariants, the same type ProductsBeans uses, not NewArivalBean's
         * AllVariantsBean.
         */
        private List<AllVariants> all_variants;

        public String getProductID() {
            return productID;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_description() {
            return product_description;
        }

        public String getProduct_image() {
            return product_image;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public List<String> getProduct_images() {
            return product_images;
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

        public String getVariant_default_id() {
            return variant_default_id;
        }

        public void setVariant_default_id(String variant_default_id) {
            this.variant_default_id = variant_default_id;
        }

        public int getCart_count() {
            return cart_count;
        }

        public void setCart_count(int cart_count) {
            this.cart_count = cart_count;
        }

        public List<AllVariants> getAll_variants() {
            return all_variants;
        }
    }
}
