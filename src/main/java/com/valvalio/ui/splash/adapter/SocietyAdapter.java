package com.valvalio.ui.splash.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.webservices.ModelClass.SocietyListBean;

import java.util.List;

/**
 * Spinner adapter that shows each society's name from the given list.
 */
public class SocietyAdapter extends BaseAdapter {

    Context context;
    List<SocietyListBean.AllSocietyBean> societyListBeans;

    public  SocietyAdapter(Context context,List<SocietyListBean.AllSocietyBean> societyListBeans){
        this.context=context;
        this.societyListBeans=societyListBeans;
    }

    @Override
    public int getCount() {
        return societyListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return societyListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

        /**
         * A new row is inflated on every call, and convertView is not reused. context must be an
         * Activity, or the cast throws ClassCastException.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // create a new view of my layout and inflate it in the row
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.spinner_item_add_society, parent, false);

            TextView tvItemsText = convertView.findViewById(R.id.spinner_items_text);

            tvItemsText.setText(societyListBeans.get(position).getName());

            // return the entire view
            return convertView;
        }

}
