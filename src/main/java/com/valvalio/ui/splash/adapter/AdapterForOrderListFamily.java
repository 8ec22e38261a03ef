/*
 * Binds cart rows for FamilyDetail.ProductJson items with the same row logic as the order list,
 * but its quantity is a String that is parsed with Integer.parseInt at each use. A null or
 * non-integer quantity therefore throws during binding. Unlike the order-list adapter, it makes no
 * network call and never writes a quantity back to the model. calculatePrice works on a separate
 * ProductDetailModel list passed in by the caller and reports the totals to the host
 * DeliveryOptionActivity.
 */
package com.valvalio.ui.splash.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.ui.splash.activity.DeliveryOptionActivity;
import com.valvalio.webservices.ModelClass.FamilyDetail;
import com.valvalio.webservices.ModelClass.ProductDetailModel;

import java.util.ArrayList;

public class AdapterForOrderListFamily extends RecyclerView.Adapter<AdapterForOrderListFamily.ViewHolder> {

    /**
     * Kept by reference from the caller; each holder reads its own entry by adapter position.
     */
    ArrayList<FamilyDetail.ProductJson> getCategory;
    Context mContext;


    public AdapterForOrderListFamily(Context context, ArrayList<FamilyDetail.ProductJson> products) {
        this.mContext = context;
        this.getCategory = products;

    }

    OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Totals price*qty, retailPrice*qty and qty for the given list, not for this adapter's items;
     * for example, qty 2 at price "30" and retail "40" gives 60.0, 80.0 and 2.
     */
    private void calculatePrice(ArrayList<ProductDetailModel> product_details) {
        Double price = 0.0;
        Double retailPrice = 0.0;
        int itemCount = 0;
        for (int i = 0; i < product_details.size(); i++) {
            String qty = "" + product_details.get(i).getQty();

            if (qty.isEmpty()) {
                qty = "0";
            }
            price = price + Double.parseDouble(product_details.get(i).getPrice()) * Integer.parseInt(qty);
            retailPrice = retailPrice + Double.parseDouble(product_details.get(i).getRetailPrice()) * Integer.parseInt(qty);

            if (qty.length() > 0) {
                itemCount = itemCount + Integer.parseInt(qty);
            }

        }

        ((DeliveryOptionActivity) mContext).GetPrice_Count(price, retailPrice, itemCount);

    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, which is caught here, so the adapter reports 0 rows.
        int count = 0;
        try {
            count = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the family cart row layout; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_cart_family, parent, false);
        return new ViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setData();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means holders are never shared between positions.
        return position;
    }


    /**
     * Same formula as the order list: 45 against 60 gives 25.0, and a number2 of 0 gives Infinity
     * or NaN.
     */
    private Double calPercentage(double number1, double number2) {
        Double val = 0.0;
        val = ((number2 - number1) / number2) * 100;
        return val;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView proName, pro_unit, textBtn, addcartButton, pro_unitprice;
        private ImageView minusBtn, sumBtn;
        private ProgressBar progress;
        private LinearLayout llVisibel;

        public ViewHolder(View view) {
            super(view);
            proName = view.findViewById(R.id.pro_name);
            pro_unit = view.findViewById(R.id.pro_unit);
            minusBtn = view.findViewById(R.id.minus_btn);
            textBtn = view.findViewById(R.id.text_btn);
            sumBtn = view.findViewById(R.id.sum_btn);
            addcartButton = view.findViewById(R.id.addcartButton);
            llVisibel = view.findViewById(R.id.llVisibel);
            progress = view.findViewById(R.id.progress);
            pro_unitprice = view.findViewById(R.id.pro_unitprice);


        }

        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }


        /**
         * For example, price "120" and quantity "2" show "₹ 120" and "2 qty".
         */
        public void setData() {
            pro_unitprice.setText("₹ " + getCategory.get(getAdapterPosition()).getPrice());
            proName.setText(getCategory.get(getAdapterPosition()).getProductName());

            // Text such as "2.0", "" or " 2" makes parseInt throw a NumberFormatException here.
            if (Integer.parseInt(getCategory.get(getAdapterPosition()).getQuantity()) <= 0) {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);

            } else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            }

            if (Integer.parseInt(getCategory.get(getAdapterPosition()).getQuantity()) > 0) {
                int count = Integer.parseInt(getCategory.get(getAdapterPosition()).getQuantity());
                textBtn.setText(String.valueOf(count) + " qty");
                // unit carries the pack size, e.g. "5 Kg" and 2 show "( 5 kg * 2 )".
                pro_unit.setText("( " + getCategory.get(getAdapterPosition()).getUnit().toLowerCase() + " *" + " " + String.valueOf(count) + " )");
                if (count <= 0) {
                    addcartButton.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                } else {
                    addcartButton.setVisibility(View.GONE);
                    llVisibel.setVisibility(View.VISIBLE);
                }

            } else {
                // The parsed value is shown as it stands, with no clamping, so "-1" shows "-1 qty"
                // and "007" shows "7 qty".
                textBtn.setText(String.valueOf(Integer.parseInt(getCategory.get(getAdapterPosition()).getQuantity())) + " qty");
            }

        }

        public void setAction() {
        }


    }
}
