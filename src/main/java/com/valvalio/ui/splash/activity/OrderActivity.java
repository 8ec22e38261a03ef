/*
 * Shows the products of one past order. The caller passes the list of orders and the index of the
 * selected one. onCreate reads both extras, binds the views and the toolbar, and then requests
 * that order's lines for the signed-in user. The response callback either fills the RecyclerView
 * through OrderAdapter or shows a "no order" text, hiding the shimmer placeholder list in either
 * case.
 */
package com.valvalio.ui.splash.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.OrderAdapter;
import com.valvalio.ui.splash.database.User_Cart_DB;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.CartItemModel;
import com.valvalio.webservices.ModelClass.MyAllOrderBean;
import com.valvalio.webservices.ModelClass.My_OrderBean;
import com.valvalio.webservices.ModelClass.ProductDetailModel;
import com.valvalio.webservices.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OrderActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerview;
    private LinearLayout llTimeSlot;
    private TextView timeSlot;
    private TextView delivery;
    private Button changeAddress;
    private TextView addressText;
    private TextView price;
    private Button continueBtn;
    private TextView priceTotal;
    private TextView saveAmount;
    private TextView payableAmount;
    ArrayList<ProductDetailModel> productListBean = new ArrayList<>();
    ArrayList<CartItemModel> cartItem = new ArrayList<>();
    DialogLoader dialogLoader;
    int deliver_code = 200;
    int timeSlotPick = 100;
    String dateSend = "";
    String timeSend = "";
    Double priceSum = 0.0;
    Double retailPrice = 0.0;
    OrderAdapter orderAdapter;
    List<MyAllOrderBean.AllOrderedProductsBean> orderedProductsBeans;
    private int position;
    private TextView totalPrice;
    TextView noOrderFound;
    private ShimmerRecyclerView shimmerRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order1);
        // Both extras are required: the order list and the index are read without null checks, and
        // callWebservice indexes into the list with the position.
        orderedProductsBeans = (List<MyAllOrderBean.AllOrderedProductsBean>) getIntent().getSerializableExtra("mDataList");
        // The position is read as a Serializable and unboxed, so an int put into the Intent
        // arrives here as an Integer.
        position = (Integer) getIntent().getSerializableExtra("position");
        // initView must come before callWebservice, because the request callback uses
        // dialogLoader, recyclerview, shimmerRecyclerView and noOrderFound.
        initView();
        callWebservice();

    }

    private void initView() {
        dialogLoader = new DialogLoader(OrderActivity.this);
        toolbar = findViewById(R.id.toolbar);
        recyclerview = findViewById(R.id.recycler_view);
        noOrderFound = findViewById(R.id.noOrderFound);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The custom up indicator replaces the default back arrow; its clicks arrive in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        shimmerRecyclerView = findViewById(R.id.shimmer_recycler_view);
    }

    private void callWebservice() {
        dialogLoader.showProgressDialog();
        // The order id comes from the element at the passed position, so the request covers
        // exactly the order the user tapped.
        Call<List<My_OrderBean>> call = RestClient.getInst().My_OrderBean_grocery(LocalConstant.getInstance(OrderActivity.this).getUserId(), orderedProductsBeans.get(position).getOrderID());
        call.enqueue(new HttpCallback<List<My_OrderBean>>() {
            @Override
            public void onSuccess(Call<List<My_OrderBean>> call, Response<List<My_OrderBean>> response) {
                // The dialog is dismissed before any branching, so it closes on every HTTP reply.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        List<My_OrderBean.OrderedProductsBean> mData = response.body().get(0).getOrdered_products();
                        // When the product list is null nothing else changes, so the shimmer
                        // placeholder stays visible.
                        if (mData != null) {
                            if (mData.size() > 0) {
                                orderAdapter = new OrderAdapter(OrderActivity.this, mData);
                                recyclerview.setLayoutManager(new LinearLayoutManager(OrderActivity.this, LinearLayoutManager.VERTICAL, false));
                                recyclerview.setAdapter(orderAdapter);
                                shimmerRecyclerView.setVisibility(View.GONE);
                                noOrderFound.setVisibility(View.GONE);

                            } else {
                                // An empty list replaces the shimmer with the "no order" text.
                                shimmerRecyclerView.setVisibility(View.GONE);
                                noOrderFound.setVisibility(View.VISIBLE);
                            }

                        }


                    } else {
                        // A result other than "success" only hides the shimmer and shows no
                        // message.
                        shimmerRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // Non-2xx replies show a toast but keep the shimmer visible.
                    Toast.makeText(OrderActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<My_OrderBean>> call, Throwable throwable) {
                // Transport failures only dismiss the dialog, with no toast and no change to the
                // views.
                dialogLoader.hideProgressDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling, which already finishes this activity when
        // nothing else consumes the back press.
        finish();

    }

    /**
     * A static helper that opens a new User_Cart_DB on each call and returns its getArAmount value
     * for the given id.
     */
    public static String getCount(String id) {
        User_Cart_DB user_cartDB = new User_Cart_DB();
        return user_cartDB.getArAmount(id);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button behaves exactly like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
