/*
 * Holds one variant's values exactly as they were set, through plain getters and setters; nothing
 * here computes, checks or converts a value, so every check is left to the caller.
 */
package com.valvalio.webservices.ModelClass;

/**
 * One variant of a product, an element of "all_variants" in the product_detail answer (and in the
 * product lists). cart_count is this variant's quantity in the user's cart.
 */
public class AllVariants {

    private String id;
    private String quantity;
    private String unit;
    private String price;
    private String retail_price;
    /**
     * is_default, stock_count and in_stock are kept as text, not as a boolean or numbers, so a
     * caller compares or parses them itself; a key the answer leaves out reads as null.
     */
    private String is_default;
    private String stock_count;
    private String in_stock;
    private String variant_image;
    /**
     * cart_count is the only int here: it reads 0 until set, while an unset String field reads
     * null, so an absent count looks the same as an empty cart line.
     */
    private int cart_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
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

    public String getVariant_image() {
        return variant_image;
    }

    public void setVariant_image(String variant_image) {
        this.variant_image = variant_image;
    }

    /**
     * Returns the stored count unchanged, for example 3 when three of this variant are in the
     * cart, and 0 when nothing was set.
     */
    public int getCart_count() {
        return cart_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }
}
