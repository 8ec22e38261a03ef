package com.valvalio.webservices.ModelClass;

/**
 * One line of the "items" JSON string sent with place_order / place_order_family (written by Gson,
 * so the field names are the keys the server reads): variant, product and quantity.
 */
public class CartItemModel {

    private String variantID;
    private String productID;
    private String qty;

    public CartItemModel(String variantID, String productID, String qty) {
        this.variantID = variantID;
        this.productID = productID;
        this.qty = qty;
    }

    public String getVariantID() {
        return variantID;
    }

    public void setVariantID(String variantID) {
        this.variantID = variantID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
