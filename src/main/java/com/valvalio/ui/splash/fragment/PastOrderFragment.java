/*
 * Shows the user's past orders as a vertical product list. When the view is created, init binds
 * the label and list, sets a vertical linear layout and starts one asynchronous request keyed by
 * the user id from LocalConstant. The callback fills the list with the first response element's
 * products. It shows the label only when that product list is non-empty. Transport errors leave
 * the screen unchanged.
 */
package com.valvalio.ui.splash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterForProductList;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PastOrderFragment extends Fragment {
    /**
     * Label above the list. It becomes visible only when a success answer carries at least one
     * product, and is hidden for an empty or failed result.
     */
    TextView lable;
    private RecyclerView recyclerview;
    AdapterForProductList adapterForProductList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.past_order_fragment, container, false);
        init(layout);
        return layout;
    }
    /**
     * Needs the inflated layout, since it looks up views in it. It fires the request last, so the
     * label and list fields are bound before any answer can reach the callback.
     */
    public void init(View view) {
        lable = view.findViewById(R.id.lable);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(llm);
        // With nested scrolling off, the list leaves scrolling to an enclosing scrolling parent.
        recyclerview.setNestedScrollingEnabled(false);
        callWebservice();
    }
    private void callWebservice() {
        Call<List<ProductsBeans>> call;
        call = RestClient.getInst().myPastOrder(LocalConstant.getInstance(getActivity()).getUserId());
        call.enqueue(new HttpCallback<List<ProductsBeans>>() {
            @Override
            public void onSuccess(Call<List<ProductsBeans>> call, Response<List<ProductsBeans>> response) {
                // Only the first element of the response list is read. Its result string is
                // compared ignoring case, so "SUCCESS" also passes.
                if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                    if (response.body().get(0).getProducts().size() > 0) {
                        lable.setVisibility(View.VISIBLE);
                        adapterForProductList = new AdapterForProductList(getActivity(),response.body().get(0).getProducts(),recyclerview);
                        recyclerview.setAdapter(adapterForProductList);

                    }else {
                        lable.setVisibility(View.GONE);
                    }

                }else {
                    lable.setVisibility(View.GONE);
                }


            }

            // Transport failures are ignored: no message is shown, no adapter is set and the label
            // keeps its current visibility.
            @Override
            public void onError(Call<List<ProductsBeans>> call, Throwable t) {

            }
        });
    }


}
