/*
 * Shows the new-arrival products for the stored user in a vertical list with a heading label. init
 * sets up the list and starts the request. On a success reply with products,
 * callWebserviceNewArival shows the label and attaches a NewArivalsAdapter. Otherwise it hides the
 * label and no adapter is set.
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
import com.valvalio.ui.splash.adapter.NewArivalsAdapter;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.NewArivalBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewArivalsFragment extends Fragment {


    NewArivalsAdapter newArivalsAdapter;
    TextView lable;
    private RecyclerView recyclerview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_arivals, container, false);

        init(view);
        return view;
    }

    public void init(View view) {
        lable = view.findViewById(R.id.lable);
        recyclerview = view.findViewById(R.id.recyclerview);
        // Lets the RecyclerView skip a full relayout when the adapter content changes.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // With nested scrolling off, an enclosing scrolling parent scrolls this list.
        recyclerview.setNestedScrollingEnabled(false);
        callWebserviceNewArival();
    }

    private void callWebserviceNewArival() {
        RestClient.getInst().new_arivals_bean(LocalConstant.getInstance(getActivity()).getUserId()).enqueue(new HttpCallback<List<NewArivalBean>>() {
            @Override
            public void onSuccess(Call<List<NewArivalBean>> call, Response<List<NewArivalBean>> response) {
                // The result flag is compared ignoring case. A non-success result and an empty
                // product list both hide the label, so the section shows nothing.
                if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                    if (response.body().get(0).getProducts().size() > 0) {
                        lable.setVisibility(View.VISIBLE);
                        // The RecyclerView is passed to the adapter together with the first
                        // element's product list.
                        newArivalsAdapter = new NewArivalsAdapter(getActivity(), response.body().get(0).getProducts(), recyclerview);
                        recyclerview.setAdapter(newArivalsAdapter);

                    } else {
                        lable.setVisibility(View.GONE);
                    }

                } else {
                    lable.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call<List<NewArivalBean>> call, Throwable t) {

            }
        });
    }
}
