/*
 * Lists the variants of one product as quantity and unit rows inside a dialog, and lets a tap
 * switch which variant the product uses. The product is taken from the shared list at the position
 * given to the constructor, and rows are counted and filled from that product's variant list.
 * Tapping a row clears every variant's default flag and sets it on the tapped one. It then copies
 * that variant's price, stock, image and cart count onto the product object, which the caller also
 * holds through the same list. Last, it calls filterList on the list adapter built in the
 * constructor and closes the dialog.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.webservices.ModelClass.ProductsBeans;

import java.util.List;

public class ProductQuantityAdapter extends RecyclerView.Adapter<ProductQuantityAdapter.ViewHolder> {
    private Context context;
    /**
     * Same list object the caller passed in; the click handler writes into its elements in place
     * rather than into a copy.
     */
    private List<ProductsBeans.ProductsBean> getCategory;

    AdapterForProductList adapterForProductList;
    private int selectedItem;
    /**
     * Position in getCategory of the product whose variants are shown, taken from the
     * constructor's selectedItem argument; every read and write in this adapter goes through it.
     */
    private int index;
    OnItemClickListener mItemClickListener;
    Dialog dialog;
    RecyclerView recyclerView;

    public ProductQuantityAdapter(Context mContext, List<ProductsBeans.ProductsBean> getCategory, int selectedItem,
                                  Dialog dialog, RecyclerView recyclerView) {
        this.context = mContext;
        this.getCategory = getCategory;
        this.index = selectedItem;
        this.dialog = dialog;
        this.recyclerView = recyclerView;

        // Built over the same list and RecyclerView as this adapter; it is used only by the row
        // click handler below.
        adapterForProductList = new AdapterForProductList(mContext,getCategory,recyclerView);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Returning the position makes each row its own view type, so a holder is only reused for the
     * row position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * If index is out of range or the variant list is missing, the exception is caught and 0 is
     * returned, so the dialog shows no rows instead of crashing; for example, a product with 3
     * variants gives 3 rows.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        try {
            count = getCategory.get(index).getAll_variants().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_list_dialog, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both calls read the holder's own adapter position rather than the position parameter.
        holder.setData();
        holder.setAction();

    }

    private void initView() {

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mProductQuantityNameTv;
        LinearLayout mProductQuantityLL;

        public ViewHolder(View itemView) {
            super(itemView);
            mProductQuantityNameTv = itemView.findViewById(R.id.tv_product_quantity_name);
            mProductQuantityLL = itemView.findViewById(R.id.ll_product_quantity);

        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setData() {


            // Label is quantity and unit joined by a space, e.g. quantity 500 and unit g give "500
            // g".
            mProductQuantityNameTv.setText(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getQuantity()+" "+getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());

            // The flag is compared to "1" ignoring case; both branches set the background and the
            // text colour, so a rebound row never keeps the look of an earlier bind.
            if (getCategory.get(index).getAll_variants().get(getAdapterPosition()).getIs_default().equalsIgnoreCase("1")) {
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_selected);
                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.colorBlack));
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_unselected);
            }
        }

        public void setAction() {

            // The listener is attached to the row's LinearLayout, so taps are handled here and not
            // by the holder's onClick.
            mProductQuantityLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clears every variant first so that, after the next line, exactly one variant
                    // of this product is flagged "1".
                    for (int l=0; l<getCategory.get(index).getAll_variants().size();l++){
                        getCategory.get(index).getAll_variants().get(l).setIs_default("0");
                    }

                    getCategory.get(index).getAll_variants().get(getAdapterPosition()).setIs_default("1");
                    // Copies the chosen variant's fields onto the product itself, so code that
                    // reads the product sees the selected variant's id, price, unit and stock.
                    getCategory.get(index).setVariant_default_id(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getId());
                    getCategory.get(index).setPrice(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getPrice());
                    getCategory.get(index).setRetail_price(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getRetail_price());
                    getCategory.get(index).setUnit_value(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getQuantity());
                    getCategory.get(index).setUnit(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());
                    getCategory.get(index).setStock_count(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getStock_count());
                    getCategory.get(index).setIn_stock(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());
                    // Runs after the previous setIn_stock call, so the product keeps the variant's
                    // in-stock value.
                    getCategory.get(index).setIn_stock(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getIn_stock());
                    getCategory.get(index).setProduct_image(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getVariant_image());
                    getCategory.get(index).setCart_count(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getCart_count());

                    // Runs only after all product fields have been updated, passing index minus
                    // one.
                    adapterForProductList.filterList(index-1);

                    // Closing the dialog here means one tap both selects a variant and ends the
                    // choice.
                    dialog.dismiss();
                }
            });
        }
    }

}
