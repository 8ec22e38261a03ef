/*
 * Shows the current user's wishlist as a two-column product grid, with a button that opens the
 * cart screen. initView binds the views, starts the request and hooks up the button. The request
 * shows a progress dialog, which the callback hides on an attached success and on error. On a
 * "success" reply the shimmer placeholder is swapped for the real adapter. The view ids looked up
 * here come from fragment_deals_all_products, the layout this fragment inflates.
 */
package com.valvalio.ui.splash.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.CartListActivity;
import com.valvalio.ui.splash.adapter.AdapterForProductList;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class WishlistProcuctFragment extends Fragment {
    private RecyclerView recyclerview;
    DialogLoader dialogLoader;
    AdapterForProductList adapterForProductList;
    private ShimmerRecyclerView shimmerRecyclerView;
    private LinearLayout checkoutLi;
    private Button checkBtn;
    private TextView totalPrice,saveAmount;
    public WishlistProcuctFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_deals_all_products, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        dialogLoader=new DialogLoader(getActivity());
        recyclerview=v.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        // Each row has two columns, and the span count is fixed at 2 whatever the screen width.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerview.setNestedScrollingEnabled(false);
        shimmerRecyclerView=v.findViewById(R.id.shimmer_recycler_view);
        checkoutLi=v.findViewById(R.id.checkout_Li);
        checkBtn=v.findViewById(R.id.check_btn);
        totalPrice=v.findViewById(R.id.total_price);
        saveAmount=v.findViewById(R.id.save_amount);
        // The request starts before the click listener is set, which does not matter because the
        // listener never depends on the reply.
        callWebservice();

        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens CartListActivity and replaces the default transition with fade animations;
                // overridePendingTransition must follow startActivity for it to apply to this
                // launch.
                startActivity(new Intent(getActivity(), CartListActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    private void callWebservice() {
        // The dialog shown here is hidden by onSuccess, after the attached check, and by onError.
        dialogLoader.showProgressDialog();
        String cutomer_id = LocalConstant.getInstance(getActivity()).getUserId();
        Call<List<ProductsBeans>> call = RestClient.getInst().get_wishlistBean(cutomer_id);
        call.enqueue(new HttpCallback<List<ProductsBeans>>() {
            @Override
            public void onSuccess(final Call<List<ProductsBeans>> call, final Response<List<ProductsBeans>> response) {
                // All UI work is skipped once the fragment is no longer attached, since
                // getActivity() would then return null.
                if (!isAdded()) {
                    return;
                }
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Only the first element of the body is inspected, and a non-"success" result
                    // leaves the shimmer placeholder up with no adapter set.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        adapterForProductList = new AdapterForProductList(getActivity(), response.body().get(0).getProducts(), recyclerview);
                        recyclerview.setAdapter(adapterForProductList);
                        shimmerRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // Shown for any HTTP status outside 200–299, whatever the real cause.
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(final Call<List<ProductsBeans>> call, final Throwable t) {
                // Errors only dismiss the dialog, so the shimmer stays and no message is shown.
                dialogLoader.hideProgressDialog();
            }
        });
    }


}
