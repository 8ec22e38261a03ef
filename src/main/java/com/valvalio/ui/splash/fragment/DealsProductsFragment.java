/*
 * Inflates a deal-products layout and binds its banner image, horizontal list, view-more row and
 * shimmer placeholder. No request is made and no adapter is set here, so the list stays empty from
 * this code alone.
 */
package com.valvalio.ui.splash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;

public class DealsProductsFragment extends Fragment {

    private RecyclerView recyclerview;
    private LinearLayout viewMore;
    private ShimmerRecyclerView shimmerRecyclerView;
    ImageView banner;
    String imageUrl;
    String city = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals_products, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        banner=view.findViewById(R.id.banner);
        recyclerview = view.findViewById(R.id.recyclerview);
        // Tells the RecyclerView that adapter changes do not alter its size, letting it skip
        // relayouts.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // A horizontal LinearLayoutManager lays items side by side, so the list scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);

        viewMore = view.findViewById(R.id.view_more);

        shimmerRecyclerView = view.findViewById(R.id.shimmer_recycler_view);
    }

}
