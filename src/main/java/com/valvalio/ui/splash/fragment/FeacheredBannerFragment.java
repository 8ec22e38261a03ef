/*
 * Shows a horizontal strip of featured banners for the stored user. initView sets up the list and
 * starts the request. When the reply reports success, callWebservice builds an adapter over the
 * first element's banner list, attaches it and hides the shimmer placeholder.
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
import com.valvalio.ui.splash.adapter.AdapterFeacherdBannner;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Feature_bannersBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FeacheredBannerFragment extends Fragment {


    AdapterFeacherdBannner adapterFeacherdBannner;
    private RecyclerView recyclerview;
    private ShimmerRecyclerView shimmerRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feachered_banner, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        // Lets the RecyclerView skip a full relayout when the adapter content changes, since its
        // own size does not depend on it.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        // Turning nested scrolling off leaves scrolling to an enclosing scrolling parent.
        recyclerview.setNestedScrollingEnabled(false);

        shimmerRecyclerView = view.findViewById(R.id.shimmer_recycler_view);
        callWebservice();
    }

    /**
     * No progress dialog is used here; the shimmer placeholder is the only loading indicator, and
     * it is hidden only after an adapter is attached.
     */
    private void callWebservice() {
        RestClient.getInst().Feature_bannersBean(LocalConstant.getInstance(getActivity()).getUserId()).enqueue(new HttpCallback<List<Feature_bannersBean>>() {
            @Override
            public void onSuccess(Call<List<Feature_bannersBean>> call, Response<List<Feature_bannersBean>> response) {
                if (response.isSuccessful()) {
                    // A result other than "success" changes nothing, so the placeholder stays
                    // visible.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // Only the first element of the response list is read; its banner list
                        // becomes the adapter's data.
                        adapterFeacherdBannner = new AdapterFeacherdBannner(getActivity(), response.body().get(0).getFeature_banners());
                        recyclerview.setAdapter(adapterFeacherdBannner);
                     shimmerRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(Call<List<Feature_bannersBean>> call, Throwable t) {
            }
        });
    }


}
