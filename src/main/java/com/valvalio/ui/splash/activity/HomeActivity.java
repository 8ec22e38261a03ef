/*
 * Puts together the logged-in home screen. onCreate binds the views, adds the feed fragments on a
 * fresh start only, and then may start the referral and inbox screens. The cart badge gets its
 * count in two ways: onResume asks the server through refreshCartBadge, and the feed adapters push
 * new counts through the send-count callbacks. Both paths end in showCartCount. Drawer taps become
 * screen intents in onNavigationItemSelected, and Back closes an open drawer before it leaves.
 * refreshCartBadge and showCartCount are static, so other screens reuse the same badge logic with
 * their own badge view.
 */
package com.valvalio.ui.splash.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.recipy.RecipyHomeActivity;
import com.valvalio.ui.splash.adapter.AdapterBestSaller;
import com.valvalio.ui.splash.adapter.AdapterCheckoutBlog;
import com.valvalio.ui.splash.adapter.AdapterCombo;
import com.valvalio.ui.splash.adapter.AdapterDealsAllProducts;
import com.valvalio.ui.splash.adapter.AdapterForProductList;
import com.valvalio.ui.splash.adapter.AdapterHotDeal;
import com.valvalio.ui.splash.adapter.AdapterTranding;
import com.valvalio.ui.splash.fragment.BannerFragment;
import com.valvalio.ui.splash.fragment.BestSalerFragment;
import com.valvalio.ui.splash.fragment.CheckoutBlogFragment;
import com.valvalio.ui.splash.fragment.ComboFragment;
import com.valvalio.ui.splash.fragment.DealsNewBannerFragment;
import com.valvalio.ui.splash.fragment.DealsProductsFragment;
import com.valvalio.ui.splash.fragment.FeacheredBannerFragment;
import com.valvalio.ui.splash.fragment.GiftFragment;
import com.valvalio.ui.splash.fragment.HomeCategoryFragment;
import com.valvalio.ui.splash.fragment.HotDealFragment;
import com.valvalio.ui.splash.fragment.NewArivalsFragment;
import com.valvalio.ui.splash.fragment.SmartMonthlyFragment;
import com.valvalio.ui.splash.fragment.TrendingProductsFragment;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.HomeBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The root screen after login. It stacks the home-feed fragments, shows the cart count their
 * adapters send on a toolbar badge that opens the cart, and reaches the remaining screens through
 * a navigation drawer. A pending referral opens ReferalActivity on top; an intent carrying "type"
 * (a tapped notification) opens the notification inbox.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        BannerFragment.SendCartCountBanner, AdapterBestSaller.SendCartCountTrending, AdapterCheckoutBlog.SendCartCountTrending,
        AdapterHotDeal.SendCartCountTrending, AdapterTranding.SendCartCountTrending, AdapterCombo.SendCartCount,
        AdapterForProductList.SendCartCountTrending, AdapterDealsAllProducts.SendCartCountTrending {
    /**
     * Used by the toolbar menu button, by drawer item selection and by Back, all without the slide
     * animation.
     */
    private DrawerLayout drawerLayout;
    private NavigationView navView;
    private Toolbar toolbar;
    private ImageView search;
    private FrameLayout cartLayout;
    /**
     * The toolbar badge. Server refreshes and adapter callbacks both write it, and it is set to
     * GONE whenever the count is not above zero.
     */
    private TextView mCartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Views are bound before anything else, because the cart callbacks, onResume and the
        // drawer handlers all use these fields.
        initView();

        // The fragments are restored by the fragment manager after a re-creation, so they are
        // added only on a fresh start.
        if (savedInstanceState == null) {
            addFragments();
        }

        // The literal comes first, so a null referral flag simply skips the referral screen. Any
        // value other than exactly "1" skips it too.
        if ("1".equals(LocalConstant.getInstance(this).getIsReferal())) {
            startActivity(new Intent(HomeActivity.this, ReferalActivity.class));
        }
        // Covers a cold start from a notification tap. onNewIntent covers the case where the
        // activity already exists.
        openNotifications(getIntent());
    }

    private void initView() {
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar);
        search = findViewById(R.id.search);
        cartLayout = findViewById(R.id.cart_layout);
        mCartCount = findViewById(R.id.mCartCount);

        // The glyph is set straight on the toolbar, and nothing here drives its progress, so it
        // keeps showing the menu shape. It is tinted white to show against the toolbar.
        DrawerArrowDrawable menuIcon = new DrawerArrowDrawable(this);
        menuIcon.setColor(Color.WHITE);
        toolbar.setNavigationIcon(menuIcon);
        // Gives the icon-only button a spoken label for accessibility services.
        toolbar.setNavigationContentDescription("Menu");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened and closed without the slide animation, which needs drawing frames to
                // advance.
                drawerLayout.openDrawer(GravityCompat.START, false);
            }
        });
        // The activity itself receives drawer taps; see onNavigationItemSelected.
        navView.setNavigationItemSelectedListener(this);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SeachSuggetionActivity.class));
            }
        });
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, CartListActivity.class));
            }
        });
    }

    private void addFragments() {
        // All feed sections go in one transaction, each replacing whatever its container holds.
        // commit() runs the transaction later on the main thread, not during this call.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_banner, new BannerFragment())
                .replace(R.id.container_category, new HomeCategoryFragment())
                .replace(R.id.container_featured, new FeacheredBannerFragment())
                .replace(R.id.container_hot_deal, new HotDealFragment())
                .replace(R.id.container_deal_banner, new DealsNewBannerFragment())
                .replace(R.id.container_deals_products, new DealsProductsFragment())
                .replace(R.id.container_new_arrivals, new NewArivalsFragment())
                .replace(R.id.container_trending, new TrendingProductsFragment())
                .replace(R.id.container_best_seller, new BestSalerFragment())
                .replace(R.id.container_combo, new ComboFragment())
                .replace(R.id.container_checkout_blog, new CheckoutBlogFragment())
                .replace(R.id.container_gift, new GiftFragment())
                .replace(R.id.container_smart_monthly, new SmartMonthlyFragment())
                .commit();
    }

    /**
     * A notification tap reaches this screen with a "type" extra, either as a new instance or,
     * through CLEAR_TOP | SINGLE_TOP, as a new intent; both open the inbox once.
     */
    private void openNotifications(Intent intent) {
        if (intent != null && intent.getStringExtra("type") != null) {
            // Clearing the extra means any later check of this same Intent object finds no "type"
            // and does not open the inbox again.
            intent.removeExtra("type");
            startActivity(new Intent(HomeActivity.this, NotificationListActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent() return the newest intent from here on, rather than the one that first
        // created the activity.
        setIntent(intent);
        openNotifications(intent);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer is closed at once, before the next screen starts, so it is already shut when
        // the user comes back.
        drawerLayout.closeDrawer(GravityCompat.START, false);
        int id = item.getItemId();
        // Stays null for any menu id not matched below. The method then returns false, and
        // NavigationView does not mark that item as selected.
        Intent intent = null;
        if (id == R.id.nav_search) {
            intent = new Intent(this, SeachSuggetionActivity.class);
        } else if (id == R.id.nav_profile) {
            intent = new Intent(this, ProfileActivity.class);
        } else if (id == R.id.nav_orders) {
            intent = new Intent(this, AllOrderActivity.class);
        } else if (id == R.id.nav_wish_list) {
            // One SubcategoryActivity serves several drawer entries. Its "key" extra picks what it
            // lists: wish_list, past_order, or product with a "title".
            intent = new Intent(this, SubcategoryActivity.class).putExtra("key", "wish_list");
        } else if (id == R.id.nav_past_orders) {
            intent = new Intent(this, SubcategoryActivity.class).putExtra("key", "past_order");
        } else if (id == R.id.nav_deals) {
            intent = new Intent(this, SubcategoryActivity.class).putExtra("key", "product").putExtra("title", "All Deals");
        } else if (id == R.id.nav_offers) {
            // "from" tells the coupon list that it was opened from home.
            intent = new Intent(this, CoupanListActivity.class).putExtra("from", "home");
        } else if (id == R.id.nav_wallet) {
            intent = new Intent(this, WalletHistoryActivity.class);
        } else if (id == R.id.nav_notifications) {
            intent = new Intent(this, NotificationListActivity.class);
        } else if (id == R.id.nav_recipes) {
            intent = new Intent(this, RecipyHomeActivity.class);
        } else if (id == R.id.nav_city) {
            intent = new Intent(this, SelectCityActivity.class);
        } else if (id == R.id.nav_location) {
            intent = new Intent(this, SearchCurrentLocationActivity.class);
        } else if (id == R.id.nav_about) {
            // One AboutUsActivity shows three pages, picked by the "type" extra: about_us,
            // terms_condition or privacy_policy.
            intent = new Intent(this, AboutUsActivity.class).putExtra("type", "about_us");
        } else if (id == R.id.nav_terms) {
            intent = new Intent(this, AboutUsActivity.class).putExtra("type", "terms_condition");
        } else if (id == R.id.nav_privacy) {
            intent = new Intent(this, AboutUsActivity.class).putExtra("type", "privacy_policy");
        } else if (id == R.id.nav_contact) {
            intent = new Intent(this, ContactUsActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, the first Back only closes it. The next Back reaches the default
        // handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the badge is current after the cart or a product screen.
        callWebservicecount();
    }

    private void callWebservicecount() {
        // Points the shared static refresh at this screen's own badge.
        refreshCartBadge(this, mCartCount);
    }

    /**
     * Reads the server's cart count from the home call, as SubcategoryActivity does, and shows it on
     * badge. Errors leave the badge unchanged.
     */
    public static void refreshCartBadge(Activity activity, final TextView badge) {
        // The device's ANDROID_ID is sent with the user id and token as the third argument of the
        // home request.
        String device_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The request is queued and runs in the background. The badge changes only later, when
        // onSuccess runs with a successful response.
        RestClient.getInst().HomeBean(LocalConstant.getInstance(activity).getUserId(), LocalConstant.getInstance(activity).getToken(), device_id).enqueue(new HttpCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(Call<List<HomeBean>> call, Response<List<HomeBean>> response) {
                if (response.isSuccessful()) {
                    // Only the first element of the response list is read. Its result must equal
                    // "success", ignoring case, before its cart_count is shown.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        showCartCount(badge, response.body().get(0).getCart_count());
                    }
                }
            }

            @Override
            public void onError(Call<List<HomeBean>> call, Throwable t) {

            }
        });
    }

    @Override
    public void sendupdateCartCount(String cartCount) {
        showCartCount(mCartCount, cartCount);
    }

    /**
     * The badge is visible only above zero; null or a non-numeric count hides it.
     */
    public static void showCartCount(TextView badge, String cartCount) {
        int count;
        try {
            // trim() lets " 07 " parse to 7, so the badge shows "7". A null count throws inside
            // the try, and the catch turns it into 0. "abc" also becomes 0, and "0" or "-5"
            // likewise lead to GONE.
            count = Integer.parseInt(cartCount.trim());
        } catch (Exception e) {
            count = 0;
        }
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(count));
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendupdateCartMain(String cartCount) {
        sendupdateCartCount(cartCount);
    }
}
