/*
 * Shows the product categories in a three-column grid. initView starts the request at once. A
 * reply whose first element reports success gets a GridLayoutManager and a CategoryAdapter over
 * its categories, and only then is the shimmer placeholder hidden.
 */
package com.valvalio.ui.splash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.CategoryAdapter;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Get_categoriesBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryFragment extends Fragment {

    private RecyclerView recyclerview;
    CategoryAdapter categoryAdapter;
    /**
     * Placeholder shown while categories load; it is hidden only on a successful reply.
     */
    private ShimmerRecyclerView shimmerRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {

        recyclerview = v.findViewById(R.id.recyclerview);
        shimmerRecyclerView = v.findViewById(R.id.shimmer_recycler_view);
        callWebservice();
    }

    private void callWebservice() {
        Call<List<Get_categoriesBean>> Get_categories = RestClient.getInst().Get_categoriesBean(LocalConstant.getInstance(getActivity()).getUserId());
        Get_categories.enqueue(new HttpCallback<List<Get_categoriesBean>>() {

            @Override
            public void onSuccess(Call<List<Get_categoriesBean>> call, Response<List<Get_categoriesBean>> response) {
                if (response.isSuccessful()) {
                    // Only the first list element is read; any other result text leaves the
                    // shimmer showing and the grid empty.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {

                        // The grid layout manager is set only after data arrives, so until then
                        // the list has none.
                        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        // Example: 7 categories fill three rows of 3, 3 and 1.
                        categoryAdapter = new CategoryAdapter(getActivity(), response.body().get(0).getCategory());
                        recyclerview.setAdapter(categoryAdapter);
                        shimmerRecyclerView.setVisibility(View.GONE);
                    }

                } else {
                    // Every non-2xx answer is reported with this message, whatever its real cause.
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            // A failed call shows nothing and keeps the shimmer visible.
            @Override
            public void onError(Call<List<Get_categoriesBean>> call, Throwable t) {

            }
        });
    }

}
