/*
 * Shows a family's products as a RecyclerView list, one row per ProductJson with its name and
 * price, inflated from family_list_item. Each row reads its product from the shared list by its
 * adapter position at bind time. filterList rebuilds the list by setting a new adapter over the
 * same list and context on the stored RecyclerView.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.webservices.ModelClass.FamilyDetail;

import java.util.List;

public class FamilyAdapterItem extends RecyclerView.Adapter<FamilyAdapterItem.ViewHolder> {

    Context mContext;
    Dialog dialog;
    /**
     * Held by reference and read on every bind; rows index into it by position.
     */
    private final List<FamilyDetail.ProductJson> productJson;
    String categoryID;
    /**
     * Kept so filterList can set a new adapter on it.
     */
    private final RecyclerView recyclerView;

    public FamilyAdapterItem(Context context, List<FamilyDetail.ProductJson> getAllDataList, RecyclerView recyclerView) {
        mContext = context;
        productJson = getAllDataList;
        this.recyclerView = recyclerView;
    }

    OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface SendCartCountTrending {
        void sendupdateCartCount(String cartcount);
    }


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_item, tv_rupees;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.item);
            tv_rupees = itemView.findViewById(R.id.item_rupees);
        }


        /**
         * getAdapterPosition equals the position being bound during onBindViewHolder, so the row
         * shows the product at that index.
         */
        public void setData() {

            tv_item.setText(productJson.get(getAdapterPosition()).getProductName());
            tv_rupees.setText(productJson.get(getAdapterPosition()).getPrice());

        }

        public void setAction() {

        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) mItemClickListener.onItemClick(itemView, getPosition());
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.family_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.setData();
        holder.setAction();

    }

    /**
     * If the list is null, size() throws; the exception is caught and logged, and the list shows
     * zero rows instead of crashing.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        try {
            size = productJson.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Each position is its own view type, so holders are pooled per position and a row view is not
     * reused for a different index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id is just the position, so it belongs to the slot, not the product, and shifts if items
     * move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Rebinds the list by attaching a fresh adapter instance.
    public void filterList() {

        // The new adapter shares the same list object, so its rows show whatever the list holds
        // now.
        FamilyAdapterItem adapter = new FamilyAdapterItem(mContext, productJson, recyclerView);
        recyclerView.setAdapter(adapter);
    }


}
