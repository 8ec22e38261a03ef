/*
 * Carries one cart line's chosen values between screens; the constructor sets all nine fields and
 * only the quantity can change afterwards, through setQty.
 */
package com.valvalio.webservices.ModelClass;

import java.io.Serializable;

/**
 * A cart line chosen for checkout, built from a list_user_cart row and
 * carried to DeliveryOptionActivity in an Intent, so it is Serializable.
 * Not a server answer.
 */
public class ProductDetailModel implements Serializable {

    /**
     * Pinned to a fixed id rather than one the JVM computes from the class's shape, which would
     * change whenever a field is added.
     */
    private static final long serialVersionUID = 1L;

    /** The variant's id. */
    private String id;
    private String productID;
    private String product_name;
    private String product_image;
    private String price;
    private String retailPrice;
    /**
     * A plain int, unlike the other fields' Strings, so a line total can be worked out directly,
     * e.g. price "30" parsed and multiplied by qty 2 gives 60.
     */
    private int qty;
    private String unit;
    private String unitValue;

    public ProductDetailModel(String id, String productID, String product_name, String product_image, String price, String retailPrice, int qty, String unit, String unitValue) {
        this.id = id;
        this.productID = productID;
        this.product_name = product_name;
        this.product_image = product_image;
        this.price = price;
        this.retailPrice = retailPrice;
        this.qty = qty;
        this.unit = unit;
        this.unitValue = unitValue;
    }

    public String getId() {
        return id;
    }

    public String getProductID() {
        return productID;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPrice() {
        return price;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitValue() {
        return unitValue;
    }
}
