/*
 * Wraps a single progress dialog built once in the constructor from a layout holding an
 * indeterminate progress bar. The dialog has no title and a transparent background. Callers reuse
 * that one instance, pairing showProgressDialog with hideProgressDialog.
 */
package com.valvalio.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.valvalio.R;

public class DialogLoader {

    private Context context;
    private LayoutInflater layoutInflater;

    private AlertDialog.Builder dialogBuilder;
    private AlertDialog alertDialog;

    public DialogLoader(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        initDialog();
    }

    private void initDialog() {

        dialogBuilder = new AlertDialog.Builder(context);
        View v = layoutInflater.inflate(R.layout.layout_progress_dialog, null);
        // dialog not cancelable
        dialogBuilder.setView(v);
        // Back presses and outside taps cannot close it, so callers must call hideProgressDialog.
        dialogBuilder.setCancelable(false);
        ProgressBar pb = v.findViewById(R.id.dialog_progressBar);
        pb.setIndeterminate(true); // indeterminate mode
        alertDialog = dialogBuilder.create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background shows only the inflated layout, without the default dialog
        // frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showProgressDialog() {
        alertDialog.show();
    }

    public void hideProgressDialog() {
        alertDialog.dismiss();
    }
}
