/*
 * Shows featured banners in a RecyclerView, one image per row. Each holder caches its banner
 * ImageView. On every bind, setData loads the banner of the item at the holder's adapter position
 * through Glide. setAction is empty, so rows add no click handling of their own.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.webservices.ModelClass.Feature_bannersBean;

import java.util.List;

public class AdapterForGift extends RecyclerView.Adapter<AdapterForGift.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called, and onClick then does nothing.
     */
    OnItemClickListener mItemClickListener;


    Context mContext;

    List<Feature_bannersBean.FeatureBannersBean> getCategory;


    public AdapterForGift(Context mContext, List<Feature_bannersBean.FeatureBannersBean> getCategory) {
        this.mContext = mContext;
        this.getCategory = getCategory;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * If size() throws, for example on a null list, the error is caught and the adapter reports
     * zero rows.
     */
    @Override
    public int getItemCount() {
        try {
            return getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feacherd_banner_list, parent, false);
        return new ViewHolder(view);


    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData();
        holder.setAction();
    }

    private void initView() {
    }


    /**
     * It will return position
     */

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the position as the item view type
     */

    @Override
    public int getItemViewType(final int position) {
        // Every position gets its own view type, so holders are only reused for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView categoryImage;

        private TextView categoryName;

        private ImageView banner;


        public ViewHolder(View itemView) {
            super(itemView);

            // Only the banner view is looked up; setData writes to no other view.
            banner = itemView.findViewById(R.id.banner);

        }


        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        /**
         * Reads getAdapterPosition at bind time, so the image always matches the row the holder
         * currently shows.
         */
        public void setData() {
            Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getBanner()).into(banner);
        }

        public void setAction() {

        }
    }

    private Dialog dialog;

}
