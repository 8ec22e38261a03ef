/*
 * Displays a list of orders, one card per order bean, showing delivery slot and date, order ID,
 * status, order amount, delivery charges and total. The View Details button on each card opens
 * OrderActivity. It passes the tapped row's position and the whole order list, not a single order.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.ui.splash.activity.OrderActivity;
import com.valvalio.webservices.ModelClass.MyAllOrderBean;

import java.io.Serializable;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    Context mContext;

    List<MyAllOrderBean.AllOrderedProductsBean> orderedProductsBeans;
    private Dialog dialog;


    public MyOrderAdapter(Context context, List<MyAllOrderBean.AllOrderedProductsBean> orderedProductsArrayList) {
        // Held by reference; both the rows and the detail intent read from this list.
        orderedProductsBeans = orderedProductsArrayList;
        mContext = context;
    }

    OrderAdapter.OnItemClickListener mItemClickListener;


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView deliverySlot;
        private TextView orderId;
        private TextView status;
        private Button buttonViewDetails;

        private Button buttonCancelOrder;
        private ImageView grogryImg;
        private ImageView statusImg;

        private TextView mPriceTV;
        private TextView mDeliveryChargeTV;
        private TextView mFinalAmtTV;


        public ViewHolder(final View itemView) {
            super(itemView);

            deliverySlot = itemView.findViewById(R.id.delivery_slot);
            mFinalAmtTV = itemView.findViewById(R.id.mFinalAmtTV);
            mDeliveryChargeTV = itemView.findViewById(R.id.mDeliveryChargeTV);
            mPriceTV = itemView.findViewById(R.id.mPriceTV);
            orderId = itemView.findViewById(R.id.order_id);
            status = itemView.findViewById(R.id.status);
            buttonViewDetails = itemView.findViewById(R.id.button_view_details);

            // The listener is set once per holder in the constructor, not on each bind. It reads
            // getAdapterPosition at tap time, so it follows whichever order the holder shows now.
            // That value is -1 (NO_POSITION) if the row has been removed and not yet laid out
            // again.
            buttonViewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderActivity.class);
                    intent.putExtra("position", getAdapterPosition());
                    // The list object must implement Serializable, as ArrayList does, or this cast
                    // throws ClassCastException; its elements must also serialize when the intent
                    // is delivered.
                    intent.putExtra("mDataList", (Serializable) orderedProductsBeans);
                    mContext.startActivity(intent);
                }
            });

        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_order, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A slot of Morning gives "Scheduled for Morning " followed by the delivery date.
        holder.deliverySlot.setText("Scheduled for " + orderedProductsBeans.get(position).getDelivery_slot() + " " + orderedProductsBeans.get(position).getDelivery_date());
        holder.orderId.setText("Order ID : " + orderedProductsBeans.get(position).getOrderID());
        holder.status.setText("Order Status : " + orderedProductsBeans.get(position).getStatus());
        // The amounts are shown exactly as the bean returns them, with no currency or formatting
        // added here.
        holder.mPriceTV.setText(orderedProductsBeans.get(position).getOrder_amount());
        holder.mDeliveryChargeTV.setText(orderedProductsBeans.get(position).getDelivery_charges());
        holder.mFinalAmtTV.setText(orderedProductsBeans.get(position).getTotal_amount());

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, because size() is called here
        // without a guard.
        return orderedProductsBeans.size();
    }


}
