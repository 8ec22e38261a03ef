/*
 * Feeds a spinner with city titles from a list of city beans, one text row per entry. getView
 * builds each row from the bean at that index.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.webservices.ModelClass.SelectCityBean;

import java.util.List;

public class AdapterSelectCity extends BaseAdapter {
    Context context;
    List<SelectCityBean.CityBean> selectCityBeans;

    public AdapterSelectCity(Context ctx, List<SelectCityBean.CityBean> selectCityBeans) {
        context = ctx;
        this.selectCityBeans = selectCityBeans;
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            // A null list makes size() throw, and the catch reports zero entries instead.
            count = selectCityBeans.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return selectCityBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports an id of 0, so ids cannot tell cities apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // context must be an Activity, or this cast throws ClassCastException. A new row is
        // inflated on each call, and the passed-in view is not reused.
        LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
        view = mInflater.inflate(R.layout.spinner_city_list, viewGroup, false);
        TextView names = view.findViewById(R.id.spinner_items_text);
        names.setText(selectCityBeans.get(i).getTitle());
        return view;
    }
}
