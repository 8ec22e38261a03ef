/*
 * Holds the flat subcategory list of one category: the result string and entries that carry only
 * an id, a title and an image. Unlike Get_categoriesBean.SubcategoriesBean, an entry has no
 * parent_cat, so it cannot name its own category. The caller must remember which category it
 * requested.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of get_subcategories (element 0 of the array): result and the subcategories of the
 * requested category under "subcategory".
 */
public class Get_subcategoriesBean {

    private String result;
    /**
     * Null until set, not an empty list, and the getter returns this same list.
     */
    private List<SubcategoryBean> subcategory;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<SubcategoryBean> getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(List<SubcategoryBean> subcategory) {
        this.subcategory = subcategory;
    }

    /**
     * One subcategory: id, title and image.
     */
    public static class SubcategoryBean {

        private String categoryID;
        private String title;
        private String image;

        public String getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(String categoryID) {
            this.categoryID = categoryID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
