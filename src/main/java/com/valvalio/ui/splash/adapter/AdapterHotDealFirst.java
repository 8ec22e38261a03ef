/*
 * Lists every deal group as a row holding the deal's name and a nested vertical list of its
 * products. Each bind builds a new AdapterHotDeal over that group's products and hands it the
 * outer list and the full deal list, so AdapterHotDeal.filterList can later rebuild this outer
 * list.
 */
package com.valvalio.ui.splash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.webservices.ModelClass.DealsBean;

import java.util.List;

public class AdapterHotDealFirst extends RecyclerView.Adapter<AdapterHotDealFirst.ViewHolder> {

    List<DealsBean.DealProducts> dealProducts;
    Context context;
    /**
     * The outer list showing this adapter; it is passed on to each nested AdapterHotDeal.
     */
    RecyclerView recyclerview;
    public AdapterHotDealFirst(Context context, List<DealsBean.DealProducts> dealProducts,RecyclerView recyclerView) {
        this.context=context;
        this.dealProducts=dealProducts;
        this.recyclerview=recyclerView;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dealName;
        private RecyclerView recyclerViewHotDeal;

        public ViewHolder(View itemView) {
            super(itemView);
            dealName = itemView.findViewById(R.id.dealName);
            recyclerViewHotDeal = itemView.findViewById(R.id.recyclerViewHotDeal);

        }
    }
    /**
     * Overwritten on every bind, so it only refers to the adapter of the most recently bound row.
     */
    AdapterHotDeal adapterHotDeal;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_hot_deal_first, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.dealName.setText(dealProducts.get(position).getDeal_name());

        holder.recyclerViewHotDeal.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerViewHotDeal.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the inner list does not take part in nested scrolling
        // with the outer list.
        holder.recyclerViewHotDeal.setNestedScrollingEnabled(false);


        adapterHotDeal = new AdapterHotDeal(context,dealProducts.get(position).getProducts(),recyclerview ,dealProducts);
        holder.recyclerViewHotDeal.setAdapter(adapterHotDeal);
    }

    @Override
    public int getItemCount() {
        // One row per deal group.
        return dealProducts.size();
    }
}
