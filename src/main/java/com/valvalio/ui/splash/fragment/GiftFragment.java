/*
 * Shows two banner images, a gift banner and a new banner, fetched for the stored user and city.
 * onCreateView writes a key to LocalConstant, binds the two ImageViews and starts the request. The
 * success callback loads each banner URL into its view with Glide.
 */
package com.valvalio.ui.splash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Gift_bannerBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GiftFragment extends Fragment {

    private ImageView banner;
    String imageUrl;
    private ImageView new_banner;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        // Writes the key "1" into LocalConstant each time the view is created, before the request
        // is sent.
        LocalConstant.getInstance(getActivity()).setKey("1");
        initView(view);
        return view;
    }

    private void initView(View view) {
        banner=view.findViewById(R.id.banner);
        new_banner=view.findViewById(R.id.new_banner);
        callWebservice();
    }
    private void callWebservice() {
        RestClient.getInst().Gift_bannerBean(LocalConstant.getInstance(getActivity()).getUserId(),LocalConstant.getInstance(getActivity()).getCityID()).enqueue(new HttpCallback<List<Gift_bannerBean>>() {
            @Override
            public void onSuccess(Call<List<Gift_bannerBean>> call, Response<List<Gift_bannerBean>> response) {
                if (response.isSuccessful()) {

                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                   // Each load sits in its own try block, so an exception while reading or loading
                   // the gift banner still lets the new banner load. A failing load leaves that
                   // ImageView as the layout set it.
                   try{
                       Glide.with(getActivity()).load(response.body().get(0).getGift_banner().getBanner()).into(banner);

                   }catch (Exception e){

                   }

                        try{
                            Glide.with(getActivity()).load(response.body().get(0).getNew_banner().getBanner()).into(new_banner);

                        }catch (Exception e){

                        }
                    }
                } else {
                    // Shown for any non-2xx HTTP status; neither image is loaded.
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            // Transport failures are ignored; both images keep their layout content.
            @Override
            public void onError(Call<List<Gift_bannerBean>> call, Throwable t) {
            }
        });
    }
}
