/*
 * Declares a class whose only member is a private productID string.
 */
package com.valvalio.webservices.ModelClass;

public class Product_images {

    private String productID;
}
