package com.valvalio.webservices.ModelClass;

/**
 * Answer of add_wishlist (element 0 of the array): result "success" when the heart was set or cleared.
 */
public class AddWishListModel {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
