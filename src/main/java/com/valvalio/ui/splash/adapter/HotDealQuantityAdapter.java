/*
 * Lists the variants of one deal product, the one at index in the shared product list, as
 * selectable chips inside a dialog. Each chip shows a quantity and unit, and it is highlighted
 * when its variant is flagged as the default. Tapping a chip makes that variant the only default
 * and copies its price, stock, image and cart details onto the product. It then asks the
 * AdapterHotDeal built over the same list and RecyclerView to refresh that index, and closes the
 * dialog. The product list is shared by reference, so these edits are seen by any code holding it.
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
import com.valvalio.webservices.ModelClass.DealsBean;

import java.util.List;

public class HotDealQuantityAdapter extends RecyclerView.Adapter<HotDealQuantityAdapter.ViewHolder> {

    private final List<DealsBean.Product> getCategory;
    List<DealsBean.DealProducts> dealProducts;
    private Context context;

    OnItemClickListener mItemClickListener;
    private int selectedItem;
    /**
     * Position in getCategory of the product whose variants are listed; every row, every tap and
     * the item count go through it.
     */
    private int index;
    Dialog dialog;
    RecyclerView recyclerView;
    AdapterHotDeal adapterHotDeal;

    public HotDealQuantityAdapter(Context context, List<DealsBean.Product> getCategory, int index, Dialog dialog, RecyclerView recyclerView, List<DealsBean.DealProducts> dealProducts) {
        this.context = context;
        this.getCategory = getCategory;
        this.index = index;
        this.dealProducts = dealProducts;
        this.dialog = dialog;
        this.recyclerView = recyclerView;

        // Built once here over the same list, RecyclerView and deal products, so the filterList
        // call after a tap works on the data just edited.
        adapterHotDeal = new AdapterHotDeal(context, getCategory, recyclerView, dealProducts);
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mProductQuantityNameTv;
        LinearLayout mProductQuantityLL;

        public ViewHolder(View itemView) {
            super(itemView);

            mProductQuantityNameTv = itemView.findViewById(R.id.tv_product_quantity_name);

            mProductQuantityLL = itemView.findViewById(R.id.ll_product_quantity);


        }

        public void setData() {

            // The label is the quantity, a space, then the unit; a variant with quantity 500 and
            // unit g reads "500 g".
            mProductQuantityNameTv.setText(getCategory.get(index).getAllVariants().get(getAdapterPosition()).getQuantity() + " " + getCategory.get(index).getAllVariants().get(getAdapterPosition()).getUnit());

            // Only the flag value 1, in any letter case, gets the selected style; any other value
            // gets the unselected one. Both branches set the background and the text color, so a
            // row's look depends only on its own flag.
            if (getCategory.get(index).getAllVariants().get(getAdapterPosition()).getIsDefault().equalsIgnoreCase("1")) {
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_selected);
                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.white));

            } else {


                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.colorBlack));
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_unselected);
            }

        }

        public void setAction() {


            // The listener is set again on every bind and reads getAdapterPosition when tapped, so
            // it acts on the row's current position.
            mProductQuantityLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Make the tapped variant the product's default and copy its details onto the product
                    for (int i = 0; i < getCategory.get(index).getAllVariants().size(); i++) {
                        getCategory.get(index).getAllVariants().get(i).setIsDefault("0");
                    }

                    // This runs after the loop has cleared every flag, so the tapped variant ends
                    // as the only one set to 1; the other order would clear it again.
                    getCategory.get(index).getAllVariants().get(getAdapterPosition()).setIsDefault("1");
                    // These copies keep the product-level fields in step with the new default
                    // variant; the product's unit value takes the variant's quantity.
                    getCategory.get(index).setVariantDefaultId(getCategory.get(index).getAllVariants().get(getAdapterPosition()).getId());
                    getCategory.get(index).setPrice(getCategory.get(index).getAllVariants().get(getAdapterPosition()).getPrice());
                    getCategory.get(index).setRetailPrice(getCategory.get(index).getAllVariants().get(getAdapterPosition()).getRetailPrice());
                    getCategory.get(index).setUnitValue(getCategory.get(index).getAllVariants().get(getAdapterPosition()).getQuantity());
                    getCategory.get(index).setUnit(getCategory.get(index).getAllVariants().get(getAdapterPosition()).getUnit());
                    getCategory.get(index).setStockCount(getCategory.get(index).getAllVariants().get(getAdapterPosition()).getStockCount());
                    getCategory.get(index).setInStock(getCategory.get(index).getAllVariants().get(getAdapterPosition()).getUnit());
                    getCategory.get(index).setInStock(getCategory.get(index).getAllVariants().get(getAdapterPosition()).getInStock());
                    getCategory.get(index).setProductImage(getCategory.get(index).getAllVariants().get(getAdapterPosition()).getVariantImage());
                    getCategory.get(index).setCartCount(getCategory.get(index).getAllVariants().get(getAdapterPosition()).getCartCount());
                    // Runs after every field is copied so the refresh sees the new values; the
                    // dialog is closed only after that.
                    adapterHotDeal.filterList(index);
                    dialog.dismiss();

                }
            });


        }


        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) mItemClickListener.onItemClick(itemView, getPosition());
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.product_item_list_dialog, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.setData();
        holder.setAction();

    }

    /**
     * If index is out of range or the variants list is null, the exception is caught and the
     * dialog shows no chips.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        try {
            size = getCategory.get(index).getAllVariants().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * One view type per position, so a chip view is not reused across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private void initView() {

    }
}
