/*
 * Bottom sheet that shows the terms of one offer from string arguments: description, code, maximum
 * discount, minimum cart value and per-user limit. initView reads the arguments during
 * onCreateView, so they must be set before the sheet is shown, and the bundle and its
 * "allowed_user_times" value must be present.
 */
package com.valvalio.ui.splash.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvalio.R;

public class ViewDetailsFragment extends BottomSheetDialogFragment {
    private TextView heading;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private  TextView text4;
    private  TextView text5;




    /**
     * Returns a fragment without arguments; the caller supplies them through setArguments with the
     * keys initView reads.
     */
    public static ViewDetailsFragment newInstance() {
        return new ViewDetailsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_view_details, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        heading = root.findViewById(R.id.heading);
        text1 = root.findViewById(R.id.text1);
        text2 = root.findViewById(R.id.text2);
        text3 = root.findViewById(R.id.text3);
        text4 = root.findViewById(R.id.text4);
        text5 = root.findViewById(R.id.text5);
        Bundle bundle = getArguments();
        heading.setText(bundle.getString("description"));
        // A key missing from the bundle gives null, which string concatenation prints as "null" in
        // the text.
        text1.setText("Use code "+bundle.getString("offer_code")+" to avail this offer");
        text2.setText("Maximum discount of ₹ "+bundle.getString("max_discount"));
        text3.setText("Applicable only on order of ₹ "+bundle.getString("min_cart_value")+" and above");
        // The comparison is on the exact string "0", which hides the per-user line; "2" shows "Can
        // be availed 2 times per user."
        if (!bundle.getString("allowed_user_times").equalsIgnoreCase("0"))
        {
            text4.setVisibility(View.VISIBLE);
            text4.setText("Can be availed "+bundle.getString("allowed_user_times")+" times per user.");
        }else {
            text4.setVisibility(View.GONE);

        }

        text5.setText("Other T&C's may apply.");
    }
}
