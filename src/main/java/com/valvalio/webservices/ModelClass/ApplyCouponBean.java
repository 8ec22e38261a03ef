package com.valvalio.webservices.ModelClass;

/**
 * Answer of apply_coupon (element 0 of the array): result "success" when the coupon may be used.
 */
public class ApplyCouponBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
