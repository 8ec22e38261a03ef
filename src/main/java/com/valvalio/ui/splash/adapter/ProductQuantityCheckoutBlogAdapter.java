/*
 * Lists the size variants of one product, picked by index from a shared product list, as
 * quantity-and-unit labels inside a dialog. The default variant gets the selected background and
 * white text, and the others get black text on the unselected background. A tap marks that variant
 * as the default and copies its id, prices, unit, stock, image and cart count onto the product. It
 * then passes the index to an AdapterTranding built over the same list and closes the dialog. The
 * list and its products are held by reference, so these changes land in the caller's data.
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

public class ProductQuantityCheckoutBlogAdapter extends RecyclerView.Adapter<ProductQuantityCheckoutBlogAdapter.ViewHolder> {

    private Context context;

    /**
     * Product list from the caller; only the entry at index is read or changed here.
     */
    private List<ProductsBeans.ProductsBean> getCategory;

    private int selectedItem;
    /**
     * Position in getCategory of the product whose variants are listed; fixed for this adapter's
     * lifetime.
     */
    private int index;

    Dialog dialog;
    RecyclerView recyclerView;
    AdapterTranding adapterTranding;

    public ProductQuantityCheckoutBlogAdapter(Context context, List<ProductsBeans.ProductsBean> getCategory, int index,Dialog dialog, RecyclerView recyclerView) {
        this.context = context;
        this.getCategory = getCategory;
        this.index = index;
        this.dialog = dialog;
        this.recyclerView = recyclerView;

        // Built over the same list and RecyclerView, so the index handed to its filterList points
        // at the product this adapter has just changed.
        adapterTranding = new AdapterTranding(context,getCategory,recyclerView);
    }



    ProductQuantityCheckoutBlogAdapter.OnItemClickListener mItemClickListener;



    public void setOnItemClickListener(final ProductQuantityCheckoutBlogAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;

    }

    @Override
    public int getItemCount() {
        int size = 0;
        // Any failure reading the variants, such as an index past the list's end or a null variant
        // list, is printed and leaves the count at 0, so the dialog shows no rows.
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
        // Both helpers read the holder's own adapter position rather than the position argument,
        // and setAction attaches a new click listener on every bind.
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

            // Label is quantity and unit joined by one space; for example, quantity 500 and unit g
            // give "500 g".
            mProductQuantityNameTv.setText(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getQuantity() + " " + getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());

            // The default flag is a string, and only "1", compared ignoring case, counts as
            // selected.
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
                        // Clearing every flag first leaves exactly one set; with A at "1" and B at
                        // "0", tapping B ends with A at "0" and B at "1".
                        getCategory.get(index).getAll_variants().get(i).setIs_default("0");
                    }
                    // getAdapterPosition is read at tap time, so it names the row's current
                    // position, not its position when bound.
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
                    // Runs only after every field is copied, so the other adapter gets the index
                    // once the product already carries the chosen variant's data.
                    adapterTranding.filterList(index);
                    dialog.dismiss();
                }
            });
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position reports its own view type, so RecyclerView never reuses a holder made for one
     * row at another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
