/*
 * Maps the suggestion answer to a status and a list whose entries carry only a product name, so a
 * suggestion gives text to search with but no id.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of search: product-name suggestions for a keyword.
 */
public class SearchBean {

    private String result;
    private List<ProductsBean> products;

    public String getResult() {
        return result;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * One suggestion.
     */
    public static class ProductsBean {

        private String product_name;

        public String getProduct_name() {
            return product_name;
        }
    }
}
