/*
 * Shows the variants of one product as quantity and unit rows in a dialog, and applies the row the
 * user taps to that product. The product comes from the shared list at the index given to the
 * constructor, and the row count and each row's label come from its variant list. A tap resets
 * every variant's default flag to "0", marks the tapped one "1", and copies its id, prices, unit,
 * stock, image and cart count onto the product object the caller also holds. It then calls
 * filterList on the trending adapter made in the constructor and dismisses the dialog.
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

public class ProductQuantityBestSallerAdapter extends RecyclerView.Adapter<ProductQuantityBestSallerAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller; the click handler changes its product and variant objects directly.
     */
    private List<ProductsBeans.ProductsBean> getCategory;

    AdapterTranding adapterTranding;
    private int selectedItem;
    /**
     * Index of the product whose variants fill the dialog, set from the constructor's selectedItem
     * argument and used by every lookup below.
     */
    private int index;
    OnItemClickListener mItemClickListener;
    Dialog dialog;
    RecyclerView recyclerView;

    public ProductQuantityBestSallerAdapter(Context mContext, List<ProductsBeans.ProductsBean> getCategory, int selectedItem,
                                            Dialog dialog, RecyclerView recyclerView) {
        this.context = mContext;
        this.getCategory = getCategory;
        this.index = selectedItem;
        this.dialog = dialog;
        this.recyclerView = recyclerView;

        // Created over the same list and RecyclerView; the click handler calls it after updating
        // the product.
        adapterTranding = new AdapterTranding(mContext,getCategory,recyclerView);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * One view type per position, so RecyclerView reuses a holder only for the same row position.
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
     * Any exception, such as an out-of-range index or a missing variant list, is caught and yields
     * 0 rows; a product with 2 variants gives 2 rows.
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

        // The holder looks up its variant by its own adapter position, not by the position
        // argument.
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


            // Shows quantity, a space, then unit, e.g. quantity 1 and unit kg give "1 kg".
            mProductQuantityNameTv.setText(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getQuantity()+" "+getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());

            // A variant counts as selected only when its flag equals "1", ignoring case; each
            // branch sets both background and text colour so a reused row is fully redrawn.
            if (getCategory.get(index).getAll_variants().get(getAdapterPosition()).getIs_default().equalsIgnoreCase("1")) {
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_selected);
                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.colorBlack));
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_unselected);
            }
        }

        public void setAction() {

            // Taps are caught on the row's LinearLayout, not through the holder's onClick.
            mProductQuantityLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Resetting all flags first leaves exactly one default variant once the tapped
                    // one is set.
                    for (int l=0; l<getCategory.get(index).getAll_variants().size();l++){
                        getCategory.get(index).getAll_variants().get(l).setIs_default("0");
                    }

                    getCategory.get(index).getAll_variants().get(getAdapterPosition()).setIs_default("1");
                    // Each following setter copies one field of the tapped variant onto the
                    // product, so the product now carries that variant's values.
                    getCategory.get(index).setVariant_default_id(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getId());
                    getCategory.get(index).setPrice(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getPrice());
                    getCategory.get(index).setRetail_price(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getRetail_price());
                    getCategory.get(index).setUnit_value(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getQuantity());
                    getCategory.get(index).setUnit(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());
                    getCategory.get(index).setStock_count(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getStock_count());
                    getCategory.get(index).setIn_stock(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());
                    // This call runs after the previous setIn_stock, so the variant's in-stock
                    // value is what the product keeps.
                    getCategory.get(index).setIn_stock(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getIn_stock());
                    getCategory.get(index).setProduct_image(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getVariant_image());
                    getCategory.get(index).setCart_count(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getCart_count());

                    // Called with index itself, after all product fields are set.
                    adapterTranding.filterList(index);

                    // Dismissing here ends the dialog as soon as a variant is picked.
                    dialog.dismiss();
                }
            });
        }
    }

}
