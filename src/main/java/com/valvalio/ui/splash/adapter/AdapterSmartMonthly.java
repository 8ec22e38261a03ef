/*
 * Shows family cart entries in a RecyclerView as cards with an image and a name, and opens a
 * family detail screen when a card's layout is tapped. The adapter holds the list, the context and
 * the recycler view it was built for. onCreateViewHolder inflates one layout for every position,
 * and onBindViewHolder fills and wires a holder only when the entry's id is not "00". A tap on the
 * detail layout reads the entry at the holder's current adapter position, so the id passed on
 * matches the list as it is at tap time.
 */
package com.valvalio.ui.splash.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.FamilyDetailActivity;
import com.valvalio.webservices.ModelClass.Family;

import java.util.List;

public class AdapterSmartMonthly extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type given to entries whose id is "00"; such rows are inflated but never filled or
     * wired.
     */
    private static final int LAYOUT_ONE = 0;
    private static final int LAYOUT_TWO = 1;
    Context mContext;
    /**
     * Kept so filterList can install a fresh adapter on the same view.
     */
    RecyclerView recyclerView;
    OnItemClickListener mItemClickListener;
    /**
     * Shared with the holders, which read it by adapter position both when binding and when a card
     * is tapped.
     */
    List<Family.FamilyCart> getFamilyCart;


    public AdapterSmartMonthly(Context mContext, List<Family.FamilyCart> getFamilyCart,
                               RecyclerView recyclerview) {
        this.mContext = mContext;
        this.getFamilyCart = getFamilyCart;
        recyclerView = recyclerview;

    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Percentage of total not reached: obtained 75 of total 100 gives (100 - 75) / 100 * 100 =
     * 25.0, and a total of zero gives a non-finite double instead of an exception.
     */
    private Double calPercentage(double obtained, double total) {
        return ((total - obtained) / total) * 100;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list makes size() throw; that case is logged and reported as zero rows.
        try {
            count = getFamilyCart.size();

        } catch (Exception e) {
            count = 0;
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout and holder type are built whatever viewType is, so the LAYOUT_ONE check
        // happens only at bind time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_smart_monthly, parent, false);
        return new FaimlyCartTwo(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (getFamilyCart.get(position).getId().equals("00")) return LAYOUT_ONE;
        else return LAYOUT_TWO;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // LAYOUT_ONE rows keep the inflated layout's defaults, since neither data nor a click
        // handler is applied to them.
        if (holder.getItemViewType() != LAYOUT_ONE) {
            ((FaimlyCartTwo) holder).setData();
            ((FaimlyCartTwo) holder).setAction();
        }
    }

    @Override
    public long getItemId(final int position) {
        // Item ids equal positions, so an entry's id changes when rows before it are added or
        // removed.
        return position;
    }

    public void filterList() {
        // Builds a new adapter over the same list and context and swaps it in, so every row is
        // rebound from the list's current contents; the new adapter has no item click listener
        // set.
        AdapterSmartMonthly adapter = new AdapterSmartMonthly(mContext, getFamilyCart, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    // Interface
    public interface SendCartCount {
        void sendupdateCartCount(String cartCount);

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    public class FaimlyCartTwo extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_your_own;
        LinearLayout family_detail;
        ImageView iv_family_cart;

        public FaimlyCartTwo(View v)
        {
            super(v);
            tv_your_own = v.findViewById(R.id.tv_your_own);
            family_detail = v.findViewById(R.id.rl_family_cart);
            iv_family_cart = v.findViewById(R.id.img_grocery_monthly);
        }

        public void onClick(View v) {
            // Forwards only when a listener was set, passing the whole row view and its position.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setData() {
            // Both lookups use getAdapterPosition, so this must run after the holder is bound to a
            // position, as onBindViewHolder ensures.
            Glide.with(mContext)
                    .load(getFamilyCart.get(getAdapterPosition()).getImage())
                    .into(iv_family_cart);
            tv_your_own.setText(getFamilyCart.get(getAdapterPosition()).getName());
        }

        public void setAction() {
            family_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read when the tap happens, not when the row was bound.
                    mContext.startActivity(new Intent(mContext, FamilyDetailActivity.class)
                            .putExtra("family_id", getFamilyCart.get(getAdapterPosition()).getId()));
                }
            });
        }

    }

    /**
     * Holder over the same rl_family_cart id typed as a RelativeLayout; onCreateViewHolder in this
     * adapter builds only FaimlyCartTwo.
     */
    public class FaimlyCartOne extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout relative_family_cart;

        public FaimlyCartOne(View v) {
            super(v);
            relative_family_cart = v.findViewById(R.id.rl_family_cart);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }
    }
}
