/*
 * Lists the products of the user's orders, each row showing the product image, quantity, order id,
 * amounts, delivery date and a four-step status track. onBindViewHolder fills the row through
 * setData and then wires the cancel link through setAction. Confirming the cancel dialog calls
 * Cancel_OrderWebservice, which asks the server to cancel the item. On a success result it sets
 * the local status to CANCEL and rebinds that row, so setData draws the cancelled track. The
 * constructor's list is kept and changed in place, and row clicks go to the listener set through
 * setOnItemClickListener.
 */
package com.valvalio.ui.splash.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valvalio.R;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Cancel_Order;
import com.valvalio.webservices.ModelClass.My_OrderBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    List<My_OrderBean.OrderedProductsBean> order_Product;
    Context mContext;
    OnItemClickListener mItemClickListener;
    private Dialog dialog;

    public OrderAdapter(Context mContext, List<My_OrderBean.OrderedProductsBean> order_Product) {
        this.mContext = mContext;
        this.order_Product = order_Product;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // When the list is null, size() throws NullPointerException; the catch turns that into a
        // count of zero rows.
        int size = 0;
        try {
            size = order_Product.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_currentorder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        My_OrderBean.OrderedProductsBean bean = order_Product.get(position);
        holder.setData();
        holder.setAction(bean);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is only ever rebound at the position it was
        // created for.
        return position;
    }

    /**
     * The position is captured when OK is pressed and used only when the response arrives, so it
     * must still point at the same entry then.
     */
    private void Cancel_OrderWebservice(String ItemID, final int position) {

        Call<List<Cancel_Order>> listCall = RestClient.getInst().Cancel_Order(LocalConstant.getInstance(mContext).getUserId(), ItemID);

        listCall.enqueue(new HttpCallback<List<Cancel_Order>>() {

            @Override
            public void onSuccess(Call<List<Cancel_Order>> call, Response<List<Cancel_Order>> response) {
                if (response.isSuccessful()) {
                    // Only the first element of the body is checked, and its result is compared
                    // case-insensitively with "success"; any other result leaves the row
                    // unchanged.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        response.body().get(0).getMsg();
                        // Setting the status in the list and calling notifyItemChanged rebinds
                        // only this row, where setData takes the CANCEL branch.
                        order_Product.get(position).setStatus("CANCEL");
                        notifyItemChanged(position);

                    }
                } else {
                    // Every unsuccessful HTTP response shows this same toast text, whatever its
                    // status code.
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Cancel_Order>> call, Throwable t) {
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up all the row's views once in the constructor. The Iv_ and Tv_ pairs make up the four
     * status steps in the order pending, confirm, out for delivery, delivered.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView productName;
        private TextView tv_itemWeight;
        private TextView tv_itemamount1;
        private TextView tv_itemorderid1;
        private TextView tv_status;
        private TextView tv_pro_amount;
        private ImageView productImage;
        private ImageView statusImage;
        private TextView tv_order_on1_date;
        private TextView tv_cancel;
        private LinearLayout mCardCV;
        private ImageView Iv_pending, Iv_confirm, Iv_out_deli, Iv_delivered;
        private ProgressBar progressBar;
        private TextView Tv_pending, Tv_confirm, Tv_out_deli, Tv_delivered;
        private TextView Des_d, Des_ofd, Des_con;
        public ViewHolder(View convertView) {
            super(convertView);
            productImage = convertView.findViewById(R.id.pro_image);
            productName = convertView.findViewById(R.id.itemname);
            statusImage = convertView.findViewById(R.id.status_ic);
            tv_status = convertView.findViewById(R.id.status);
            tv_itemWeight = convertView.findViewById(R.id.itemWeight);
            tv_itemorderid1 = convertView.findViewById(R.id.itemorderid1);
            tv_itemamount1 = convertView.findViewById(R.id.itemamount1);
            tv_order_on1_date = convertView.findViewById(R.id.order_on1);
            tv_pro_amount = convertView.findViewById(R.id.pro_amount1);
            mCardCV = convertView.findViewById(R.id.mCardCV);
            tv_cancel = convertView.findViewById(R.id.cancel);
            Iv_pending = convertView.findViewById(R.id.iv_pending);
            Iv_confirm = convertView.findViewById(R.id.iv_confirm);
            Iv_out_deli = convertView.findViewById(R.id.iv_out_delivery);
            Iv_delivered = convertView.findViewById(R.id.iv_delivered);
            Tv_pending = convertView.findViewById(R.id.pending);
            Tv_confirm = convertView.findViewById(R.id.confirm);
            Tv_out_deli = convertView.findViewById(R.id.out_delivery);
            Tv_delivered = convertView.findViewById(R.id.delivered);
            Des_d = convertView.findViewById(R.id.des_d);
            Des_ofd = convertView.findViewById(R.id.des_ofd);
            Des_con = convertView.findViewById(R.id.des_con);
            progressBar = convertView.findViewById(R.id.progressBar);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Passes the whole row view to the listener, not the child that was tapped.
                mItemClickListener.onItemClick(itemView, getPosition());
            }

        }

        public void setData() {

            productName.setText(order_Product.get(getAdapterPosition()).getProduct_name());
            // The progress bar is shown before the image request, and the listener hides it
            // whether the load succeeds or fails.
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(order_Product.get(getAdapterPosition()).getProduct_image())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on and set the error or loaded
                            // drawable on productImage itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(productImage);
            // Concatenating with a String makes setText receive text. A bare int would go to
            // setText(int), which reads it as a resource id.
            tv_itemWeight.setText(order_Product.get(getAdapterPosition()).getQty() + " Qty");
            tv_itemorderid1.setText(order_Product.get(getAdapterPosition()).getOrderID() + "");
            tv_itemamount1.setText(order_Product.get(getAdapterPosition()).getTotal_order_amount() + "");
            tv_order_on1_date.setText(order_Product.get(getAdapterPosition()).getDelivery_date() + "");
            // For a price of 50 and a quantity of 2, this shows "50 X 2".
            tv_pro_amount.setText(order_Product.get(getAdapterPosition()).getPrice() + " X " + order_Product.get(getAdapterPosition()).getQty());

            // The status must be non-null, since every branch calls equalsIgnoreCase on it. A
            // status that matches no branch leaves the track as the layout or an earlier bind left
            // it.
            if (order_Product.get(getAdapterPosition()).getStatus().equalsIgnoreCase("PLACED")) {
                tv_status.setText("Placed");
                tv_cancel.setVisibility(View.VISIBLE);
                // Steps reached so far get ellipse90 and later ones get fill_g; PLACED marks only
                // the first step.
                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_pending);
                Glide.with(mContext).load(R.drawable.fill_g).into(Iv_confirm);
                Glide.with(mContext).load(R.drawable.fill_g).into(Iv_out_deli);
                Glide.with(mContext).load(R.drawable.fill_g).into(Iv_delivered);

            } else if (order_Product.get(getAdapterPosition()).getStatus().equalsIgnoreCase("CONFIRM") ||
                    order_Product.get(getAdapterPosition()).getStatus().equalsIgnoreCase("ALLOCATED")) {
                tv_status.setText("Ongoing");
                // Cancelling stays offered while the item is placed or ongoing.
                tv_cancel.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_pending);
                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_confirm);
                Glide.with(mContext).load(R.drawable.fill_g).into(Iv_out_deli);
                Glide.with(mContext).load(R.drawable.fill_g).into(Iv_delivered);

            } else if (order_Product.get(getAdapterPosition()).getStatus().equalsIgnoreCase("OUT_FOR_DELIVERY")) {
                tv_status.setText("Out for Delivery");
                // From OUT_FOR_DELIVERY on, the cancel link is hidden.
                tv_cancel.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_pending);
                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_confirm);
                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_out_deli);
                Glide.with(mContext).load(R.drawable.fill_g).into(Iv_delivered);

            } else if (order_Product.get(getAdapterPosition()).getStatus().equalsIgnoreCase("PARTIAL_DELIVERED") ||
                    order_Product.get(getAdapterPosition()).getStatus().equalsIgnoreCase("DELIVERED")) {
                tv_cancel.setVisibility(View.GONE);
                tv_status.setText("Delivered");
                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_pending);
                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_confirm);
                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_out_deli);
                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_delivered);

                // Des_d is hidden once the item is delivered, whether partly or fully.
                Des_d.setVisibility(View.GONE);
            } else if (order_Product.get(getAdapterPosition()).getStatus().equalsIgnoreCase("CANCEL")) {
                tv_status.setText("Cancel");
                // A cancelled item reuses the second step to read Cancel and hides the third and
                // fourth steps, so the track ends at two marked steps.
                Tv_confirm.setText("Cancel");
                tv_cancel.setVisibility(View.GONE);
                Tv_out_deli.setVisibility(View.GONE);
                Tv_delivered.setVisibility(View.GONE);

                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_pending);
                Glide.with(mContext).load(R.drawable.ellipse90).into(Iv_confirm);
                // These are hidden rather than drawn with fill_g. No branch sets them visible
                // again, so they stay hidden for this holder.
                Iv_out_deli.setVisibility(View.GONE);
                Iv_delivered.setVisibility(View.GONE);

                // All three Des_ texts are hidden for a cancelled item.
                Des_con.setVisibility(View.GONE);
                Des_d.setVisibility(View.GONE);
                Des_ofd.setVisibility(View.GONE);

            }

        }

        public void setAction(My_OrderBean.OrderedProductsBean bean) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is built on mContext, so that context must be able to show
                    // windows, as an Activity can.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Cancel Order");
                    builder.setMessage("Are you sure that you want to Cancel Order ?");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getAdapterPosition() is read when OK is pressed, so the item id and
                            // position match the row as it stands at that moment.
                            Cancel_OrderWebservice(order_Product.get(getAdapterPosition()).getItemID(), getAdapterPosition());
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });

        }
    }


}
