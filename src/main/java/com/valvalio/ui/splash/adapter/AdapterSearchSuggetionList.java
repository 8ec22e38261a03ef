/*
 * Lists product names as search suggestions. Tapping a row opens SubcategoryActivity with that
 * product name as the title and "search" as the key. Each bind sets the name text and attaches the
 * tap handler, and the handler reads the row position at tap time.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.ui.splash.activity.SubcategoryActivity;
import com.valvalio.webservices.ModelClass.SearchBean;

import java.util.List;

public class AdapterSearchSuggetionList extends RecyclerView.Adapter<AdapterSearchSuggetionList.ViewHolder> {
    Context mContext;
    /**
     * Holds the caller's list itself. Rows show whatever the list contains when they are bound.
     */
    List<SearchBean.ProductsBean> getCategory;
    OnItemClickListener mItemClickListener;
    private Dialog dialog;

    public AdapterSearchSuggetionList(Context context, List<SearchBean.ProductsBean> products) {
        this.mContext = context;
        this.getCategory = products;
    }


    public long getItemId(int position) {
        return position;
    }


    /**
     * Each position becomes its own view type, so pooled holders are reused only for their own
     * position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private void initView() {
    }


    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // A null list makes size() throw, and the catch reports zero rows instead of crashing.
            count = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout searchAction;
        private TextView titel;

        public ViewHolder(View view) {
            super(view);

            searchAction = view.findViewById(R.id.search_action);
            titel = view.findViewById(R.id.titel);

        }

        @Override
        public void onClick(View view) {
            // Forwards to the listener set through setOnItemClickListener, if one is set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setData() {
            // Bind the data efficiently with the holder.
            titel.setText(getCategory.get(getAdapterPosition()).getProduct_name());

        }

        public void setAction() {
            // Attached again on every bind. FLAG_ACTIVITY_NEW_TASK lets the launch work from a
            // context that is not an Activity.
            searchAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SubcategoryActivity.class);
                    intent.putExtra("title", getCategory.get(getAdapterPosition()).getProduct_name());
                    intent.putExtra("key", "search");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

        }

    }

    @Override
    public AdapterSearchSuggetionList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout serves all rows, whatever viewType is passed in.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_search_suggetion_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData();
        holder.setAction();

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }


}
