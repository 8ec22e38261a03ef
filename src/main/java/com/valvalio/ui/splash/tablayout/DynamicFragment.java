/*
 * Lists the products of one subcategory for the user's stored city. A search field shared by every
 * tab filters them by name. The pager builds each tab through addfrag, which puts the subcategory
 * id into the arguments and stores the search field in a static slot seen by all instances. After
 * a "success" reply the products are copied into getProducts and shown through an adapter, and a
 * TextWatcher on the shared field reruns filter on each edit. onDestroyView detaches that watcher,
 * and onDestroy clears the static field only when the fragment is not being removed.
 */
package com.valvalio.ui.splash.tablayout;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterForProductList;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Get_subcategoriesBean;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DynamicFragment extends Fragment {
    private RecyclerView recyclerview;
    AdapterForProductList adapterForProductList;
    TextView c;
    /**
     * Because this field is static, every DynamicFragment in the process sees whichever EditText
     * was passed to the most recent addfrag call.
     */
    static EditText searchss;
    TextWatcher watcher;
    String categoryID, cityId;
    TextView totalPrice, saveAmount;
    /**
     * Holds the unfiltered product list from the last successful reply, and filter always searches
     * this copy rather than the adapter's current contents.
     */
    List<ProductsBeans.ProductsBean> getProducts = new ArrayList<>();
    View view;
    private ShimmerRecyclerView shimmerRecyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_dynamic, container, false);
        initView(view);
        return  view;
    }


    /**
     * position indexes into subcategories and must lie in 0..size-1; for example, position 2 with
     * three subcategories takes the third category id.
     */
    public static DynamicFragment addfrag(int position, List<Get_subcategoriesBean.SubcategoryBean> subcategories, EditText searchss) {
        DynamicFragment.searchss = searchss;
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putString("categoryID", subcategories.get(position).getCategoryID());
        fragment.setArguments(args);
        return fragment;
    }

    private void callWebservice(String category_id, String cityId) {
        String cutomer_id=LocalConstant.getInstance(getActivity()).getUserId();
        String city_id =LocalConstant.getInstance(getActivity()).getCityID();
        // The request combines the stored user id, this tab's category id and the city id stored
        // in LocalConstant.
        Call<List<ProductsBeans>> call= RestClient.getInst().ProductsBean(cutomer_id,category_id,city_id);
        call.enqueue(new HttpCallback<List<ProductsBeans>>() {
            @Override
            public void onSuccess(final Call<List<ProductsBeans>> call, final Response<List<ProductsBeans>> response) {
                if(response.isSuccessful())
                {
                    if(response.body().get(0).getResult().equalsIgnoreCase("success"))
                    {
                        Double amount= Double.valueOf(0.0), disAmount= Double.valueOf(0.0);
                        // This loop only logs each product's price and cart count under the tag
                        // "AAA", and it changes no state.
                        for(int i=0;i<response.body().get(0).getProducts().size();i++)
                        {
                            String count=""+response.body().get(0).getProducts().get(i).getCart_count();
                            Log.e("AAA",response.body().get(0).getProducts().get(i).getPrice()+" XXXXX "+count);
                        }

                        // Clearing before addAll keeps getProducts equal to the latest reply
                        // instead of piling up across reloads.
                        getProducts.clear();
                        getProducts.addAll(response.body().get(0).getProducts());
                        // The adapter is handed the response list itself, while filter works from
                        // the separate copy in getProducts.
                        adapterForProductList=new AdapterForProductList(getActivity(),response.body().get(0).getProducts(),recyclerview);
                        recyclerview.setAdapter(adapterForProductList);
                        shimmerRecyclerView.setVisibility(View.GONE);


                        // Each instance adds its own watcher to the one shared field after a
                        // successful load, so while several tab views are alive, one edit filters
                        // every one of them.
                        if (searchss != null) searchss.addTextChangedListener(watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Reads the whole field text, not the Editable argument; both hold
                                // the same text at this point.
                                filter(searchss.getText().toString());
                            }
                        });
                    }

                }else {
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(final Call<List<ProductsBeans>> call, final Throwable t) {
            }
        });
    }

    private void initView(View v) {
        recyclerview=v.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        shimmerRecyclerView=v.findViewById(R.id.shimmer_recycler_view);
        totalPrice=v.findViewById(R.id.total_price);
        saveAmount=v.findViewById(R.id.save_amount);
        // addfrag sets this argument, so a DynamicFragment built any other way must supply
        // "categoryID" too.
        categoryID=getArguments().getString("categoryID");
        callWebservice(categoryID,cityId);

    }
    public void beginSearch(String query) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the watcher when the view goes keeps the shared field from driving filter
        // against an adapter bound to a destroyed view.
        if (searchss != null) searchss.removeTextChangedListener(watcher);
    }

    /**
     * A tab the pager removes leaves the shared search field to the other tabs; when the activity
     * goes (closed or recreated) the field is let go.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isRemoving()) searchss = null;
    }

    /**
     * Matches a case-insensitive substring of product names: text "sh" keeps "Shirt" and "Brush"
     * but drops "Cap", and empty text keeps every product.
     */
    private void filter(String text) {
        List<ProductsBeans.ProductsBean> filteredList = new ArrayList<>();

        for (ProductsBeans.ProductsBean item : getProducts) {
            if (item.getProduct_name().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        // adapterForProductList is set by the time filter runs, because the watcher is attached
        // only after the adapter is created.
        adapterForProductList.filterListdd(filteredList);
    }
}
