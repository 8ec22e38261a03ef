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
     * One product of a family cart: the same keys as FamilyDetail.ProductJson.
     */
    public static class ProductJson extends FamilyDetail.ProductJson {
    }
}
