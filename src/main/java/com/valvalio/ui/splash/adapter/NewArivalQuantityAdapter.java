/*
 * Shows the quantity variants of one product inside a dialog and lets the user pick one. The
 * product is the entry at index in the shared list, and each row shows a variant's quantity and
 * unit. A row is highlighted when its is_default flag is "1". Tapping a row makes that variant the
 * only default and copies its price, stock, image and cart count onto the product. It then calls
 * filterList on a NewArivalsAdapter built over the same list and RecyclerView, and dismisses the
 * dialog.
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
import com.valvalio.webservices.ModelClass.NewArivalBean;

import java.util.List;

public class NewArivalQuantityAdapter extends RecyclerView.Adapter<NewArivalQuantityAdapter.ViewHolder> {

    private Context context;
    /**
     * The same list reference is passed to newArivalsAdapter, so changes made in the click handler
     * are seen by both adapters.
     */
    private List<NewArivalBean.ProductsBean> getCategory;
    private int selectedItem;
    /**
     * Selects the product whose variants are listed; every read and write in this adapter goes
     * through getCategory.get(index).
     */
    private int index;
    NewArivalsAdapter newArivalsAdapter;
    Dialog dialog;
    RecyclerView recyclerView;


    public NewArivalQuantityAdapter(Context context, List<NewArivalBean.ProductsBean> getCategory, int index, Dialog dialog, RecyclerView recyclerView) {
        this.context = context;
        this.getCategory = getCategory;
        this.index = index;
        this.dialog = dialog;
        this.recyclerView = recyclerView;
        // Built here over the same list and RecyclerView; it is used only in the row click handler
        // to call filterList.
        newArivalsAdapter = new NewArivalsAdapter(context, getCategory,recyclerView);
    }

    OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        try{

            // If the list, index or variant list is invalid, the exception is caught and the count
            // stays 0, so the dialog shows no rows.
            size = getCategory.get(index).getAll_variants().size();
        }catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_list_dialog, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

            // Both calls read the holder's current adapter position rather than the position
            // argument.
            holder.setData();
            holder.setAction();



    }

    private void initView() {
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type makes each row its own type, so a holder is
        // never reused for a different position.
        return position;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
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
            // The label is quantity and unit joined by a space; for example, quantity 500 and unit
            // g show as "500 g".
            mProductQuantityNameTv.setText(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getQuantity()+" "+getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());
            // The flag is compared with "1" ignoring case; any other value draws the row as
            // unselected.
            if(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getIs_default().equalsIgnoreCase("1")){
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_selected);
                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.white));

            }else {
                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.colorBlack));
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_unselected);
            }


        }

        public void setAction() {
            // The listener is set on the row layout, so a tap anywhere on the highlighted area
            // selects the variant.
            mProductQuantityLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mark the tapped variant as default and copy its details onto the product
                    for(int i = 0; i < getCategory.get(index).getAll_variants().size(); i++){
                        // All flags are cleared first so that only one variant stays default; for
                        // example, with A default and B tapped, A becomes "0" and B becomes "1".
                        getCategory.get(index).getAll_variants().get(i).setIs_default("0");
                    }
                    getCategory.get(index).getAll_variants().get(getAdapterPosition()).setIs_default("1");
                    // The variant's id, price, retail price, quantity, unit, stock, image and cart
                    // count overwrite the product's own fields. They stay on the product after the
                    // dialog closes.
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
                    // The product is updated before filterList runs, so that call sees the new
                    // values; the dialog is dismissed only afterwards.
                    newArivalsAdapter.filterList(index);
                    dialog.dismiss();


                }
            });

        }
    }
}
