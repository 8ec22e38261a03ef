/*
 * Shows the hot-deal groups for the stored user in a vertical list with a heading label. init
 * binds the label and list, sets up a vertical layout and starts the request. The success callback
 * scans the first element's deal groups. When any group has products, it shows the label and
 * attaches an AdapterHotDealFirst over all the groups.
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
import com.valvalio.ui.splash.adapter.AdapterHotDealFirst;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.DealsBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HotDealFragment extends Fragment {
    /**
     * Made visible only when some deal group has products; otherwise it keeps the visibility set
     * in the layout.
     */
    TextView lable;
    AdapterHotDealFirst adapterHotDealFirst;
    private RecyclerView recyclerview;
    TextView tv_time, dealName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_deal, container, false);
        init(view);
        return view;
    }

    public void init(View view) {
        lable = view.findViewById(R.id.lable);
        tv_time = view.findViewById(R.id.tv_time_hot_deal);

        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // With nested scrolling off, the list scrolls with its enclosing scrolling parent instead
        // of by itself.
        recyclerview.setNestedScrollingEnabled(false);

        callWebservice();
    }

    private void callWebservice() {


        RestClient.getInst().DealsBean(LocalConstant.getInstance(getActivity()).getUserId(), "1").enqueue(new HttpCallback<List<DealsBean>>() {
            @Override
            public void onSuccess(Call<List<DealsBean>> call, Response<List<DealsBean>> response) {
                if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                    // For each group with at least one product, the label is shown and a new
                    // adapter over the whole group list is attached. For example, groups with 0, 3
                    // and 2 products attach an adapter twice, and the second replaces the first
                    // with the same three groups. If no group has products, no adapter is set.
                    for (int i = 0; i < response.body().get(0).getDealProducts().size(); i++) {
                        if (response.body().get(0).getDealProducts().get(i).getProducts().size() > 0) {

                            lable.setVisibility(View.VISIBLE);
                            System.out.println("=====>" + response.body().get(0).getDealProducts().get(i).getDeal_name());
                            // The RecyclerView itself is passed into the adapter along with the
                            // full deal-group list.
                            adapterHotDealFirst = new AdapterHotDealFirst(getActivity(), response.body().get(0).getDealProducts(), recyclerview);
                            recyclerview.setAdapter(adapterHotDealFirst);
                        }
                    }


                }

            }

            @Override
            public void onError(Call<List<DealsBean>> call, Throwable t) {

            }
        });
    }
}
