/*
 * Read-only holder of an order placement answer: status, the new order's id on success, and a
 * message.
 */
package com.valvalio.webservices.ModelClass;

/**
 * Answer of place_order and place_order_family.
 */
public class Place_orderBean {

    private String result;
    private String orderID;
    private String message;

    public String getResult() {
        return result;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getMessage() {
        return message;
    }
}
