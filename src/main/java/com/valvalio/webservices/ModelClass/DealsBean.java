/*
 * Holds the deals answer as three nested levels: a result string, a list of deals, each deal's
 * products, and each product's variants. Screens walk dealProducts, then getProducts(), then
 * getAllVariants(), reading each value as set; no method computes or checks anything. AllVariant
 * is its own type with camelCase fields, so it cannot be handed where the snake_case AllVariants
 * class is expected.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of deals (element 0 of the array): result and the deals, each with its products, under
 * "dealProducts". Unlike most answers these keys are camelCase.
 */
public class DealsBean {

    private String result;
    /**
     * dealProducts is null until set, not an empty list, so a caller should test for null before
     * iterating it.
     */
    private List<DealProducts> dealProducts;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DealProducts> getDealProducts() {
        return dealProducts;
    }

    public void setDealProducts(List<DealProducts> dealProducts) {
        this.dealProducts = dealProducts;
    }

    /**
     * One deal: its name and products.
     */
    public static class DealProducts {

        private String deal_name;
        /**
         * Each deal owns its own product list, which may be null; deal_name is snake_case while
         * the other fields of this answer are camelCase.
         */
        private List<Product> products;

        public String getDeal_name() {
            return deal_name;
        }

        public void setDeal_name(String deal_name) {
            this.deal_name = deal_name;
        }

        public List<Product> getProducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }
    }

    /**
     * One product of a deal. The price, unit and stock fields are those of the default variant
     * (variantDefaultId); cartCount and stockCount are numbers as text.
     */
    public static class Product {

        private String productID;
        private String productName;
        private String productImage;
        private String price;
        private String retailPrice;
        private String unit;
        private String unitValue;
        private String stockCount;
        private String inStock;
        /**
         * cartCount and stockCount are text here, unlike the int cart_count of AllVariants, so
         * they must be parsed before any arithmetic, and an absent key gives null rather than 0.
         */
        private String cartCount;
        /**
         * Ties the product-level price fields to one entry of allVariants: with variantDefaultId
         * "12", price and retailPrice should match those of the AllVariant whose id is "12".
         * Nothing here keeps them in step when that entry changes.
         */
        private String variantDefaultId;
        private String vegtype;
        /**
         * Null until set; a product whose variants are switched needs its top-level fields
         * rewritten from the chosen AllVariant, since the getters only return what was last set.
         */
        private List<AllVariant> allVariants;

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

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnitValue() {
            return unitValue;
        }

        public void setUnitValue(String unitValue) {
            this.unitValue = unitValue;
        }

        public String getStockCount() {
            return stockCount;
        }

        public void setStockCount(String stockCount) {
            this.stockCount = stockCount;
        }

        public String getInStock() {
            return inStock;
        }

        public void setInStock(String inStock) {
            this.inStock = inStock;
        }

        public String getCartCount() {
            return cartCount;
        }

        public void setCartCount(String cartCount) {
            this.cartCount = cartCount;
        }

        public String getVariantDefaultId() {
            return variantDefaultId;
        }

        public void setVariantDefaultId(String variantDefaultId) {
            this.variantDefaultId = variantDefaultId;
        }

        public String getVegtype() {
            return vegtype;
        }

        public void setVegtype(String vegtype) {
            this.vegtype = vegtype;
        }

        public List<AllVariant> getAllVariants() {
            return allVariants;
        }

        public void setAllVariants(List<AllVariant> allVariants) {
            this.allVariants = allVariants;
        }
    }

    /**
     * One variant of a deal product; isDefault is "1" for the product's current variant.
     */
    public static class AllVariant {

        /**
         * id is the value variantDefaultId refers to; both are text, so they are matched with
         * string equality.
         */
        private String id;
        private String quantity;
        private String unit;
        private String price;
        private String retailPrice;
        private String stockCount;
        private String inStock;
        private String variantImage;
        /**
         * This variant's own cart count as text; it is independent of the product-level cartCount,
         * and nothing here keeps the two equal.
         */
        private String cartCount;
        /**
         * isDefault is text, so a check for the current variant compares it with "1" by string
         * equality; an entry without the key reads null and is not the default.
         */
        private String isDefault;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getStockCount() {
            return stockCount;
        }

        public void setStockCount(String stockCount) {
            this.stockCount = stockCount;
        }

        public String getInStock() {
            return inStock;
        }

        public void setInStock(String inStock) {
            this.inStock = inStock;
        }

        public String getVariantImage() {
            return variantImage;
        }

        public void setVariantImage(String variantImage) {
            this.variantImage = variantImage;
        }

        public String getCartCount() {
            return cartCount;
        }

        public void setCartCount(String cartCount) {
            this.cartCount = cartCount;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
