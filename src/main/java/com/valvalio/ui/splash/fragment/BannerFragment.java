/*
 * Shows the home banner carousel and reports the cart count to the host activity. Building the
 * view ties the banner to this fragment's lifecycle and starts the home request. A successful
 * answer fills the banner from the returned images, hides the shimmer placeholder, stores the cart
 * count in LocalConstant and passes it to the host through both SendCartCountBanner methods. The
 * host is captured in onAttach, which runs before the view is built, so the listener is set before
 * the request can reply.
 */
package com.valvalio.ui.splash.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.tablayout.TabSubcategoryActivity;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.HomeBean;
import com.valvalio.webservices.RestClient;
import com.sunzn.banner.library.Banner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BannerFragment extends Fragment {
    private Banner<Bean> banner;
    private ShimmerRecyclerView shimmerRecyclerView;
    /**
     * The host activity, cast in onAttach; receives each cart count from the home request.
     */
    SendCartCountBanner cartCountListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        banner = view.findViewById(R.id.banner);
        shimmerRecyclerView = view.findViewById(R.id.shimmer_recycler_view);

        Banner sunznbanner = view.findViewById(R.id.banner);
        // Registering as an observer lets the banner follow this fragment's lifecycle events.
        getLifecycle().addObserver(sunznbanner);


        sunznbanner.setDefaultGainColor(Color.RED);
        sunznbanner.setIndicatorMargin(5);
        callWebservice();

        // These first listeners only cover the time before data arrives; bannerAction sets both
        // listeners again with the real click handling.
        sunznbanner.setOnItemClickListener(new Banner.OnItemClickListener<Bean>() {
            @Override
            public void onItemClick(int position, Bean data) {

            }
        });
        sunznbanner.setOnItemBindListener(new Banner.OnItemBindListener<Bean>() {
            @Override
            public void onItemBind(int position, Bean data, ImageView imageView) {


                Glide.with(getActivity()).load(data.getUrl()).into(imageView);
            }
        });

    }

    private class Bean {
        String url;

        Bean(String url) {
            this.url = url;
        }

        String getUrl() {
            return url;
        }
    }

    private void callWebservice() {
        // The device's ANDROID_ID is sent along with the stored user id and token.
        String android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Call<List<HomeBean>> call = RestClient.getInst().HomeBean(LocalConstant.getInstance(getActivity()).getUserId(), LocalConstant.getInstance(getActivity()).getToken(), android_id);
        call.enqueue(new HttpCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(Call<List<HomeBean>> call, Response<List<HomeBean>> response) {
                if (response.isSuccessful()) {
                    // Only the first list element is read; a result other than "success" leaves
                    // the shimmer showing and the cart count unchanged.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        bannerAction(response.body().get(0).getBanners());
                        shimmerRecyclerView.setVisibility(View.GONE);

                        LocalConstant.getInstance(getActivity()).setCartCount(response.body().get(0).getCart_count());
                        // Both host callbacks get the same count string, after it has been saved
                        // locally.
                        cartCountListener.sendupdateCartCount(response.body().get(0).getCart_count());
                        cartCountListener.sendupdateCartMain(response.body().get(0).getCart_count());
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<HomeBean>> call, Throwable t) {

            }
        });
    }

    private void bannerAction(List<HomeBean.BannersBean> banners) {

        List<Bean> beans = new ArrayList<>();
        // Beans are built in the same order as the banners, so a click position indexes both lists
        // alike.
        for (int i = 0; i < banners.size(); i++) {
            beans.add(new Bean(banners.get(i).getBanner()));
        }
        banner.setBannerData(beans);
        banner.setOnItemClickListener(new Banner.OnItemClickListener<Bean>() {
            @Override
            public void onItemClick(int position, Bean data) {
                Intent intent = new Intent(getActivity(), TabSubcategoryActivity.class);
                // Example: tapping the third banner sends poss "2" and that banner's categoryID,
                // with an empty title and key "category".
                intent.putExtra("categoryID", banners.get(position).getCategoryID());
                intent.putExtra("title", "");
                intent.putExtra("poss", String.valueOf(position));
                intent.putExtra("key", "category");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        banner.setOnItemBindListener(new Banner.OnItemBindListener<Bean>() {
            @Override
            public void onItemBind(int position, Bean data, ImageView imageView) {

                Glide.with(getActivity()).load(data.getUrl()).into(imageView);

            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement SendCartCountBanner fails here with a
            // ClassCastException carrying a generic message, before any view is built.
            cartCountListener = (SendCartCountBanner) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Error in retrieving data. Please try again");
        }

    }

    /**
     * Implemented by the activity hosting this fragment to receive the cart count from the home
     * request.
     */
    public interface SendCartCountBanner {
        public void sendupdateCartCount(String cartCount);

        public void sendupdateCartMain(String cartCount);
    }

}
