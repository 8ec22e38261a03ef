/*
 * Fetches the recipe list for the stored city and user and shows it in a vertical list through
 * AdapterRecipyList. The request starts as soon as the views are looked up in onCreate, with a
 * progress dialog covering it. Only a successful response whose first element reports "success"
 * fills the list.
 */
package com.valvalio.ui.splash.activity.recipy;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterRecipyList;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Get_recipeBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RecipyHomeActivity extends AppCompatActivity {
    DialogLoader dialogLoader;
    private CoordinatorLayout container;
    private AppBarLayout appbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView imageHeader;
    private Toolbar animToolbar;
    private LinearLayout linearSearch;
    private LinearLayout searchIcon;
    private ImageView edtSearch;
    private RecyclerView recyclerview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipy_home);
        initView();

    }

    /**
     * Looks up the header, toolbar and search views, prepares the list, then starts the request,
     * so the RecyclerView exists before the response sets its adapter.
     */
    private void initView() {
        dialogLoader = new DialogLoader(this);
        container = findViewById(R.id.container);
        appbar = findViewById(R.id.appbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        imageHeader = findViewById(R.id.image_header);
        animToolbar = findViewById(R.id.anim_toolbar);
        linearSearch = findViewById(R.id.linear_search);
        searchIcon = findViewById(R.id.search_icon);
        edtSearch = findViewById(R.id.edt_search);
        recyclerview = findViewById(R.id.recyclerview);
        // Tells the RecyclerView its own size does not depend on the adapter's contents.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        callWebservice();
    }

    /**
     * The city and user ids come from LocalConstant, read for the application context.
     */
    private void callWebservice() {
        dialogLoader.showProgressDialog();
        RestClient.getInst().Get_recipeBean(LocalConstant.getInstance(getApplicationContext()).getCityID(), LocalConstant.getInstance(getApplicationContext()).getUserId()).enqueue(new HttpCallback<List<Get_recipeBean>>() {
            @Override
            public void onSuccess(Call<List<Get_recipeBean>> call, Response<List<Get_recipeBean>> response) {
                // The dialog is closed before the response is inspected, so it goes away on every
                // outcome.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Only the first element of the body is checked; a result other than
                    // "success", ignoring case, leaves the list empty and shows no message.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // The adapter receives the recipe_cart list of that first element.
                        AdapterRecipyList adapterRecipyList = new AdapterRecipyList(RecipyHomeActivity.this,response.body().get(0).getRecipe_cart());
                        recyclerview.setAdapter(adapterRecipyList);
                    }
                } else {
                    // Any non-2xx HTTP response is reported with this connectivity message.
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Get_recipeBean>> call, Throwable t) {
                // Transport failures only close the dialog, with no message to the user.
                dialogLoader.hideProgressDialog();
            }
        });

    }

}
