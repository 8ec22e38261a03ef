package com.valvalio.ui.splash.adapter;

import android.content.Context;

import com.valvalio.webservices.ModelClass.Get_categoriesBean;

import java.util.List;

/**
 * ParentAdapter's nested row list: a category's subcategories, shown and opened as
 * AdapterForSubcategory does (a tap sends the subcategory's own parent_cat).
 */
public class ChildAdapter extends AdapterForSubcategory {

    public ChildAdapter(Context c, List<Get_categoriesBean.CategoryBean.SubcategoriesBean> subcategories) {
        super(c, subcategories, null);
    }
}
