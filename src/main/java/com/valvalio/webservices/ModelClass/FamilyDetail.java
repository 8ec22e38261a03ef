/*
 * Holds the family-cart detail answer as plain mutable beans: the outer object carries result and
 * one FamilyCart, and that cart owns a list of ProductJson items. Every class in this graph
 * implements Serializable, because Java serialization fails if any reachable object is not
 * serializable. None declares serialVersionUID, so the JVM derives one from each class's shape;
 * adding, removing or renaming a field makes earlier serialized copies unreadable.
 */
package com.valvalio.webservices.ModelClass;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of family_cart_deatil (element 0 of the array): result and one family cart with its
 * products and total. The products travel in an Intent, hence Serializable.
 */
public class FamilyDetail implements Serializable {

    private String result;
    /**
     * Null until set, so getFamilyCart can return null and callers must check it before reading
     * the id or the products.
     */
    private FamilyCart familyCart;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public FamilyCart getFamilyCart() {
        return familyCart;
    }

    public void setFamilyCart(FamilyCart familyCart) {
        this.familyCart = familyCart;
    }

    /**
     * The family cart: id, total price of its products and the products.
     */
    public static class FamilyCart implements Serializable {

        private String id;
        /**
         * Kept as text like every amount here, so arithmetic needs parsing. Nothing here ties it
         * to the sum of the products' prices.
         */
        private String totalPrice;
        /**
         * The field is typed as the List interface, so serialization succeeds only if the list
         * actually stored is itself serializable. The getter returns that same list, so changes
         * made through it show in this cart.
         */
        private List<ProductJson> productJson;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public List<ProductJson> getProductJson() {
            return productJson;
        }

        public void setProductJson(List<ProductJson> productJson) {
            this.productJson = productJson;
        }
    }

    /**
     * One product of the family cart: id is its variant, quantity a whole number as text.
     */
    public static class ProductJson implements Serializable {

        /**
         * Family.ProductJson extends this class, so any field added, removed or renamed here
         * changes that type too.
         */
        private String id;
        private String productID;
        private String productName;
        private String price;
        private String retailPrice;
        /**
         * Stored as text, so a caller must parse it before counting, and Integer.parseInt throws
         * NumberFormatException on null, empty or non-numeric text.
         */
        private String quantity;
        private String unit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(String retailPrice) {
            this.retailPrice = retailPrice;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
