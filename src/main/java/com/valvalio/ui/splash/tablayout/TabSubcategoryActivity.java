/*
 * Builds the tab screen in two stages. onCreate binds the views and picks the parent category id.
 * callWebservice then fetches that category's subcategories, and setTabs makes one tab and one
 * pager page for each entry, linked in both directions. TabAdapter gets the search EditText, so
 * all pages share one search field. The cart badge uses HomeActivity's static helpers: it is
 * refreshed from the server on each onResume and updated when a product-list adapter reports a new
 * count.
 */
package com.valvalio.ui.splash.tablayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.CartListActivity;
import com.valvalio.ui.splash.activity.HomeActivity;
import com.valvalio.ui.splash.adapter.AdapterForProductList;
import com.valvalio.ui.splash.tablayout.Adapter.TabAdapter;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Get_subcategoriesBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One tab per subcategory of a parent category, each tab listing that subcategory's products
 * (DynamicFragment). The search field filters the product list of the tabs by name.
 * <p>
 * Extras: categoryID, title, poss (the tab to open, as a String) and key. With key "category"
 * the intent's categoryID is the parent category; without it (a subcategory tapped in
 * SubcategoryFragment) the parent is the category SubcategoryFragment stored.
 */
public class TabSubcategoryActivity extends AppCompatActivity implements AdapterForProductList.SendCartCountTrending {
    private Toolbar toolbar;
    private TextView titleName;
    private FrameLayout cartLayout;
    private TextView mCartCount;
    private EditText search;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Shown before the subcategory request starts. It is hidden in both onSuccess and onError, so
     * the dialog never outlives the request.
     */
    DialogLoader dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_subcategory);
        initView();

        String parentCategory;
        // The literal comes first, so a missing key takes the else branch and does not throw.
        if ("category".equalsIgnoreCase(getIntent().getStringExtra("key"))) {
            parentCategory = getIntent().getStringExtra("categoryID");
        } else {
            // Falls back to the category id stored in LocalConstant for the tap that led here.
            parentCategory = LocalConstant.getInstance(this).getGetCategory();
        }
        callWebservice(parentCategory);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The system title is hidden, and the intent's title is shown in titleName instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Replaces the default up arrow with the app's back drawable. onOptionsItemSelected
        // handles its tap.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);

        titleName = findViewById(R.id.title_name);
        cartLayout = findViewById(R.id.cart_layout);
        mCartCount = findViewById(R.id.mCartCount);
        search = findViewById(R.id.search);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        dialogLoader = new DialogLoader(this);

        titleName.setText(getIntent().getStringExtra("title"));

        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TabSubcategoryActivity.this, CartListActivity.class));
            }
        });
    }

    private void callWebservice(String categoryID) {
        // The customer id is sent along with the category id. The tabs appear only once the queued
        // call returns.
        dialogLoader.showProgressDialog();
        String customerId = LocalConstant.getInstance(this).getUserId();
        RestClient.getInst().Get_subcategoriesBean(customerId, categoryID).enqueue(new HttpCallback<List<Get_subcategoriesBean>>() {
            @Override
            public void onSuccess(Call<List<Get_subcategoriesBean>> call, Response<List<Get_subcategoriesBean>> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Only the first element of the response is checked. "success", ignoring case,
                    // builds the tabs; any other result shows a "No products found" toast and
                    // leaves the tabs empty.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        setTabs(response.body().get(0).getSubcategory());
                    } else {
                        Toast.makeText(TabSubcategoryActivity.this, "No products found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any response that is not successful is reported as missing internet. onError
                    // only hides the dialog and shows nothing.
                    Toast.makeText(TabSubcategoryActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Get_subcategoriesBean>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * One tab per subcategory, titled by its title; the pager and the tabs follow each other.
     * The tab "poss" is selected when it is in range.
     */
    private void setTabs(List<Get_subcategoriesBean.SubcategoryBean> subcategories) {
        // A null or empty list returns early, so no tabs are made and the pager gets no adapter.
        if (subcategories == null || subcategories.isEmpty()) {
            return;
        }
        // Clears any tabs left from before, so that calling this again does not add duplicates.
        tabLayout.removeAllTabs();
        for (Get_subcategoriesBean.SubcategoryBean subcategory : subcategories) {
            tabLayout.addTab(tabLayout.newTab().setText(subcategory.getTitle()));
        }
        // The page count comes from the same list as the tabs, so tab i and page i always match
        // the same subcategory.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), subcategories.size(), subcategories, search);
        viewPager.setAdapter(adapter);
        // Pager swipes move the tab indicator. The listener below moves the pager when a tab is
        // tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The tab index arrives as a String extra. For example, "2" with five subcategories opens
        // the third tab. A null, non-numeric, negative or out-of-range value such as "7" leaves
        // the first tab selected.
        int poss = 0;
        try {
            poss = Integer.parseInt(getIntent().getStringExtra("poss"));
        } catch (Exception e) {
            poss = 0;
        }
        if (poss > 0 && poss < subcategories.size()) {
            viewPager.setCurrentItem(poss);
            TabLayout.Tab tab = tabLayout.getTabAt(poss);
            if (tab != null) {
                // Selecting the tab also fires onTabSelected, which sets the same pager item again
                // and so changes nothing further.
                tab.select();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callWebservicecount();
    }

    private void callWebservicecount() {
        // Reuses the home screen's server refresh with this screen's badge.
        HomeActivity.refreshCartBadge(this, mCartCount);
    }

    @Override
    public void sendupdateCartCount(String count) {
        // A count pushed by a product-list adapter goes through the same zero-hiding display as
        // the server refresh.
        HomeActivity.showCartCount(mCartCount, count);
    }
}
