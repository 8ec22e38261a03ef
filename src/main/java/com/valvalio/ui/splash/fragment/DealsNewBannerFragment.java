/*
 * Shows a carousel of deal banner images for the stored user. initView binds the banner, registers
 * it with the fragment lifecycle, styles its indicator and starts the request. On a success reply,
 * bannerAction wraps each banner URL in a Bean and hands the list to the banner. It also installs
 * a binder that loads each page's image with Glide. The shimmer placeholder is then hidden.
 */
package com.valvalio.ui.splash.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.DealBannerBean;
import com.valvalio.webservices.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DealsNewBannerFragment extends Fragment {
    private ShimmerRecyclerView shimmerRecyclerView;
    /**
     * Read later by bannerAction; the local variable declared in initView is looked up by the same
     * id, so both refer to the same view.
     */
    private com.sunzn.banner.library.Banner<Bean> banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_banner, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        banner = view.findViewById(R.id.banner);
        shimmerRecyclerView = view.findViewById(R.id.shimmer_recycler_view);
        com.sunzn.banner.library.Banner<Bean> banner = view.findViewById(R.id.banner);
        // addObserver needs a LifecycleObserver, so the banner receives the fragment's lifecycle
        // events from here on.
        getLifecycle().addObserver(banner);
        // Colour used for the highlighted indicator dot.
        banner.setDefaultGainColor(Color.RED);
        banner.setIndicatorMargin(5);
        callWebservice();
    }

    private void callWebservice() {

        String device_id=Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        RestClient.getInst().dealBanner(LocalConstant.getInstance(getActivity()).getUserId()).enqueue(new HttpCallback<List<DealBannerBean>>() {
            @Override
            public void onSuccess(Call<List<DealBannerBean>> call, Response<List<DealBannerBean>> response) {
                if (response.isSuccessful()) {

                    // If the result is not "success", the banner gets no data and the shimmer
                    // placeholder stays on screen.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {

                        bannerAction(response.body().get(0).getDeal_banners());
                        shimmerRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(Call<List<DealBannerBean>> call, Throwable t) {
            }
        });
    }

    /**
     * Builds one Bean per entry in the order received; for example, three deal banners give a
     * three-item list and so three pages. The bind listener is registered right after the data is
     * set. The banner calls it with each page's index, its Bean and the ImageView to fill.
     */
    private void bannerAction(List<DealBannerBean.DealsBannersBean> deal_banners) {
        List<Bean> urls = new ArrayList<>();
        for (int i = 0; i < deal_banners.size(); i++) {
            Bean bean = new Bean(deal_banners.get(i).getBanner());
            urls.add(bean);
        }
        banner.setBannerData(urls);
        banner.setOnItemBindListener(new com.sunzn.banner.library.Banner.OnItemBindListener<Bean>() {
            @Override
            public void onItemBind(int index, Bean itemBean, ImageView itemImage) {
                // Glide.with(getActivity()) ties the image request to the hosting activity's
                // lifecycle.
                Glide.with(getActivity()).load(itemBean.getUrl()).into(itemImage);
            }

        });
    }

    /**
     * Holds a single image URL and gives the banner a concrete item type for its generic
     * parameter.
     */
    private class Bean {
        String url;

        Bean(String url) {
            this.url = url;
        }

        String getUrl() {
            return url;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
