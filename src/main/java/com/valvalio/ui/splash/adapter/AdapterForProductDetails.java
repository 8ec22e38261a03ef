/*
 * Lists the variants of one product as selectable cards, each showing weight, price, a
 * struck-through MRP and a discount percent. Tapping a card marks that variant as the only default
 * and copies its fields into the parent ProductBean. The same tap updates the qty label and
 * switches between the count_zero and ll_show views, which belong to the host screen and come in
 * through the constructor. After that, the host's RecyclerViewClickListener is called and every
 * card is rebound so each background matches the new default. Because the ProductBean is mutated
 * in place, the caller sees the selected variant's values through the same object.
 */
package com.valvalio.ui.splash.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.webservices.ModelClass.Product_detailBean;

public class AdapterForProductDetails extends RecyclerView.Adapter<AdapterForProductDetails.ViewHolder> {

    AdapterForProductList adapterForProductList;
    /**
     * Called after every variant selection without a null check, so it must be supplied.
     */
    public RecyclerViewClickListener mListener;
    /**
     * View owned by the host screen; it is shown when the selected variant's cart count is zero or
     * less.
     */
    Button count_zero;
    LinearLayout ll_show;
    TextView qty;


    private Context context;
    /**
     * The product whose variant list backs the rows; a selection overwrites its price, unit,
     * stock, image and cart-count fields.
     */
    private Product_detailBean.ProductBean getProducty;


    public AdapterForProductDetails(Context context, Product_detailBean.ProductBean getProducty, Button count_zero, LinearLayout ll_show, TextView qty,RecyclerViewClickListener mListener) {
        this.context = context;
        this.getProducty = getProducty;
        this.count_zero = count_zero;
        this.ll_show = ll_show;
        this.mListener = mListener;
        this.qty = qty;
    }

    OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // A null product or null variant list makes this throw, which is caught here, so no
            // rows are shown.
            count = getProducty.getAll_variants().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_product_detail_adater, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // setAction attaches a new click listener on every bind, replacing the previous one.
        holder.setData();
        holder.setAction();
    }

    /**
     * For example, price 45 and retail 60 give 25.0, which setData rounds to "25%off"; a retail
     * price of 0 yields Infinity or NaN.
     */
    private Double calPercentage(double number1, double number2) {
        Double val = 0.0;
        val = ((number2 - number1) / number2) * 100;
        return val;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder only ever shows the same position.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView pecentage, weight, mrp, price;
        ImageView check_btn;
        private LinearLayout llProductQuantity;

        public ViewHolder(View view) {
            super(view);

            llProductQuantity = view.findViewById(R.id.ll_product_quantity);
            pecentage = view.findViewById(R.id.pecentage);
            weight = view.findViewById(R.id.weight);
            price = view.findViewById(R.id.price);
            mrp = view.findViewById(R.id.mrp);
            check_btn = view.findViewById(R.id.check_btn);

        }

        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }


        public void setData() {

            // For example, quantity "1" and unit "KG" show "1 kg".
            weight.setText(getProducty.getAll_variants().get(getAdapterPosition()).getQuantity() + " " + getProducty.getAll_variants().get(getAdapterPosition()).getUnit().toLowerCase());
            price.setText("Rs. " + getProducty.getAll_variants().get(getAdapterPosition()).getPrice());
            mrp.setText("MRP: Rs. " + getProducty.getAll_variants().get(getAdapterPosition()).getRetail_price());
            // ORing the flag in keeps the existing paint flags and adds strike-through.
            mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Both the price and the retail price must parse as doubles, or binding throws a
            // NumberFormatException.
            Double percentage = calPercentage(Double.parseDouble(getProducty.getAll_variants().get(getAdapterPosition()).getPrice()), Double.parseDouble(getProducty.getAll_variants().get(getAdapterPosition()).getRetail_price()));
            pecentage.setText(String.valueOf(Math.round(percentage)) + "%off");

            // Only "1" marks the card as selected; "0" or any other value shows the inactive
            // style.
            String selected = getProducty.getAll_variants().get(getAdapterPosition()).getIs_default();
            if (selected.equalsIgnoreCase("1")) {
                llProductQuantity.setBackgroundResource(R.drawable.category_bg_green);
                check_btn.setBackgroundResource(R.drawable.check_active);
            } else {
                llProductQuantity.setBackgroundResource(R.drawable.card_bg);
                check_btn.setBackgroundResource(R.drawable.check_inactive);
            }

            // When the price is not below retail, such as 60 against 60 giving 0, the percent and
            // MRP are hidden because there is no discount.
            if (percentage <= 0) {
                pecentage.setVisibility(View.GONE);
                mrp.setVisibility(View.GONE);
            } else {
                pecentage.setVisibility(View.VISIBLE);
                mrp.setVisibility(View.VISIBLE);
            }


        }

        public void setAction() {
            llProductQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every flag first, so exactly one variant ends up marked "1".
                    for (int i = 0; i < getProducty.getAll_variants().size(); i++) {
                        getProducty.getAll_variants().get(i).setIs_default("0");
                    }
                    getProducty.getAll_variants().get(getAdapterPosition()).setIs_default("1");

                    // Copies the chosen variant into the product. Its quantity goes into unit
                    // value, and the second setIn_stock call overwrites the first, so the stored
                    // in-stock value comes from getIn_stock.
                    getProducty.setVariant_default_id(getProducty.getAll_variants().get(getAdapterPosition()).getId());
                    getProducty.setPrice(getProducty.getAll_variants().get(getAdapterPosition()).getPrice());
                    getProducty.setRetail_price(getProducty.getAll_variants().get(getAdapterPosition()).getRetail_price());
                    getProducty.setUnit_value(getProducty.getAll_variants().get(getAdapterPosition()).getQuantity());
                    getProducty.setUnit(getProducty.getAll_variants().get(getAdapterPosition()).getUnit());
                    getProducty.setStock_count(getProducty.getAll_variants().get(getAdapterPosition()).getStock_count());
                    getProducty.setIn_stock(getProducty.getAll_variants().get(getAdapterPosition()).getUnit());
                    getProducty.setIn_stock(getProducty.getAll_variants().get(getAdapterPosition()).getIn_stock());
                    getProducty.setProduct_image(getProducty.getAll_variants().get(getAdapterPosition()).getVariant_image());
                    getProducty.setCart_count(getProducty.getAll_variants().get(getAdapterPosition()).getCart_count());
                    System.out.println("==jjj==" + getProducty.getAll_variants().get(getAdapterPosition()).getCart_count());

                    // The qty label shows the variant's cart count as plain text, e.g. "0".
                    qty.setText(getProducty.getAll_variants().get(getAdapterPosition()).getCart_count() + "");
                    // A positive cart count shows the quantity controls and hides count_zero; zero
                    // or less does the reverse.
                    if (getProducty.getCart_count() > 0) {
                        System.out.println("==jjj==" + getProducty.getCart_count());
                        count_zero.setVisibility(View.GONE);
                        ll_show.setVisibility(View.VISIBLE);

                    } else {
                        System.out.println("===kkk=" + getProducty.getCart_count());
                        count_zero.setVisibility(View.VISIBLE);
                        ll_show.setVisibility(View.GONE);

                    }
                    // The host gets the card view, the position and an empty category id before
                    // the list is refreshed.
                    mListener.onClickListener(ViewHolder.this.itemView, getAdapterPosition(), "");
                    // The full refresh rebinds every card, so the old default loses its green
                    // background and check mark.
                    notifyDataSetChanged();
                }
            });

        }


    }


    /**
     * Callback to the host when a variant is picked; this adapter always passes "" as the third
     * argument.
     */
    public interface RecyclerViewClickListener {
        public void onClickListener(View v, int position, String categoryId);
    }
}
