/*
 * Models the recipe answer as three nested Serializable levels: the result, a list of
 * RecipeCartBean, and for each recipe a list of ProductJsonBean. The lists are typed as ArrayList
 * rather than List. That guarantees the stored lists are serializable, so the whole graph can be
 * written to an ObjectOutputStream. No class declares serialVersionUID, so the runtime computes
 * one from each class's shape, and any field change breaks reading earlier serialized copies.
 * Every field stays null until set.
 */
package com.valvalio.webservices.ModelClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of get_recipe (element 0 of the array): result and the recipes under "recipe_cart". The
 * recipes travel in an Intent, hence Serializable.
 */
public class Get_recipeBean implements Serializable {

    private String result;
    /**
     * Typed as the concrete ArrayList, so a caller holding another List implementation must copy
     * it into an ArrayList before setting it. The getter returns this same list, so adding or
     * removing recipes through it changes the bean.
     */
    private ArrayList<RecipeCartBean> recipe_cart;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ArrayList<RecipeCartBean> getRecipe_cart() {
        return recipe_cart;
    }

    public void setRecipe_cart(ArrayList<RecipeCartBean> recipe_cart) {
        this.recipe_cart = recipe_cart;
    }

    /**
     * One recipe: name, type, image, time, ingredients and preparation text, a video and the
     * products it needs.
     */
    public static class RecipeCartBean implements Serializable {

        private String name;
        private String type;
        private String image;
        /**
         * Free text, not a parsed duration, so any arithmetic on cooking time must parse it first.
         */
        private String recipe_time;
        /**
         * ingredients and preparation are single strings, not lists, so splitting them into items
         * or steps is left to whoever reads this bean.
         */
        private String ingredients;
        private String preparation;
        /**
         * May be null or empty when a recipe has no video, and nothing here checks its format.
         */
        private String video_url;
        /**
         * The products a recipe needs, kept apart from the free-text ingredients; nothing here
         * ties the two together.
         */
        private ArrayList<ProductJsonBean> product_json;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRecipe_time() {
            return recipe_time;
        }

        public void setRecipe_time(String recipe_time) {
            this.recipe_time = recipe_time;
        }

        public String getIngredients() {
            return ingredients;
        }

        public void setIngredients(String ingredients) {
            this.ingredients = ingredients;
        }

        public String getPreparation() {
            return preparation;
        }

        public void setPreparation(String preparation) {
            this.preparation = preparation;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public ArrayList<ProductJsonBean> getProduct_json() {
            return product_json;
        }

        public void setProduct_json(ArrayList<ProductJsonBean> product_json) {
            this.product_json = product_json;
        }

        /**
         * One product of a recipe: product, variant, name, image and the variant's quantity and unit.
         */
        public static class ProductJsonBean implements Serializable {

            private String productID;
            /**
             * Keep productID and variant_id together: copying one without the other names a
             * different item.
             */
            private String variant_id;
            private String product_name;
            private String product_image;
            /**
             * Text, like every amount here, so parse it before doing arithmetic.
             */
            private String quantity;
            private String unit;

            public String getProductID() {
                return productID;
            }

            public void setProductID(String productID) {
                this.productID = productID;
            }

            public String getVariant_id() {
                return variant_id;
            }

            public void setVariant_id(String variant_id) {
                this.variant_id = variant_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getProduct_image() {
                return product_image;
            }

            public void setProduct_image(String product_image) {
                this.product_image = product_image;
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
}
