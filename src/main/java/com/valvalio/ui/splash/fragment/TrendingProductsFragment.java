/*
 * Loads trending products for the stored user and shows them in a vertical list under a heading.
 * The heading is made visible only when at least one product came back. init, called from
 * onCreateView, sets up the list and fires the request. The callback then toggles the heading and
 * attaches an adapter, which also receives the RecyclerView itself.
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
import com.valvalio.ui.splash.adapter.AdapterTranding;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TrendingProductsFragment extends Fragment {
    private RecyclerView recyclerview;
    AdapterTranding adapterTranding;
    TextView lable;
    public TrendingProductsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_trending_products, container, false);
        init(v);
        return v;
    }

    /**
     * init is public, but it relies on the view passed in containing the lable and recyclerview
     * ids from fragment_trending_products.
     */
    public void init(View v) {
        lable=v.findViewById(R.id.lable);
        recyclerview=v.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        callWebservice();
    }
    private void callWebservice() {
        String customerId=LocalConstant.getInstance(getActivity()).getUserId();
        Call<List<ProductsBeans>> call= RestClient.getInst().Trending_productsBean(customerId);
        call.enqueue(new HttpCallback<List<ProductsBeans>>() {
            @Override
            public void onSuccess(final Call<List<ProductsBeans>> call, final Response<List<ProductsBeans>> response) {
                // The first list element carries both the status string and the products, and a
                // case-insensitive "success" is required before anything is shown.
                if(response.body().get(0).getResult().equalsIgnoreCase("success"))
                {
                    // An empty product list hides the heading and leaves the list without an
                    // adapter, so this section shows nothing.
                    if(response.body().get(0).getProducts().size()>0)
                    {
                        lable.setVisibility(View.VISIBLE);
                        adapterTranding=new AdapterTranding(getActivity(),response.body().get(0).getProducts(),recyclerview);
                        recyclerview.setAdapter(adapterTranding);
                    }else {
                        lable.setVisibility(View.GONE);
                    }

                }else {
                    // Any non-success result hides the heading, just as an empty list does.
                    lable.setVisibility(View.GONE);
                }


            }

            @Override
            public void onError(final Call<List<ProductsBeans>> call, final Throwable t) {
                // Failures are only printed to standard output with a "==>Tranding" prefix, and
                // the heading keeps its layout-defined visibility.
                System.out.println("==>Tranding"+t.getMessage());
            }
        });
    }
}
