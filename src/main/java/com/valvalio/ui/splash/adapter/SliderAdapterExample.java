/*
 * Feeds an auto image slider through SliderViewAdapter, with one page for each entry in the images
 * array passed to the constructor. Each page is inflated from image_slider_layout_item, and its
 * holder finds the background image and description text views by id. Binding sets the description
 * text to size 16 and white.
 */
package com.valvalio.ui.splash.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class SliderAdapterExample extends
        SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    Context context;

    int images[];
    List<String> sliderItems;

    public SliderAdapterExample(Context context,int[] images) {
        this.context = context;
        this.images=images;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // The layout is inflated with no parent, so the layout_ attributes on its root view are
        // not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {


        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);

    }

    @Override
    public int getCount() {
        // The page count is the array length, so a null array throws here and an empty one shows
        // no pages.
        return images.length;
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
