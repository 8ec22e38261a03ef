/*
 * Shows a list of notifications in a RecyclerView, one row per entry of the list given to the
 * constructor. Each row holds a title, text, an optional image loaded through Glide and a
 * formatted date. Binding reads the entry at the holder's adapter position rather than the
 * position argument. Clicking a row calls the listener set through setOnItemClickListener, if
 * there is one, with the row view and its position.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.webservices.ModelClass.Notification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {
    private Dialog dialog;
    /**
     * The constructor keeps the caller's list itself, and count and bind read it each time, so any
     * change to it needs a notify call before RecyclerView sees it.
     */
    List<Notification.NotificationsBean> get_notification_data;
    Context mContext;
    OnItemClickListener mItemClickListener;
    public NotificationListAdapter(Context mContext, List<Notification.NotificationsBean> get_notification_data) {
        this.mContext = mContext;
        this.get_notification_data = get_notification_data;
    }
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw NullPointerException, which is caught here, so the list
        // shows zero rows.
        int size = 0;
        try {
            size = get_notification_data.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder built for position
        // 3 is only rebound at position 3.
        return position;
    }
    private void initView() {

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txt_title, txt_description, txt_date;
        private ImageView thumbnail;

        public ViewHolder(View convertView) {
            super(convertView);
            thumbnail = convertView.findViewById(R.id.thumbnail);
            txt_title = convertView.findViewById(R.id.txt_title);
            txt_description = convertView.findViewById(R.id.txt_description);
            txt_date = convertView.findViewById(R.id.txt_date);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }

        }

        /**
         * Every lookup uses getAdapterPosition(), which is why onBindViewHolder passes no position
         * in.
         */
        public void setData() {
            String imagePath = get_notification_data.get(getAdapterPosition()).getImage();
            String addedDate = String.valueOf((get_notification_data.get(getAdapterPosition()).getAdded_on()));
            // The thumbnail is hidden first and shown again only for a non-null, non-empty image
            // path, so rows without an image take no space for it.
            thumbnail.setVisibility(View.GONE);

            txt_title.setText(get_notification_data.get(getAdapterPosition()).getTitle());
            txt_description.setText(get_notification_data.get(getAdapterPosition()).getText());
            if (imagePath != null && !imagePath.isEmpty()) {
                thumbnail.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(get_notification_data.get(getAdapterPosition()).getImage()).into(thumbnail);
            }
            // added_on is a Unix timestamp in seconds
            long seconds = Long.parseLong(addedDate);
            // Multiplying by 1000L turns seconds into the milliseconds Date expects, in long
            // arithmetic; for example 90 becomes 90000. A value that Long.parseLong can't read
            // throws NumberFormatException during bind.
            Date date = new Date(seconds * 1000L);
            // The date is formatted in the device's default time zone as day-month-year with
            // 24-hour time.
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            txt_date.setText(sdfDate.format(date));

        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
