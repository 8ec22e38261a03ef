/*
 * Holds the items of one order: result and a list of OrderedProductsBean lines, each read-only
 * except status. setStatus lets a caller mark a line as changed on the device without reloading
 * the order. The getters return stored references, so the list a caller holds is the same one the
 * bean keeps.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of order_detail: the items of one order.
 */
public class My_OrderBean {

    private String result;
    /**
     * Null until filled, not an empty list, so check it before iterating.
     */
    private List<OrderedProductsBean> ordered_products;

    public String getResult() {
        return result;
    }

    public List<OrderedProductsBean> getOrdered_products() {
        return ordered_products;
    }

    /**
     * One ordered item; status is set to "CANCEL" locally once its
     * cancel succeeds.
     */
    public static class OrderedProductsBean {

        private String itemID;
        private String orderID;
        private String product_name;
        private String product_image;
        private String price;
        private String qty;
        /**
         * Carried on each item despite its name. It is text, and nothing here computes it from
         * price and qty.
         */
        private String total_order_amount;
        private String delivery_date;
        private String status;

        public String getItemID() {
            return itemID;
        }

        public String getOrderID() {
            return orderID;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getPrice() {
            return price;
        }

        public String getQty() {
            return qty;
        }

        public String getTotal_order_amount() {
            return total_order_amount;
        }

        public String getDelivery_date() {
            return delivery_date;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The only setter in these classes, and it checks nothing: any string, including null,
         * replaces the old status.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
