/*
 * Hosts one of five list fragments, chosen by the "key" intent extra, below a toolbar whose cart
 * badge shows the item count. The badge is refreshed from the server in each onResume through
 * callWebservicecount, and directly when a hosted adapter reports a new count through
 * sendupdateCartCount, the method both implemented adapter interfaces share. Tapping the cart area
 * opens CartListActivity; the Up arrow and Back close this screen.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterDealsAllProducts;
import com.valvalio.ui.splash.adapter.AdapterForProductList;
import com.valvalio.ui.splash.fragment.DealsAllProductsFragment;
import com.valvalio.ui.splash.fragment.PastOrderFragment;
import com.valvalio.ui.splash.fragment.SearchProcuctFragment;
import com.valvalio.ui.splash.fragment.SubcategoryFragment;
import com.valvalio.ui.splash.fragment.WishlistProcuctFragment;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.HomeBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SubcategoryActivity extends AppCompatActivity implements AdapterForProductList.SendCartCountTrending,
        AdapterDealsAllProducts.SendCartCountTrending {
    /**
     * Set by whichever key branch matches; bundle is created once in initView and gets only the
     * extras the chosen fragment needs.
     */
    Fragment fragment;
    Bundle bundle;
    private FrameLayout containerView;
    private TextView titleName;
    private LinearLayout ll_cart;
    private Toolbar toolbar;
    private TextView mCartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        initView();

        ll_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubcategoryActivity.this, CartListActivity.class);
                startActivity(intent);
            }
        });


    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);

        titleName = findViewById(R.id.title_name);
        ll_cart = findViewById(R.id.ll_cart);
        mCartCount = findViewById(R.id.mCartCount);


        containerView = findViewById(R.id.container_view);

        bundle = new Bundle();

        // The intent must carry a "key" extra, since each check calls equalsIgnoreCase on it; the
        // keys are distinct, so at most one branch runs, and an unknown key leaves the container
        // empty.
        if (getIntent().getStringExtra("key").equalsIgnoreCase("product")) {
            titleName.setText(getIntent().getStringExtra("title"));
            // The product list gets an empty bundle.
            fragment = new DealsAllProductsFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_view, fragment).commit();
        }
        if (getIntent().getStringExtra("key").equalsIgnoreCase("category")) {
            titleName.setText(getIntent().getStringExtra("title"));
            fragment = new SubcategoryFragment();
            // The category list needs the category id passed through from the intent.
            bundle.putString("categoryID", getIntent().getStringExtra("categoryID"));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_view, fragment).commit();
        }
        if (getIntent().getStringExtra("key").equalsIgnoreCase("search")) {
            titleName.setText(getIntent().getStringExtra("title"));
            // For a search the title text doubles as the search term, stored under "key".
            bundle.putString("key", getIntent().getStringExtra("title"));
            fragment = new SearchProcuctFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_view, fragment).commit();
        }
        if (getIntent().getStringExtra("key").equalsIgnoreCase("wish_list")) {
            // Wish list and past orders use fixed titles instead of the "title" extra.
            titleName.setText("Wish List");
            bundle.putString("key", "Wish List");
            fragment = new WishlistProcuctFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_view, fragment).commit();
        }
        if (getIntent().getStringExtra("key").equalsIgnoreCase("past_order")) {
            titleName.setText("Past order List");
            bundle.putString("key", "Past order List");
            fragment = new PastOrderFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_view, fragment).commit();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up is handled exactly like the system Back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void callWebservicecount() {
        String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The count comes from the home endpoint, called with the stored user id, token and
        // ANDROID_ID as device id.
        RestClient.getInst().HomeBean(LocalConstant.getInstance(this).getUserId(), LocalConstant.getInstance(this).getToken(), device_id).enqueue(new HttpCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(Call<List<HomeBean>> call, Response<List<HomeBean>> response) {
                if (response.isSuccessful()) {
                    // Only the first element is read; e.g. a cart count "3" shows the badge with
                    // 3, "0" or null hides it, and a non-numeric string makes Integer.valueOf
                    // throw.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        if (response.body().get(0).getCart_count() != null) {
                            if (Integer.valueOf(response.body().get(0).getCart_count()) > 0) {
                                mCartCount.setVisibility(View.VISIBLE);
                                mCartCount.setText(response.body().get(0).getCart_count());
                            } else
                                mCartCount.setVisibility(View.GONE);

                        } else {
                            mCartCount.setVisibility(View.GONE);

                        }
                    }
                }
            }

            @Override
            public void onError(Call<List<HomeBean>> call, Throwable t) {


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume updates the badge after returning from other screens such as
        // the cart.
        callWebservicecount();

    }

    @Override
    public void sendupdateCartCount(String cartCount) {
        // Same rule as the server path: a count above zero shows the badge, zero hides it, and
        // null hides it without changing the text.
        if (cartCount != null) {
            if (Integer.valueOf(cartCount) > 0) {
                mCartCount.setVisibility(View.VISIBLE);
                mCartCount.setText(cartCount);

            } else {
                mCartCount.setVisibility(View.GONE);
                mCartCount.setText(cartCount);

            }
        } else
            mCartCount.setVisibility(View.GONE);

    }

}
