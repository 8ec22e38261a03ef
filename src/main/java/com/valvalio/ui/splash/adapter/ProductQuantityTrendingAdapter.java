/*
 * Shows the variants of one product, the entry at index in the given product list, as tappable
 * quantity-and-unit rows inside a dialog. Each row shows the variant's quantity and unit, and is
 * highlighted when its is_default flag is "1". Tapping a row moves the default flag to that
 * variant and copies its id, prices, unit, stock, image and cart count onto the parent product. It
 * then calls filterList on an AdapterTranding built over the same list and RecyclerView, and
 * closes the dialog. The list reference passed in is stored, so these changes reach anything else
 * that holds the same product objects.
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
import com.valvalio.webservices.ModelClass.AllVariants;
import com.valvalio.webservices.ModelClass.ProductsBeans;

import java.util.List;

public class ProductQuantityTrendingAdapter extends RecyclerView.Adapter<ProductQuantityTrendingAdapter.ViewHolder> {

    /**
     * Checked for null before use, so leaving it unset is allowed.
     */
    OnItemClickListener mItemClickListener;

    private int selectedItem;
    private Context context;
    private List<ProductsBeans.ProductsBean> getCategory;
    /**
     * Selects which product in getCategory this adapter shows, and every lookup goes through
     * getCategory.get(index).
     */
    private int index=0;
    Dialog dialog;
    RecyclerView recyclerView;
    AdapterTranding adapterTranding;

    public  ProductQuantityTrendingAdapter(Context context, List<ProductsBeans.ProductsBean> getCategory,int index,Dialog dialog,RecyclerView recyclerView){
        this.context=context;
        this.getCategory=getCategory;
        this.index=index;
        this.dialog=dialog;
        this.recyclerView=recyclerView;
        // Built over the same list and RecyclerView; it is used only to call filterList after a
        // variant is chosen.
        adapterTranding=new AdapterTranding(context,getCategory,recyclerView);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;

    }
    public interface  OnItemClickListener {
        public  void onItemClick(View view , int Position);
    }

    @Override
    public int getItemCount() {
        int size=0;
        try {
            // Any exception, such as index out of range or a null variant list, is printed and the
            // count stays 0, so the dialog shows no rows instead of crashing.
            size = getCategory.get(index).getAll_variants().size();
        }catch (Exception e){
            e.printStackTrace();
        }

        return size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate ( R.layout.product_item_list_dialog , parent , false);
        return new ViewHolder ( v );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both calls read the variant at getAdapterPosition(), so they depend on the holder being
        // bound to a valid position.
        holder.setData ( );
        holder.setAction ();

    }


    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they stay the same only while the list order does.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView mProductQuantityNameTv;
        LinearLayout mProductQuantityLL;

        public  ViewHolder(View itemView){
            super(itemView);

            mProductQuantityNameTv=itemView.findViewById(R.id.tv_product_quantity_name);
            mProductQuantityLL=itemView.findViewById(R.id.ll_product_quantity);

        }



        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setData() {
            mProductQuantityNameTv.setText ( getCategory.get(index).getAll_variants().get(getAdapterPosition()).getQuantity()+" "+getCategory.get(index).getAll_variants().get(getAdapterPosition()).getUnit());

            // The flag is a string compared to "1" ignoring case; any other value, such as "0",
            // gets the unselected style, and a null flag throws here.
            if(getCategory.get(index).getAll_variants().get(getAdapterPosition()).getIs_default().equalsIgnoreCase("1")){
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_selected);
                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.white));
            }
            else {
                mProductQuantityNameTv.setTextColor(context.getResources().getColor(R.color.colorBlack));
                mProductQuantityLL.setBackgroundResource(R.drawable.draw_product_item_unselected);
            }

        }

        public void setAction() {


            mProductQuantityLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Clearing every flag before setting the tapped one leaves exactly one
                        // variant marked "1".
                        for (int i=0;i<getCategory.get(index).getAll_variants().size();i++){
                            getCategory.get(index).getAll_variants().get(i).setIs_default("0");
                        }
                        getCategory.get(index).getAll_variants().get(getAdapterPosition()).setIs_default("1");
                        // The product's fields mirror the chosen variant; for example, picking a
                        // variant with quantity 500 and unit "g" sets unit_value to 500 and unit
                        // to "g" on the product.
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
                        // Runs after the product is updated, so the refreshed list shows the new
                        // variant, and only then is the dialog closed.
                        adapterTranding.filterList(index);
                        dialog.dismiss();
                }
            });

        }
    }
    private void initView() {

    }

}
