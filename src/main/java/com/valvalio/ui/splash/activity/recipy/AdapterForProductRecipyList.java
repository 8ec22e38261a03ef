/*
 * Lists the products of one recipe as cards, each showing the product image, its quantity with a
 * lower-cased unit, and its name. The list passed to the constructor is the one the adapter edits:
 * the delete control removes entries from it in place. Each position reports its own view type and
 * its position as its id. filterList swaps a fresh adapter over the same list into the stored
 * RecyclerView.
 */
package com.valvalio.ui.splash.activity.recipy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.webservices.ModelClass.Get_recipeBean;

import java.util.ArrayList;

public class AdapterForProductRecipyList extends RecyclerView.Adapter<AdapterForProductRecipyList.ViewHolder> {
    /**
     * Backing list, read by position in setData and shortened by the delete action.
     */
    ArrayList<Get_recipeBean.RecipeCartBean.ProductJsonBean> productList;
    Context    mContext;
    RecyclerView recyclerView;
    OnItemClickListener mItemClickListener;


    /**
     * The RecyclerView is kept so filterList can install a replacement adapter on it.
     */
    public AdapterForProductRecipyList(Context context, ArrayList<Get_recipeBean.RecipeCartBean.ProductJsonBean> productList, RecyclerView recyclerView) {
        this.mContext = context;
        this.productList = productList;
        this.recyclerView = recyclerView;
    }


    /**
     * Gives the percentage by which s is below o, for example s = 80 and o = 100 gives ((100 - 80)
     * / 100) * 100 = 20.0; when o is 0, floating-point division yields an infinity or NaN instead
     * of throwing.
     */
    private Double calPercentage(double s, double o) {
        return ((o - s) / o) * (100);
    }


    private void initView(){

    }

    @Override
    public int getItemCount() {
        // A null list raises an exception that is caught here, so the adapter then reports 0 rows.
        try{
            return productList.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         private CardView card;
         private ImageView image,delete;
         private TextView productName;
         private TextView qty;
         private LinearLayout share;

        public ViewHolder(View v) {
            super(v);
            card = v.findViewById(R.id.card);
            image = v.findViewById(R.id.image);
            productName = v.findViewById(R.id.product_name);
            qty = v.findViewById(R.id.qty);
            share = v.findViewById(R.id.share);
            delete = v.findViewById(R.id.delete);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        /**
         * Reads the item at the holder's current adapter position, so it must run after the holder
         * is bound; quantity 2 with unit "KG" is shown as "2 kg".
         */
        public void setData() {
            Glide.with(mContext)
                    .load(productList.get(getAdapterPosition()).getProduct_image())
                    .into(image);
            qty.setText(productList.get(getAdapterPosition()).getQuantity()+ " "+productList.get(getAdapterPosition()).getUnit().toLowerCase());
            productName.setText(productList.get(getAdapterPosition()).getProduct_name()+"");

        }

        /**
         * Each bind attaches a new listener, replacing the one set by the previous bind of this
         * holder.
         */
        public void setAction() {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A removal happens only while more than one product remains, so at least one
                    // product always stays in the list.
                    if(productList.size()>1){
                        productList.remove(getAdapterPosition());
                        // The whole list is redrawn, which rebinds every remaining row and updates
                        // their positions.
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public AdapterForProductRecipyList.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_recipy_product_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterForProductRecipyList.ViewHolder holder, final int position) {
        holder.setData();
        holder.setAction();
    }

    /**
     * Receives the row view and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Because every position has its own view type, RecyclerView only reuses a holder for the
        // same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so after a deletion every later row takes a different id.
        return position;
    }

    /**
     * The new adapter starts with no item click listener, so any listener set on this adapter is
     * not carried over.
     */
    public void filterList(){
        AdapterForProductRecipyList adapter = new AdapterForProductRecipyList(mContext,productList,recyclerView);
        recyclerView.setAdapter(adapter);
    }
    public interface SendCartCountTrending {
        public abstract void sendupdateCartCount(String count);
    }

}
