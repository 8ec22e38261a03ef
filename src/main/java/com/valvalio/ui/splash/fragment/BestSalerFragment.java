/*
 * Shows a horizontal row of best-seller products for the current user. init sets up the list and
 * starts the request. The reply builds an AdapterBestSaller over the returned products and shows
 * the label only when at least one product came back; a reply that fails its checks or holds no
 * products hides the label.
 */
package com.valvalio.ui.splash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterBestSaller;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BestSalerFragment extends Fragment {

    private RecyclerView recyclerview;
    /**
     * Heading over the list, shown only when products arrive.
     */
    TextView lable;
    AdapterBestSaller adapterBestSaller;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.best_seller_fragment, container, false);
        init(view);
        return view;
    }

    public void init(View v) {


        lable = v.findViewById(R.id.lable);

        recyclerview = v.findViewById(R.id.recyclerview);
        // The layout manager is set here, before data arrives, so the callback only has to attach
        // the adapter.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        callWebservice();
    }

    private void callWebservice() {
        // Only the stored user id goes with this request.
        Call<List<ProductsBeans>> Best_Sellers_Products = RestClient.getInst().best_seller_productsBean(LocalConstant.getInstance(getActivity()).getUserId());
        Best_Sellers_Products.enqueue(new HttpCallback<List<ProductsBeans>>() {
            @Override
            public void onSuccess(Call<List<ProductsBeans>> call, Response<List<ProductsBeans>> response) {

                // Only a 2xx answer with at least one element is read; the first element's result
                // must equal "success", ignoring case.
                if (response.isSuccessful() && !response.body().isEmpty() && response.body().get(0).getResult().equalsIgnoreCase("success")) {

                    // An empty products list hides the label and leaves the list without an
                    // adapter.
                    if (response.body().get(0).getProducts().size() > 0) {
                        lable.setVisibility(View.VISIBLE);
                        // The RecyclerView itself is handed to the adapter along with the
                        // products.
                        adapterBestSaller = new AdapterBestSaller(getActivity(), response.body().get(0).getProducts(), recyclerview);
                        recyclerview.setAdapter(adapterBestSaller);
                    } else {
                        lable.setVisibility(View.GONE);
                    }
                } else {
                    lable.setVisibility(View.GONE);
                }
            }

            // A failed call changes nothing, so the label keeps its current visibility.
            @Override
            public void onError(Call<List<ProductsBeans>> call, Throwable t) {

            }
        });

    }
}
