/*
 * Shows products similar to the one named by the "productID" argument in a horizontal strip.
 * initView sets a horizontal linear layout and sends one request carrying that id, the user id and
 * the city id from LocalConstant. On a 2xx answer whose first element reports success, the
 * callback fills the strip through AdapterForSimilerProducts and hides the shimmer placeholder. A
 * non-2xx answer shows a connectivity toast.
 */
package com.valvalio.ui.splash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterForSimilerProducts;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SimilerProductsFragment extends Fragment {
    private RecyclerView recyclerview;
    private ShimmerRecyclerView shimmerRecyclerView;
    AdapterForSimilerProducts adapterForSimilerProducts;
    DialogLoader dialogLoader;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_similer_products, container, false);
        initView(layout);
        return layout;
    }

    private void initView(View view) {
        dialogLoader = new DialogLoader(getActivity());
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // Items run sideways. With nested scrolling turned off below, the strip leaves vertical
        // scrolling to its parent.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(llm);
        recyclerview.setNestedScrollingEnabled(false);
        shimmerRecyclerView = view.findViewById(R.id.shimmer_recycler_view);
        callWebservice();
    }

    private void callWebservice() {
        Call<List<ProductsBeans>> call;
        // getArguments() must hold "productID" before the view is created, because the request is
        // built during initView.
        call = RestClient.getInst().Similar_productsBean(LocalConstant.getInstance(getActivity()).getUserId(), getArguments().getString("productID"),
                LocalConstant.getInstance(getActivity()).getCityID());
        call.enqueue(new HttpCallback<List<ProductsBeans>>() {
            @Override
            public void onSuccess(Call<List<ProductsBeans>> call, Response<List<ProductsBeans>> response) {
                if (response.isSuccessful()) {
                    // A non-success result keeps the shimmer placeholder visible and sets no
                    // adapter.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        adapterForSimilerProducts = new AdapterForSimilerProducts(getActivity(), response.body().get(0).getProducts(), recyclerview);
                        recyclerview.setAdapter(adapterForSimilerProducts);
                        shimmerRecyclerView.setVisibility(View.GONE);
                    }
                }else {
                    // Any non-2xx status is reported as missing connectivity, whatever its cause.
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<ProductsBeans>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });

    }
}
