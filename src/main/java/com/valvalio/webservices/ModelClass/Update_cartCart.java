package com.valvalio.webservices.ModelClass;

/**
 * Answer of update_cart. cart_count is the cart's new item count, as a string.
 */
public class Update_cartCart {

    private String result;
    private String cart_count;

    public String getResult() {
        return result;
    }

    public String getCart_count() {
        return cart_count;
    }
}
