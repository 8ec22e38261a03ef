/*
 * Loads every order for the stored user and shows them as a list, or shows an empty-state message.
 * onCreate inflates the layout, finds the views, makes the whole toolbar a back button and starts
 * callWebServices. The request takes the user id from LocalConstant, and its callback hides the
 * progress dialog, then decides which of the shimmer placeholder, the order list and the
 * noOrderFound text is visible. Both the back key and the toolbar end in finish.
 */
package com.valvalio.ui.splash.activity;

import android.os.Bundle;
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
import com.valvalio.ui.splash.adapter.MyOrderAdapter;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.MyAllOrderBean;
import com.valvalio.webservices.ModelClass.My_OrderBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AllOrderActivity extends AppCompatActivity {
    My_OrderBean.OrderedProductsBean data;
    DialogLoader dialogLoader;
    private ImageView mBackIV;
    private RecyclerView mOrderDetailsRV;
    TextView noOrderFound;
    MyOrderAdapter orderAdapter;
    RecyclerView recyclerview;
    private ShimmerRecyclerView shimmerRecyclerView;
    private TextView titleName;
    private RelativeLayout toolbar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_details);
        // The loader must exist before callWebServices runs, because that method shows it at once.
        this.dialogLoader = new DialogLoader(this);
        // Views are looked up here, after setContentView, so the listener and callback below see
        // non-null fields.
        initView();
        // The toolbar is a RelativeLayout, so the whole bar takes the back click, not a single
        // icon.
        this.toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderActivity.this.onBackPressed();
            }
        });
        callWebServices();
        this.toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderActivity.this.onBackPressed();
            }
        });
    }

    private void callWebServices() {
        this.dialogLoader.showProgressDialog();
        RestClient.getInst().myAllOrderBean(LocalConstant.getInstance(this).getUserId()).enqueue(new HttpCallback<List<MyAllOrderBean>>() {
            @Override
            public void onSuccess(Call<List<MyAllOrderBean>> call, Response<List<MyAllOrderBean>> response) {
                // The dialog is hidden first, so every branch below leaves it closed.
                AllOrderActivity.this.dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Only the first list element is read, and its result must be "success" for
                    // the orders to be used. Any other result just hides the shimmer and leaves
                    // the other views as they were.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        List<MyAllOrderBean.AllOrderedProductsBean> orders = response.body().get(0).getAll_orders();
                        if (orders != null) {
                            // With, say, three orders the adapter gets all three and only the list
                            // is shown. With an empty list only the noOrderFound text is shown.
                            if (orders.size() > 0) {
                                AllOrderActivity.this.orderAdapter = new MyOrderAdapter(AllOrderActivity.this, orders);
                                // A vertical, non-reversed LinearLayoutManager lays the rows out
                                // top to bottom in the order the server sent them.
                                AllOrderActivity.this.recyclerview.setLayoutManager(new LinearLayoutManager(AllOrderActivity.this, LinearLayoutManager.VERTICAL, false));
                                AllOrderActivity.this.recyclerview.setAdapter(AllOrderActivity.this.orderAdapter);
                                AllOrderActivity.this.shimmerRecyclerView.setVisibility(View.GONE);
                                AllOrderActivity.this.recyclerview.setVisibility(View.VISIBLE);
                                AllOrderActivity.this.noOrderFound.setVisibility(View.GONE);
                                return;
                            }
                            AllOrderActivity.this.shimmerRecyclerView.setVisibility(View.GONE);
                            AllOrderActivity.this.noOrderFound.setVisibility(View.VISIBLE);
                            AllOrderActivity.this.recyclerview.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    AllOrderActivity.this.shimmerRecyclerView.setVisibility(View.GONE);
                    return;
                }
                // A non-2xx response is reported with the same toast as a failed call.
                AllOrderActivity.this.shimmerRecyclerView.setVisibility(View.GONE);
                Toast.makeText(AllOrderActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call<List<MyAllOrderBean>> call, Throwable error) {
                // The failure message is logged to standard output, then the loader and
                // placeholder are cleared before the toast.
                System.out.println("onFail" + error.getMessage());
                AllOrderActivity.this.dialogLoader.hideProgressDialog();
                AllOrderActivity.this.shimmerRecyclerView.setVisibility(View.GONE);
                Toast.makeText(AllOrderActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        this.toolbar = findViewById(R.id.toolbar);
        this.recyclerview = findViewById(R.id.recycler_view);
        this.noOrderFound = findViewById(R.id.noOrderFound);
        this.titleName = findViewById(R.id.title_name);
        this.shimmerRecyclerView = findViewById(R.id.shimmer_recycler_view);
        this.noOrderFound = findViewById(R.id.noOrderFound);
    }

    /**
     * Ends the activity directly, and the toolbar click routes through here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
