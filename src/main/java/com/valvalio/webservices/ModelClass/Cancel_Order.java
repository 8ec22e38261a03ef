package com.valvalio.webservices.ModelClass;

/**
 * Answer of cancel_order_item (element 0 of the array): result and a message to show.
 */
public class Cancel_Order {

    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
