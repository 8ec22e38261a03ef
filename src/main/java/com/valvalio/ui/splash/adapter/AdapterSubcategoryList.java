/*
 * Lists subcategories in a RecyclerView, each row showing a title and a banner image that Glide
 * loads while a progress bar is shown. Every bind runs setData and then setAction on the holder.
 * Both look up the entry by the holder's adapter position. A tap on the banner opens the tabbed
 * subcategory screen with that entry's title, category id and position. The adapter keeps only the
 * context and the list it was given, so changes to that list appear once the recycler view is told
 * to rebind.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valvalio.R;
import com.valvalio.ui.splash.tablayout.TabSubcategoryActivity;
import com.valvalio.webservices.ModelClass.Get_subcategoriesBean;

import java.util.List;

public class AdapterSubcategoryList extends RecyclerView.Adapter<AdapterSubcategoryList.ViewHolder> {
    /**
     * Optional; holder clicks are forwarded only when this is set.
     */
    OnItemClickListener mItemClickListener;
    Context mContext;
    private Dialog dialog;
    /**
     * Read by the holders at bind time and again at tap time through their adapter position.
     */
    List<Get_subcategoriesBean.SubcategoryBean> getSubcategory;

    public AdapterSubcategoryList(Context mContext, List<Get_subcategoriesBean.SubcategoryBean> getSubcategory) {
        this.mContext = mContext;
        this.getSubcategory = getSubcategory;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list makes size() throw; that case is logged and reported as zero rows.
        try {
            count = getSubcategory.size();

        } catch (Exception e) {
            count = 0;
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subcategory_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setData fills the title and starts the image load, then setAction wires the banner tap
        // for the same row.
        holder.setData();
        holder.setAction();
    }

    @Override
    public long getItemId(final int position) {
        // Item ids equal positions, so they shift when rows before them change.
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        // Returning the position gives every row its own view type, so RecyclerView pools holders
        // per position and reuses a holder only for the same position; onCreateViewHolder ignores
        // the type.
        return position;
    }

    // Interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout imageViewLayout;
        private ProgressBar progressBar;
        private TextView title;
        private ImageView banner;

        public ViewHolder(View v) {
            super(v);
            imageViewLayout = v.findViewById(R.id.image_view_layout);
            progressBar = v.findViewById(R.id.progressBar);
            title = v.findViewById(R.id.title);
            banner = v.findViewById(R.id.banner);
        }

        public void onClick(View v) {
            // Forwards the whole row view and its position only when a listener was set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setData() {

            title.setText(getSubcategory.get(getAdapterPosition()).getTitle());
            // The spinner is shown before each load, and each Glide callback below hides it again,
            // whether the load succeeds or fails.
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(getSubcategory.get(getAdapterPosition()).getImage())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on to handle the failure on the target
                            // itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide put the loaded drawable into the banner
                            // as usual.
                            return false;
                        }
                    })

                    .into(banner);

        }

        public void setAction() {
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Title and category id are read at tap time, and "poss" carries the position
                    // as a string, so the row at position 3 sends "3".
                    Intent intent = new Intent(mContext, TabSubcategoryActivity.class);
                    intent.putExtra("title", getSubcategory.get(getAdapterPosition()).getTitle());
                    intent.putExtra("categoryID", getSubcategory.get(getAdapterPosition()).getCategoryID());
                    intent.putExtra("poss", String.valueOf(getAdapterPosition()));
                    mContext.startActivity(intent);
                }
            });
        }

    }

}
