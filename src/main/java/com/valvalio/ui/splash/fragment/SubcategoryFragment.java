/*
 * Fetches the subcategories of the category whose id arrives in the "categoryID" argument, then
 * lists them vertically once the server answers. onCreateView inflates the layout and passes it to
 * initView, which wires up the list and starts the request. The asynchronous callback records the
 * category as the current one in LocalConstant, installs the adapter and hides the shimmer
 * placeholder. The fragment needs that argument set, because both the request and the callback
 * read it through getArguments().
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
import com.valvalio.ui.splash.adapter.AdapterSubcategoryList;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Get_subcategoriesBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SubcategoryFragment extends Fragment {
    private RecyclerView recyclerview;
    DialogLoader dialogLoader;
    AdapterSubcategoryList adapterSubcategoryList;
    private ShimmerRecyclerView shimmerRecyclerView;
    public SubcategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_subcategory, container, false);
        initView(v);
        return  v;
    }

    private void initView(View v) {
    dialogLoader=new DialogLoader(getActivity());
    recyclerview=v.findViewById(R.id.recyclerview);
    recyclerview.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerview.setLayoutManager(layoutManager);
    // Nested scrolling is off so that an enclosing scroll container, not this list, drives the
    // scrolling.
    recyclerview.setNestedScrollingEnabled(false);
        // The shimmer view stays visible as a loading placeholder until a "success" reply hides
        // it, and it stays showing on any other outcome.
        shimmerRecyclerView=v.findViewById(R.id.shimmer_recycler_view);
        callWebservice();

    }


    private void callWebservice() {
        // The request is keyed by the stored user id plus the category id from the arguments, so
        // getArguments() must be non-null here.
        String customerId=LocalConstant.getInstance(getActivity()).getUserId();
        Call<List<Get_subcategoriesBean>> call= RestClient.getInst().Get_subcategoriesBean(customerId,getArguments().getString("categoryID"));
        call.enqueue(new HttpCallback<List<Get_subcategoriesBean>>() {
            @Override
            public void onSuccess(final Call<List<Get_subcategoriesBean>> call, final Response<List<Get_subcategoriesBean>> response) {
                // The reply can arrive after the fragment has been detached, and returning early
                // avoids using a null activity or context in the steps below.
                if (!isAdded()) {
                    return;
                }
                if(response.isSuccessful())
                {
                    // Only the first element of the returned list is read, and its result field
                    // decides success in a case-insensitive compare, so "SUCCESS" also passes.
                    if(response.body().get(0).getResult().equalsIgnoreCase("success"))
                    {
                        // The category id is saved only on success, so LocalConstant keeps the
                        // last category whose subcategories actually loaded.
                        LocalConstant.getInstance(getContext()).setGetCategory(getArguments().getString("categoryID"));
                        adapterSubcategoryList=new AdapterSubcategoryList(getActivity(),response.body().get(0).getSubcategory());
                        recyclerview.setAdapter(adapterSubcategoryList);
                        shimmerRecyclerView.setVisibility(View.GONE);
                    }
                }else {
                    // This branch runs whenever the HTTP status falls outside 200–299, whatever
                    // the cause.
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }

            }

            // Errors leave the shimmer placeholder showing and give the user no message.
            @Override
            public void onError(final Call<List<Get_subcategoriesBean>> call, final Throwable t) {
            }
        });
    }
}
