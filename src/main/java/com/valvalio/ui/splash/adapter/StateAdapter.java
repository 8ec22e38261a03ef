/*
 * Spinner adapter for state beans that shows each bean's name instead of its toString text. The
 * closed spinner and its drop-down rows use the platform's simple text layouts.
 */
package com.valvalio.ui.splash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvalio.webservices.state.StateContentListBean;

import java.util.List;

/**
 * Spinner rows showing each state's name. Row 0 is whatever the caller put there (its
 * "Select State" placeholder).
 */
public class StateAdapter extends ArrayAdapter<StateContentListBean> {

    public StateAdapter(Context context, List<StateContentListBean> states) {
        // The closed view and the drop-down rows use different platform layouts. The root view of
        // both is a TextView, which the casts below depend on.
        super(context, android.R.layout.simple_spinner_item, states);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The base class would write the item's toString here. This replaces it with getName(),
        // both for the closed view and for the drop-down.
        view.setText(getItem(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
