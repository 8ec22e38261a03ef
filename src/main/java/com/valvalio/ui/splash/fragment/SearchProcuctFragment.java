/*
 * Shows server search results for the "key" argument as a vertical list. initView binds the views,
 * sends the search and wires the checkout button to open the cart screen with a fade transition.
 * The callback always hides the progress dialog first. On a 2xx answer whose first element reports
 * success, it fills the list from that element's products and hides the shimmer placeholder.
 */
package com.valvalio.ui.splash.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.CartListActivity;
import com.valvalio.ui.splash.adapter.AdapterForProductList;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchProcuctFragment extends Fragment {
    private RecyclerView recyclerview;
    private ShimmerRecyclerView shimmerRecyclerView;
    AdapterForProductList adapterForProductList;
    private LinearLayout checkoutLi;
    private Button checkBtn;
    private TextView totalPrice, saveAmount;

    DialogLoader dialogLoader;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_deals_all_products, container, false);
        initView(layout);
        return layout;

    }

    private void initView(View view) {
        // Created before callWebservice, which shows the dialog at once.
        dialogLoader = new DialogLoader(getActivity());
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(llm);
        // With nested scrolling off, the list leaves scrolling to an enclosing scrolling parent.
        recyclerview.setNestedScrollingEnabled(false);
        shimmerRecyclerView = view.findViewById(R.id.shimmer_recycler_view);
        checkoutLi = view.findViewById(R.id.checkout_Li);
        checkBtn = view.findViewById(R.id.check_btn);
        totalPrice = view.findViewById(R.id.total_price);
        saveAmount = view.findViewById(R.id.save_amount);
        callWebservice();
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CartListActivity.class));
                // Replaces the default activity transition with a fade in and fade out. It has to
                // follow startActivity to apply to the launch just made.
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    private void callWebservice() {
        dialogLoader.showProgressDialog();
        Call<List<ProductsBeans>> call;
        // getArguments() must hold "key" before the view is built. The term is sent together with
        // the user id from LocalConstant.
        call = RestClient.getInst().Search_productBean(LocalConstant.getInstance(getActivity()).getUserId(), getArguments().getString("key"));
        call.enqueue(new HttpCallback<List<ProductsBeans>>() {
            @Override
            public void onSuccess(Call<List<ProductsBeans>> call, Response<List<ProductsBeans>> response) {
                // Hidden before the status check, so the dialog closes on any answer; onError
                // covers transport failures.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {

                    // A non-success result keeps the shimmer placeholder and sets no adapter. A
                    // success with an empty product list still gets an adapter, just an empty one.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        adapterForProductList = new AdapterForProductList(getActivity(), response.body().get(0).getProducts(), recyclerview);
                        recyclerview.setAdapter(adapterForProductList);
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
