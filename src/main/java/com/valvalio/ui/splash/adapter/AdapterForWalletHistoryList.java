/*
 * Binds a list of wallet history entries to RecyclerView rows inflated from the wallet history
 * layout. The adapter keeps the list it was given. Each ViewHolder reads the HistoryBean at its
 * own adapter position from that list when bound. The entry's type and purpose decide the row's
 * label, amount sign and amount colour.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.webservices.ModelClass.WalletBean;

import java.util.List;

public class AdapterForWalletHistoryList extends RecyclerView.Adapter<AdapterForWalletHistoryList.ViewHolder> {


    Context mContext;
    /**
     * The list passed to the constructor is kept as is, so later changes to it show only after the
     * adapter is notified.
     */
    List<WalletBean.HistoryBean> getOrders;
    private Dialog dialog;
    OnItemClickListener mItemClickListener;

    public AdapterForWalletHistoryList(Context ctx, List<WalletBean.HistoryBean> getOrders) {
        this.mContext = ctx;
        this.getOrders = getOrders;

    }


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public int getItemCount() {
        // If the list is null, the size call throws, the exception is caught, and the count stays
        // 0, so an empty list shows nothing.
        int itemCount = 0;
        try {
            itemCount = getOrders.size();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemCount;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wallet_history, parent, false);

        // Return a new holder instance
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.setData();
        holder.setAction();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row's place rather than the entry
        // itself.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, and RecyclerView reuses a
        // holder only for rows of the same type.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView sendDate,message,amount,account;

        private LinearLayout view;

        public ViewHolder(View itemView) {
            super(itemView);
            sendDate = itemView.findViewById(R.id.send_date);

            view = itemView.findViewById(R.id.view);

            message = itemView.findViewById(R.id.message);

            account = itemView.findViewById(R.id.account);

            sendDate = itemView.findViewById(R.id.send_date);

            amount = itemView.findViewById(R.id.amount);

        }


        @Override
        public void onClick(View v) {
            // A click is forwarded only when a listener has been set through
            // setOnItemClickListener.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setAction() {


        }

        /**
         * Reads the entry at getAdapterPosition, so it must run while the holder is bound.
         */
        public void setData() {
            message.setText("Transaction no. #"+getOrders.get(getAdapterPosition()).getTxn_no());

            sendDate.setText(""+getOrders.get(getAdapterPosition()).getTransaction_at());


            // The type comparison ignores case, and a null type would throw here. For a type of
            // "credit" with against_for "REFERRAL", the row shows "Referral bonus REFERRAL" and
            // the amount 50 shows as " +  ₹ 50" in black.
            if (getOrders.get(getAdapterPosition()).getType().equalsIgnoreCase("CREDIT")){
                if(getOrders.get(getAdapterPosition()).getAgainst_for().equalsIgnoreCase("referral")) {
                    account.setText("Referral bonus " + getOrders.get(getAdapterPosition()).getAgainst_for());
                    amount.setText(" +  \u20b9 " + getOrders.get(getAdapterPosition()).getAmount());
                amount.setTextColor(Color.parseColor("#000000"));
                } else {
                    account.setText("Paid for " + getOrders.get(getAdapterPosition()).getAgainst_for());
                    amount.setText(" +  \u20b9 " + getOrders.get(getAdapterPosition()).getAmount());
                    amount.setTextColor(Color.parseColor("#000000"));

                }

            } else if (getOrders.get(getAdapterPosition()).getType().equalsIgnoreCase("DEBIT")){
                account.setText("Debit for " + getOrders.get(getAdapterPosition()).getAgainst_for());
                amount.setText(" -  \u20b9 "+getOrders.get(getAdapterPosition()).getAmount());

                amount.setTextColor(Color.parseColor("#EF2F53"));

            }
        }

    }

}
