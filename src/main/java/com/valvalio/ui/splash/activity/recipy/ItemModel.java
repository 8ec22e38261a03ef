package com.valvalio.ui.splash.activity.recipy;

/**
 * One recipe ingredient sent to update_recipe_cart. RecipyDetailActivity serialises the list with
 * Gson as the "items" string, so the field names are the JSON keys: productID, variantID and qty,
 * the same keys update_cart takes for one product.
 */
public class ItemModel {

    private String productID;
    private String variantID;
    private String qty;

    public ItemModel(String productID, String variantID, String qty) {
        this.productID = productID;
        this.variantID = variantID;
        this.qty = qty;
    }
}
