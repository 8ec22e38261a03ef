/*
 * Shows family cart entries in a horizontal strip. init sets up a horizontal linear layout and
 * fires one request with the string "1" and the user id from LocalConstant. Under the conditions
 * noted in the callback, it hands the first response element's family cart list to
 * AdapterSmartMonthly. Failed answers and transport errors leave the strip without an adapter.
 */
package com.valvalio.ui.splash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterSmartMonthly;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Family;
import com.valvalio.webservices.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SmartMonthlyFragment extends Fragment {
    private RecyclerView recyclerview;
    AdapterSmartMonthly adapterSmartMonthly;
    ArrayList<Family.ProductJson> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_smart_monthly, container, false);
        init(layout);
        return layout;
    }

    /**
     * Called from onCreateView with the inflated layout. It binds recyclerview before the request
     * starts, because the callback writes to that field.
     */
    public void init(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(llm);
        // With nested scrolling off, the strip leaves vertical scrolling to an enclosing scrolling
        // parent.
        recyclerview.setNestedScrollingEnabled(false);
        callWebservice();
    }

    private void callWebservice() {
        Call<List<Family>> call;
        // The string "1" is sent unchanged as the first parameter on every call.
        call = RestClient.getInst().FamilyBean("1", LocalConstant.getInstance(getActivity()).getUserId());
        call.enqueue(new HttpCallback<List<Family>>() {
            @Override
            public void onSuccess(Call<List<Family>> call, Response<List<Family>> response) {
                // Only the first response element of a 2xx answer is read. A non-success result
                // leaves the list without an adapter.
                if (response.isSuccessful() && response.body().get(0).getResult().equalsIgnoreCase("success")) {
                    // Only the first family cart's product count decides whether the adapter is
                    // set, yet the whole cart list is handed to it; no cart leaves it unset.
                    if (!response.body().get(0).getFamilyCart().isEmpty() && response.body().get(0).getFamilyCart().get(0).getProductJson().size() > 0) {
                        // Besides the context and the cart list, the adapter also receives the
                        // RecyclerView itself.
                        adapterSmartMonthly = new AdapterSmartMonthly(getActivity(), response.body().get(0).getFamilyCart(), recyclerview);
                        recyclerview.setAdapter(adapterSmartMonthly);

                    }
                }
            }

            // Transport failures are ignored: no message is shown and no adapter is set.
            @Override
            public void onError(Call<List<Family>> call, Throwable t) {

            }
        });
    }
}
