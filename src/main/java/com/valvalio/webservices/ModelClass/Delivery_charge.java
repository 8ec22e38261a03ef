/*
 * Holds the delivery_charges reply read through RestService.DeliveryCharge. It carries a result
 * string, the delivery charge, the minimum, maximum and free-delivery order amounts, a wallet
 * amount and an integer gst. The amounts stay as strings, so callers must parse them before
 * comparing an order total against these bounds.
 */
package com.valvalio.webservices.ModelClass;

public class Delivery_charge {

    private String result;
    private String delivery_charges;
    private String min_order_amount;
    private String max_order_amount;
    private String free_delivery_amount;
    private String wallet_amount;
    /**
     * Unlike the other fields this is a primitive int, so it reads 0 rather than null until setGst
     * is called.
     */
    private int gst;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDelivery_charges() {
        return delivery_charges;
    }

    public void setDelivery_charges(String delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    public String getMin_order_amount() {
        return min_order_amount;
    }

    public void setMin_order_amount(String min_order_amount) {
        this.min_order_amount = min_order_amount;
    }

    public String getMax_order_amount() {
        return max_order_amount;
    }

    public void setMax_order_amount(String max_order_amount) {
        this.max_order_amount = max_order_amount;
    }

    public String getFree_delivery_amount() {
        return free_delivery_amount;
    }

    public void setFree_delivery_amount(String free_delivery_amount) {
        this.free_delivery_amount = free_delivery_amount;
    }

    public String getWallet_amount() {
        return wallet_amount;
    }

    public void setWallet_amount(String wallet_amount) {
        this.wallet_amount = wallet_amount;
    }

    public int getGst() {
        return gst;
    }

    public void setGst(int gst) {
        this.gst = gst;
    }
}
