/*
 * Declares an empty class with no fields, accessors or methods.
 */
package com.valvalio.webservices.ModelClass;

public class Trending_productsBean {
}
