package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of family_cart (element 0 of the array): result and the ready-made family carts.
 */
public class Family {

    private String result;
    private List<FamilyCart> familyCart;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<FamilyCart> getFamilyCart() {
        return familyCart;
    }

    public void setFamilyCart(List<FamilyCart> familyCart) {
        this.familyCart = familyCart;
    }

    /**
     * One family cart: id ("00" marks the build-your-own card), name, image and its products.
     */
    public static class FamilyCart {

        private String id;
        private String name;
        private String image;
        private List<ProductJson> productJson;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public List<ProductJson> getProductJson() {
            return productJson;
        }

        public void setProductJson(List<ProductJson> productJson) {
            this.productJson = productJson;
        }
    }

    /**
     * One product of a family cart (same keys as FamilyDetail.ProductJson).
     */
    public static class ProductJson {

        private String id;
        private String productID;
        private String productName;
        private String price;
        private String retailPrice;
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
