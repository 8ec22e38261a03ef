/*
 * Models the category tree as two nested levels of mutable beans: the result holds a list of
 * CategoryBean, and each category holds a list of SubcategoriesBean. Both levels store their id
 * under the same name, categoryID, so only the list that holds an entry tells a parent id from a
 * child id. parent_cat links a child to its parent by string value, not by an object reference.
 * Lists start as null, and the getters return the stored list itself.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of get_categories (element 0 of the array): result and the categories, each with its
 * subcategories.
 */
public class Get_categoriesBean {

    private String result;
    private List<CategoryBean> category;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    /**
     * One category: id, title, image and its subcategories.
     */
    public static class CategoryBean {

        private String categoryID;
        private String title;
        private String image;
        /**
         * Null when never filled, so a category with no children may hold null rather than an
         * empty list; check for null before iterating.
         */
        private List<SubcategoriesBean> subcategories;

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

        public List<SubcategoriesBean> getSubcategories() {
            return subcategories;
        }

        public void setSubcategories(List<SubcategoriesBean> subcategories) {
            this.subcategories = subcategories;
        }

        /**
         * One subcategory: id, title, image and parent_cat, the categoryID of its category.
         */
        public static class SubcategoriesBean {

            private String categoryID;
            private String title;
            private String image;
            /**
             * A plain String with no link to the enclosing CategoryBean object. Nothing here
             * checks that it matches the categoryID of the category whose list holds this entry.
             */
            private String parent_cat;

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

            public String getParent_cat() {
                return parent_cat;
            }

            public void setParent_cat(String parent_cat) {
                this.parent_cat = parent_cat;
            }
        }
    }
}
