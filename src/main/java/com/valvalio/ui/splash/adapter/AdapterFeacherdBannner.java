/*
 * Shows featured banners as images in a RecyclerView, each loaded by Glide from the bean's banner
 * value. Tapping a banner image opens ProductDetailsActivity for that banner's productID.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.ProductDetailsActivity;
import com.valvalio.webservices.ModelClass.Feature_bannersBean;

import java.util.List;

public class AdapterFeacherdBannner extends RecyclerView.Adapter<AdapterFeacherdBannner.ViewHolder> {
    Context mContext;
    OnItemClickListener mItemClickListener;
    /**
     * The banner beans shown, held by the reference passed to the constructor.
     */
    List<Feature_bannersBean.FeatureBannersBean> getCategory;
    private Dialog dialog;


    public AdapterFeacherdBannner(Context context, List<Feature_bannersBean.FeatureBannersBean> banners) {
        this.mContext = context;
        this.getCategory = banners;
    }

    private void initView() {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    @Override
    public AdapterFeacherdBannner.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View customView = layoutInflater.inflate(R.layout.layout_feacherd_banner_list, parent, false);
        return new ViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(final AdapterFeacherdBannner.ViewHolder holder, final int position) {
        // Both calls read getAdapterPosition rather than the position argument.
        holder.setData();
        holder.setAction();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        int size = 0;
        try {
            size = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public interface OnItemClickListener {
        void onItemClick(View item, int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView categoryImage;
        private TextView categoryName;
        private ImageView banner;


        public ViewHolder(View customView) {
            super(customView);

            // Only the banner image is looked up; setData and setAction use no other view.
            banner = customView.findViewById(R.id.banner);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setData() {
            Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getBanner()).into(banner);
        }

        public void setAction() {
            // The listener sits on the banner image, so only taps on that image start the
            // activity; the position is read at tap time.
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity; the extras match the ones the deals list sends.
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("productID", getCategory.get(getAdapterPosition()).getProductID());
                    intent.putExtra("title", "Product");
                    intent.putExtra("key", "category");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });


        }

    }

}
