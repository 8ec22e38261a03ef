/*
 * Shows the home-screen category list for the stored user. initView sets up a one-column grid and
 * starts the request. When the reply reports success, the first element's categories fill the list
 * through a CategoryHomeAdapter and the shimmer placeholder is hidden.
 */
package com.valvalio.ui.splash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.CategoryHomeAdapter;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Get_categoriesBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeCategoryFragment extends Fragment {
    CategoryHomeAdapter categoryAdapter;
    DialogLoader dialogLoader;
    private RecyclerView recyclerview;
    private ShimmerRecyclerView shimmerRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_category, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        dialogLoader = new DialogLoader(getActivity());
        // A GridLayoutManager with a span count of 1 puts each category in a single column, so it
        // looks like a vertical list.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        shimmerRecyclerView = view.findViewById(R.id.shimmer_recycler_view);
        callWebservice();
    }

    private void callWebservice() {
        RestClient.getInst().Get_categoriesBean(LocalConstant.getInstance(getActivity()).getUserId()).enqueue(new HttpCallback<List<Get_categoriesBean>>() {
            @Override
            public void onSuccess(Call<List<Get_categoriesBean>> call, Response<List<Get_categoriesBean>> response) {
                // isSuccessful is true only for HTTP 2xx; other statuses show the toast and keep
                // the placeholder visible.
                if (response.isSuccessful()) {

                    // The result flag is compared ignoring case; any other value leaves the list
                    // empty and the shimmer visible.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {

                        categoryAdapter = new CategoryHomeAdapter(getActivity(), response.body().get(0).getCategory());
                        recyclerview.setAdapter(categoryAdapter);
                        // Nested scrolling is turned off once data arrives, so an enclosing
                        // scrolling parent scrolls the category list.
                        recyclerview.setNestedScrollingEnabled(false);
                        shimmerRecyclerView.setVisibility(View.GONE);

                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(Call<List<Get_categoriesBean>> call, Throwable t) {

            }
        });
    }

}
