/*
 * Hosts SearchSuggestionFragment below a toolbar with an up arrow and a cart badge. initView
 * places the fragment in container_view, and the cart row opens CartListActivity. Each onResume
 * calls callWebservicecount, which sends the user id, token and device ANDROID_ID to the home
 * endpoint and shows the cart badge only when the returned count is positive.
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

import com.valvalio.R;
import com.valvalio.ui.splash.fragment.SearchSuggestionFragment;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.HomeBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SeachSuggetionActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private FrameLayout containerView;
    /**
     * Cart badge text view, shown with the count or hidden by callWebservicecount.
     */
    private TextView mCartCount;
    private TextView titleName;
    private LinearLayout ll_cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_suggetion);
        initView();

        // Attached after initView, because ll_cart is assigned there.
        ll_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cart = new Intent(SeachSuggetionActivity.this, CartListActivity.class);
                startActivity(cart);

            }
        });
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here, because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        titleName = findViewById(R.id.title_name);
        containerView = findViewById(R.id.container_view);
        ll_cart = findViewById(R.id.ll_cart);
        mCartCount = findViewById(R.id.mCartCount);

        // replace puts a new fragment into container_view each time initView runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_view, new SearchSuggestionFragment()).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void callWebservicecount() {
        // ANDROID_ID is read from secure settings and sent with the user id and token on every
        // count request.
        String android_id = Settings.Secure.getString(SeachSuggetionActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        RestClient.getInst().HomeBean(LocalConstant.getInstance(SeachSuggetionActivity.this).getUserId(), LocalConstant.getInstance(SeachSuggetionActivity.this).getToken(), android_id).enqueue(new HttpCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(Call<List<HomeBean>> call, Response<List<HomeBean>> response) {

                if (response.isSuccessful()) {
                    // The badge changes only for a "success" result; other results, HTTP errors
                    // and failures leave it as it was.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        if (response.body().get(0).getCart_count() != null) {
                            // The count arrives as a string and is parsed for the check; for
                            // example "3" shows the badge with text "3", and "0" hides it.
                            if (Integer.valueOf(response.body().get(0).getCart_count()) > 0) {
                                mCartCount.setVisibility(View.VISIBLE);
                                mCartCount.setText(response.body().get(0).getCart_count());
                            } else {
                                mCartCount.setVisibility(View.GONE);
                            }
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
        // The count is refetched on every resume, so the badge is refreshed when the user comes
        // back from the cart or any other screen.
        callWebservicecount();
    }
}
