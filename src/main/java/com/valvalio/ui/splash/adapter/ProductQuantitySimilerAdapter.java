/*
 * Shows the variants of the product at a given index in a shared list as quantity-and-unit rows in
 * a dialog. The default variant is highlighted with the selected background and white text.
 * Tapping a row makes that variant the only default and copies its id, prices, unit, stock, image
 * and cart count onto the product object. The index then goes to an AdapterForSimilerProducts made
 * over the same list, and the dialog is dismissed. Because the list and its product objects are
 * shared by reference, the caller sees every change.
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

public class ProductQuantitySimilerAdapter extends RecyclerView.Adapter<ProductQuantitySimilerAdapter.ViewHolder> {

    private Context context;
    /**
     * Caller's product list; this adapter only touches the element at index.
     */
    private List<ProductsBeans.ProductsBean> getCategory;
    private int selectedItem;
    /**
     * Which product's variants fill the rows; set once in the constructor.
     */
    private int index;
    Dialog dialog;
    RecyclerView recyclerView;
    AdapterForSimilerProducts adapterForSimilerProducts;

    public ProductQuantitySimilerAdapter(Context context, List<ProductsBeans.ProductsBean> getCategory, int index, Dialog dialog, RecyclerView recyclerView) {
        this.context = context;
        this.getCategory = getCategory;
        this.index = index;
        this.dialog = dialog;
        this.recyclerView = recyclerView;

        // Shares the list and RecyclerView given here, so the index passed to its filterList
        // refers to the product updated by a tap in this dialog.
        adapterForSimilerProducts = new AdapterForSimilerProducts(context,getCategory,recyclerView);
    }



    ProductQuantitySimilerAdapter.OnItemClickListener mItemClickListener;



    /**
     * Stores the listener that the holder's onClick forwards to with the item view and position; a
     * null listener makes those clicks do nothing.
     */
    public void setOnItemClickListener(final ProductQuantitySimilerAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;

    }

    @Override
    public int getItemCount() {
        int size = 0;
        // Errors such as an out-of-range index or a null variant list are printed and give a count
        // of 0 instead of an exception.
        try {
            size = getCategory.get(index).getAll_variants().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_list_dialog, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        // The holder binds and wires itself from its adapter position, not from the position
        // parameter, and a fresh tap listener replaces the old one on each bind.
        viewholder.setData();
        viewholder.setAction();

    }

    private void initView() {

    }


    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mProductQuantityNameTv;
        LinearLayout mProductQuantityLL;


        public ViewHolder(View v) {
            super(v);
            mProductQuantityNameTv = v.findViewById(R.id.tv_product_quantity_name);
            mProductQuantityLL = v.findViewById(R.id.ll_product_quantity);
        }


        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setData() {

            // Text is the quantity, a space, then the unit, for example 1 and kg give "1 kg".
            mProductQuantityNameTv.setText(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getQuantity() + " " + getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());

            // Only a flag equal to "1", ignoring case, draws the selected look; any other value
            // gives the unselected look.
            if (getCategory.get(index).getAll_variants().get(getAdapterPosition()).getIs_default().equalsIgnoreCase("1")) {
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_selected);
                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.colorBlack));
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_unselected);

            }



        }

        public void setAction() {
            mProductQuantityLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Make the tapped variant the default one and copy its details onto the product
                    for (int i = 0; i < getCategory.get(index).getAll_variants().size(); i++) {
                        // Resetting all variants to "0" before flagging the tapped one keeps a
                        // single default; tapping the second of two variants leaves only it at
                        // "1".
                        getCategory.get(index).getAll_variants().get(i).setIs_default("0");
                    }
                    // The adapter position is taken when the tap fires, so it matches the row as
                    // it currently sits in the list.
                    getCategory.get(index).getAll_variants().get(getAdapterPosition()).setIs_default("1");
                    getCategory.get(index).setVariant_default_id(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getId());
                    getCategory.get(index).setPrice(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getPrice());
                    getCategory.get(index).setRetail_price(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getRetail_price());
                    getCategory.get(index).setUnit_value(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getQuantity());
                    getCategory.get(index).setUnit(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());
                    getCategory.get(index).setStock_count(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getStock_count());
                    getCategory.get(index).setIn_stock(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());
                    getCategory.get(index).setIn_stock(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getIn_stock());
                    getCategory.get(index).setProduct_image(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getVariant_image());
                    getCategory.get(index).setCart_count(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getCart_count());
                    // Called after all product fields are overwritten, so the other adapter
                    // receives the index of a product that already holds the tapped variant's
                    // values.
                    adapterForSimilerProducts.filterList(index);
                    dialog.dismiss();
                }
            });
        }

    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, matching the per-position view types below.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, RecyclerView pools holders separately for each row and
        // never rebinds one row's holder to another.
        return position;
    }
}
