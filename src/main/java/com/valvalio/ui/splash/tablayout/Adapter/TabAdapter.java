/*
 * Supplies a view pager with one fragment per tab, building each page from the subcategory list
 * and search field given at construction. The pager calls getCount for the page total and getItem
 * to create each page it shows.
 */
package com.valvalio.ui.splash.tablayout.Adapter;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valvalio.ui.splash.tablayout.DynamicFragment;
import com.valvalio.webservices.ModelClass.Get_subcategoriesBean;

import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    List<Get_subcategoriesBean.SubcategoryBean> getSubcategory;
    EditText search;
    public TabAdapter(FragmentManager fm, int NumOfTabs, List<Get_subcategoriesBean.SubcategoryBean> getSubcategory, EditText mSearch) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.getSubcategory = getSubcategory;
        this.search = mSearch;
    }

    @Override
    public Fragment getItem(int position) {

        // The position picks which subcategory the page reflects, and every page shares the same
        // search field.
        return DynamicFragment.addfrag(position,getSubcategory,  search);
    }

    @Override
    public int getCount() {
        // The count is fixed at construction and does not follow the list's size.
        return mNumOfTabs;
    }
}
