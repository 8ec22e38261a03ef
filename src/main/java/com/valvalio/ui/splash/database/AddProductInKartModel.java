/*
 * Plain holder for one cart row, filled by User_Cart_DB when it reads the product table and handed
 * to callers through its getters and setters.
 */
package com.valvalio.ui.splash.database;

public class AddProductInKartModel {
    String PRODUCT_ID;
    String PRODUCT_NAME;
    String USER_ID;
    /**
     * Quantity is kept as text, matching the TEXT qty column it is read from.
     */
    String qty;

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(String PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
