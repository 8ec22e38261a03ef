/*
 * Lists subcategory titles in a RecyclerView and opens TabSubcategoryActivity for the title the
 * user taps. Each bind sets the title text and replaces the tap handler, which reads the row at
 * its current adapter position. The intent passes the subcategory's parent category id, its title,
 * the key "category" and the tapped position as a string.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.ui.splash.tablayout.TabSubcategoryActivity;
import com.valvalio.webservices.ModelClass.Get_categoriesBean;

import java.util.List;

public class AdapterForSubcategory extends RecyclerView.Adapter<AdapterForSubcategory.ViewHolder> {
    List<Get_categoriesBean.CategoryBean.SubcategoriesBean> getCategory;
    Context mContext;
    String categoryID;
    AdapterForSubcategory.OnItemClickListener mItemClickListener;
    private Dialog dialog;



    public AdapterForSubcategory(Context c, List<Get_categoriesBean.CategoryBean.SubcategoriesBean> getCategory, String categoryID) {
        this.mContext = c;
        this.getCategory = getCategory;
        this.categoryID = categoryID;


    }

    public void setOnItemClickListener(AdapterForSubcategory.OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null list throws inside the try and is reported as zero rows.
        int count = 0;
        try {
            count = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }


    @NonNull
    @Override
    public AdapterForSubcategory.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subcategory_list, parent, false);
        return new AdapterForSubcategory.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterForSubcategory.ViewHolder holder, int position) {
        holder.setData();
        holder.setAction();
    }

    /**
     * Row ids are just positions, so they change if rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView recycles a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titel;

        public ViewHolder(View itemView) {
            super(itemView);
            titel = itemView.findViewById(R.id.titel);
        }

        /**
         * Forwards the item view and its position to mItemClickListener when one is set.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setData() {
            titel.setText(getCategory.get(getAdapterPosition()).getTitle());
        }

        public void setAction() {
            // Only the title view is clickable, and opening the screen does not call
            // mItemClickListener.
            titel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, TabSubcategoryActivity.class);
                    // Sends the subcategory's parent category id under "categoryID", not this
                    // adapter's categoryID field.
                    intent.putExtra("categoryID", getCategory.get(getAdapterPosition()).getParent_cat());
                    intent.putExtra("title", getCategory.get(getAdapterPosition()).getTitle());
                    intent.putExtra("key", "category");
                    // The position is sent as a string under "poss".
                    intent.putExtra("poss", String.valueOf(getAdapterPosition()));
                    // Needed because mContext may not be an Activity, and starting an activity
                    // from any other context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });
        }
    }
}
