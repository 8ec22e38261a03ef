/*
 * Shows a vertical list of deal products for the stored user and city, plus a button that opens
 * the cart screen. onCreateView inflates the layout and passes it to initView. initView binds the
 * views, starts the request through callWebservice and wires the button. The asynchronous reply
 * hides the progress dialog. It then either fills the list and hides the shimmer placeholder, or
 * shows the empty-state image. Only the first element of the returned list is read.
 */
package com.valvalio.ui.splash.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.CartListActivity;
import com.valvalio.ui.splash.adapter.AdapterDealsAllProducts;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Deals_all_productBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DealsAllProductsFragment extends Fragment {


    /**
     * Rebuilt on every successful reply that has products, over that reply's product list.
     */
    AdapterDealsAllProducts adapterDealsAllProducts;
    private RecyclerView recyclerview;
    private ShimmerRecyclerView shimmerRecyclerView;
    DialogLoader dialogLoader;
    private LinearLayout checkoutLi;
    private Button checkBtn;
    String city="";
    private TextView totalPrice,saveAmount;
    ImageView no_order;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals_all_products, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        dialogLoader = new DialogLoader(getActivity());
        recyclerview = view.findViewById(R.id.recyclerview);
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip a full relayout on updates.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not scroll on its own, and an enclosing
        // scrolling parent moves it as part of the page.
        recyclerview.setNestedScrollingEnabled(false);

        shimmerRecyclerView = view.findViewById(R.id.shimmer_recycler_view);
        checkoutLi=view.findViewById(R.id.checkout_Li);
        checkBtn=view.findViewById(R.id.check_btn);
        totalPrice=view.findViewById(R.id.total_price);
        saveAmount=view.findViewById(R.id.save_amount);
        no_order=view.findViewById(R.id.no_order);
        // enqueue returns at once and the reply arrives later, so the button listener below is in
        // place before any result is shown.
        callWebservice();
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), CartListActivity.class));
                // Swaps the default activity transition for a fade; it takes effect because it
                // runs right after startActivity.
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    private void callWebservice() {
        // The dialog is shown before the call is queued and hidden first in both callbacks, so it
        // closes whether the call succeeds or fails.
        dialogLoader.showProgressDialog();
        // User and city IDs both come from the LocalConstant singleton, so the list depends on
        // what was stored there before this fragment opened.
        RestClient.getInst().Deals_all_productBean(LocalConstant.getInstance(getActivity()).getUserId(),LocalConstant.getInstance(getActivity()).getCityID()).enqueue(new HttpCallback<List<Deals_all_productBean>>() {
            @Override
            public void onSuccess(Call<List<Deals_all_productBean>> call, Response<List<Deals_all_productBean>> response) {
             dialogLoader.hideProgressDialog();
                // isSuccessful is true only for HTTP 2xx; any other status shows the toast and
                // leaves the shimmer and empty-state image unchanged.
                if (response.isSuccessful()) {

                    // The result flag is compared ignoring case, so "SUCCESS" and "success" both
                    // count.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // An empty product list shows the empty-state image, but the shimmer
                        // placeholder is only hidden on the branch that sets an adapter.
                        if(response.body().get(0).getProducts().size()>0) {
                            adapterDealsAllProducts = new AdapterDealsAllProducts(getActivity(), response.body().get(0).getProducts());
                            recyclerview.setAdapter(adapterDealsAllProducts);
                            shimmerRecyclerView.setVisibility(View.GONE);
                        }else{
                            no_order.setVisibility(View.VISIBLE);
                        }
                    }
                    else{
                        no_order.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Deals_all_productBean>> call, Throwable t) {
              // On a transport failure, only the dialog is dismissed; no message appears and the
              // shimmer placeholder stays visible.
              dialogLoader.hideProgressDialog();
            }
        });
    }
}
