/*
 * Loads one family cart from the server by the family id passed in, shows its products and total,
 * and lets the user move on to the cart screen. onCreate sets up the views and starts the request.
 * The success callback fills the list, hides the shimmer placeholder and only then wires the cart
 * button, so a cart with no products leaves the button without a listener. The progress dialog is
 * shown before the request and hidden in both callbacks.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.FamilyAdapterItem;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.FamilyDetail;
import com.valvalio.webservices.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FamilyDetailActivity extends AppCompatActivity {
    FamilyAdapterItem familyAdapter;
    FamilyAdapterItem familyAdapterItem;
    RecyclerView recyclerView;
    ShimmerRecyclerView shimmerRecyclerView;
    TextView family_text;
    /**
     * Holds a copy of the loaded products for the cart screen. It is cleared before each fill, so
     * repeated loads do not append duplicates.
     */
    ArrayList<FamilyDetail.ProductJson> productListBean = new ArrayList<>();
    DialogLoader dialogLoader;
    String family_id;
    TextView totalPrice,saveAmount,tv_total;
    RelativeLayout addcartButton;
    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_detail);
        img_back=findViewById(R.id.img_back_family);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The id comes from the launching intent and is used both in the title and as the request
        // key.
        family_id = getIntent().getStringExtra("family_id");
        family_text=findViewById(R.id.txt_family);
        family_text.setText("Family Cart "+family_id);
        addcartButton = findViewById(R.id.rl_btn_cart);
        dialogLoader = new DialogLoader(this);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        totalPrice=findViewById(R.id.total_price);
        saveAmount=findViewById(R.id.save_amount);
        shimmerRecyclerView=findViewById(R.id.shimmer_recycler_view);
        callWebservice(family_id);
    }

    private void callWebservice(String family_id) {
        dialogLoader.showProgressDialog();
        // The first argument is a fixed "1", and the user id comes from LocalConstant.
        RestClient.getInst().FamilyDetailBean("1",LocalConstant.getInstance(this).getUserId(),family_id).enqueue(new HttpCallback<List<FamilyDetail>>() {
            @Override
            public void onSuccess(Call<List<FamilyDetail>> call, Response<List<FamilyDetail>> response) {
                dialogLoader.hideProgressDialog();
                // Only the first list entry is read. Nothing is filled when the cart is null or
                // has no products, and the shimmer placeholder stays visible in that case.
                if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                    if (response.body().get(0).getFamilyCart() != null) {
                        if (response.body().get(0).getFamilyCart().getProductJson().size() > 0) {
                            productListBean.clear();
                            productListBean.addAll(response.body().get(0).getFamilyCart().getProductJson());
                            totalPrice.setText("₹ "+response.body().get(0).getFamilyCart().getTotalPrice());
                            // The adapter receives the response's own list, while productListBean
                            // is a separate list holding the same elements for the cart screen.
                            familyAdapter = new FamilyAdapterItem(FamilyDetailActivity.this, response.body().get(0).getFamilyCart().getProductJson(),recyclerView);
                            recyclerView.setAdapter(familyAdapter);
                            familyAdapter.notifyDataSetChanged();
                            // The listener reads response when tapped, so the cart id and total
                            // come from the same response that set it.
                            addcartButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(FamilyDetailActivity.this, FamilyCartActivity.class);
                                    intent.putExtra("f_id",response.body().get(0).getFamilyCart().getId());
                                    intent.putExtra("retorantModel", productListBean);
                                    // total_price is passed as plain text with no ₹ sign, and
                                    // FamilyCartActivity parses it in onResume.
                                    intent.putExtra("total_price", String.valueOf(response.body().get(0).getFamilyCart().getTotalPrice()));
                                    // sum is the unit count (the products' quantities added up).
                                    int sum = 0;
                                    // For example, quantities "2" and "3" give 5, which the cart
                                    // screen shows as "Price(5 items)". A quantity that is not a
                                    // whole number throws here.
                                    for (FamilyDetail.ProductJson product : productListBean) {
                                        sum = sum + Integer.parseInt(product.getQuantity());
                                    }
                                    intent.putExtra("sum", String.valueOf(sum));
                                    startActivity(intent);
                                }
                            });

                            shimmerRecyclerView.setVisibility(View.GONE);
                        }
                    }


                } else {
                    Toast.makeText(FamilyDetailActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<FamilyDetail>> call, Throwable throwable) {
                // On failure only the dialog is hidden, so the shimmer stays visible and the cart
                // button keeps no listener.
                dialogLoader.hideProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home (up) item is treated as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
