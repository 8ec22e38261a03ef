/*
 * Holds the order history answer: result and a list of orders, each a read-only record of strings
 * with no setters. Only the inner order type is Serializable, so a list of orders can be
 * serialized on its own but the outer object cannot.
 */
package com.valvalio.webservices.ModelClass;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of my_orders: every order of the user, newest first.
 */
public class MyAllOrderBean {

    private String result;
    /**
     * Null until filled. The getter returns this same list, and serializing it works only if the
     * stored list's class is itself serializable.
     */
    private List<AllOrderedProductsBean> all_orders;

    public String getResult() {
        return result;
    }

    public List<AllOrderedProductsBean> getAll_orders() {
        return all_orders;
    }

    /**
     * One order. The order list travels to OrderActivity in an Intent,
     * so it is Serializable.
     */
    public static class AllOrderedProductsBean implements Serializable {

        /**
         * Fixed, so serialized orders stay readable after compatible field changes. Without it the
         * JVM would derive a value from the class shape, and any field change would break those
         * copies.
         */
        private static final long serialVersionUID = 1L;

        private String orderID;
        private String status;
        private String delivery_date;
        private String delivery_slot;
        /**
         * order_amount, delivery_charges and total_amount are separate texts; nothing here checks
         * that the total equals the other two added together.
         */
        private String order_amount;
        private String delivery_charges;
        private String total_amount;

        public String getOrderID() {
            return orderID;
        }

        public String getStatus() {
            return status;
        }

        public String getDelivery_date() {
            return delivery_date;
        }

        public String getDelivery_slot() {
            return delivery_slot;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getDelivery_charges() {
            return delivery_charges;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
