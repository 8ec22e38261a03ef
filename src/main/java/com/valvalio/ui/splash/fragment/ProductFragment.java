/*
 * Lists the products of one category, passed as the "categoryID" argument, in a two-column grid.
 * initView binds the views and sends the request, and onResume sends it again, so on first display
 * the request goes out from both places. The callback reads the first response element and logs
 * each product's price beside its cart amount from the local database. It then fills the grid and
 * hides the shimmer placeholder, or shows the no-order image when the result fails or has no
 * products. The checkout button opens the cart screen once any 2xx answer arrives.
 */
package com.valvalio.ui.splash.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.CartListActivity;
import com.valvalio.ui.splash.adapter.AdapterForProductList;
import com.valvalio.ui.splash.database.User_Cart_DB;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProductDetailModel;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProductFragment extends Fragment {
    private RecyclerView recyclerview;
    AdapterForProductList adapterForProductList;
    private ShimmerRecyclerView shimmerRecyclerView;
    /**
     * Passed to callWebservice, whose parameter the request does not read; the city id sent comes
     * from LocalConstant instead.
     */
    String city;
    DialogLoader dialogLoader;
    TextView totalPrice, saveAmount;
    Button checkBtn;
    private ImageView Ivno_order;
    ArrayList<ProductDetailModel> productListBean = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_deals_all_products, container, false);
        initView(layout);
        return layout;

    }

    private void initView(View view) {
        // Created before callWebservice runs, because that method shows the dialog at once.
        dialogLoader = new DialogLoader(getActivity());
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(),2));

        shimmerRecyclerView = view.findViewById(R.id.shimmer_recycler_view);
        totalPrice = view.findViewById(R.id.total_price);
        saveAmount = view.findViewById(R.id.save_amount);
        checkBtn = view.findViewById(R.id.check_btn);
        Ivno_order = view.findViewById(R.id.no_order);
        // callWebservice reads getArguments(), so the fragment needs arguments holding
        // "categoryID" before its view is built.
        callWebservice(city);
    }

    private void callWebservice(String city) {
        // The dialog is hidden in both onSuccess and onError, so every way out of the request
        // closes it, unless the answer arrives after the fragment has left its activity.
        dialogLoader.showProgressDialog();
        Call<List<ProductsBeans>> call;
        call = RestClient.getInst().ProductsBean(LocalConstant.getInstance(getActivity()).getUserId(), getArguments().getString("categoryID"),
                LocalConstant.getInstance(getActivity()).getCityID());
        call.enqueue(new HttpCallback<List<ProductsBeans>>() {
            @Override
            public void onSuccess(Call<List<ProductsBeans>> call, Response<List<ProductsBeans>> response) {
                // getActivity() and startActivity need an attached fragment, so an answer that
                // arrives late is dropped here.
                if (!isAdded()) {
                    return;
                }
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        if (response.body().get(0).getProducts().size() > 0) {
                            Double total = 0.0, save = 0.0;
                            Log.e("AA", response.body().get(0).getProducts().size() + " XXXXX " + save);
                            for (int i = 0; i < response.body().get(0).getProducts().size(); i++) {
                                // getCount looks up this product's amount in the local cart
                                // database by product id; the value is only written to the log.
                                String count = getCount(response.body().get(0).getProducts().get(i).getProductID());
                                Log.e("AAA", response.body().get(0).getProducts().get(i).getPrice() + " XXXXX " + count);
                            }
                            Log.e("AAAAAAAAA", total + " XXXXX " + save);
                            adapterForProductList = new AdapterForProductList(getActivity(), response.body().get(0).getProducts(), recyclerview);
                            recyclerview.setAdapter(adapterForProductList);
                            shimmerRecyclerView.setVisibility(View.GONE);
                        } else {
                            Ivno_order.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Ivno_order.setVisibility(View.VISIBLE);
                    }
                    // Attached on every 2xx answer, including failed or empty results. Each
                    // repeated request from onResume replaces the listener.
                    checkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), CartListActivity.class));
                        }
                    });
                } else {
                    // Any non-2xx status is reported as lost connectivity, while transport
                    // failures reach onError, which only closes the dialog.
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<ProductsBeans>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });

    }
    /**
     * Static, so it needs no fragment instance. Each call builds a new User_Cart_DB and returns
     * its amount for the product id as a string.
     */
    public static String getCount(String productID) {
        return new User_Cart_DB().getArAmount(productID);
    }

    /**
     * Re-sending on every resume rebuilds the adapter from a fresh answer, so the grid is
     * refreshed whenever the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        callWebservice(city);
    }
}
