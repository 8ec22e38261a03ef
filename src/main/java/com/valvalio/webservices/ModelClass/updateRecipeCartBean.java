/*
 * Holds only the status of a recipe-cart update; nothing else is read.
 */
package com.valvalio.webservices.ModelClass;

/**
 * Answer of update_recipe_cart.
 */
public class updateRecipeCartBean {

    private String result;

    public String getResult() {
        return result;
    }
}
