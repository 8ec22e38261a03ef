/*
 * Lets the user top up a wallet balance through the Razorpay checkout. Three preset chips fill the
 * amount field, and the pay button opens checkout with that amount. The activity itself receives
 * the checkout result as its PaymentResultListener. On success, the payment id and the amount
 * still in the field are posted to the server with the user id. The balance from the reply then
 * replaces the one shown at start-up from local storage.
 */
package com.valvalio.ui.splash.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvalio.R;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Add_walletBean;
import com.valvalio.webservices.RestClient;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WalletActivity extends AppCompatActivity implements PaymentResultListener {

    private static final String TAG = WalletActivity.class.getSimpleName();
    /**
     * Preset amount chips; after any tap the tapped chip is drawn highlighted and the other two go
     * back to the outlined style.
     */
    private TextView add200,add400,add500;
    /**
     * Holds the amount in rupees; it is read when checkout opens and read again when the server is
     * told of the payment, so its text at success time is the amount reported.
     */
    private EditText editAmount;
    private Button pay;
    private TextView balence;
    DialogLoader dialogLoader;
    ImageView back_button_wallet;
    private TextView slidingTextMarquee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initView();

        // Each chip listener highlights its own chip, restores the outlined style on the other two
        // and writes its fixed amount into the field; the three handlers differ only in which chip
        // plays which role.
        add200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view == add200){
                    add200.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_background_red));
                    add200.setTextColor(Color.parseColor("#FFFFFF"));
                    add400.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_layout));
                    add400.setTextColor(Color.parseColor("#68AD05"));
                    add500.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_layout));
                    add500.setTextColor(Color.parseColor("#68AD05"));

                    editAmount.setText("200");
                }

            }
        });

        add400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view == add400){
                    add400.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_background_red));
                    add400.setTextColor(Color.parseColor("#FFFFFF"));
                    add200.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_layout));
                    add200.setTextColor(Color.parseColor("#68AD05"));
                    add500.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_layout));
                    add500.setTextColor(Color.parseColor("#68AD05"));

                    editAmount.setText("400");
                }

            }
        });

        add500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view == add500){
                    add500.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_background_red));
                    add500.setTextColor(Color.parseColor("#FFFFFF"));
                    add200.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_layout));
                    add200.setTextColor(Color.parseColor("#68AD05"));
                    add400.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_layout));
                    add400.setTextColor(Color.parseColor("#68AD05"));
            editAmount.setText("500");
                }

            }
        });

    }

    /**
     * Finds the views, wires the back and pay buttons, and shows the balance kept in LocalConstant
     * until a top-up reply replaces it.
     */
    private void initView() {
        back_button_wallet=findViewById(R.id.back_button_wallet);
        add200=findViewById(R.id.add_200);
        add400=findViewById(R.id.add_400);
        add500=findViewById(R.id.add_500);
        editAmount=findViewById(R.id.edit_amount);
        pay=findViewById(R.id.pay);
        dialogLoader=new DialogLoader(this);
        balence=findViewById(R.id.balence);

        back_button_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This is the locally stored balance, which WalletHistoryActivity refreshes from the
        // server after each history fetch.
        balence.setText("Total Wallet balance ₹ " + LocalConstant.getInstance(WalletActivity.this).getUserWallet());

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checkout opens only for a non-empty amount above zero; a blank field or an entry
                // of 0 does nothing.
                if (!(editAmount.getText().toString().isEmpty())) {
                    if (Double.parseDouble(editAmount.getText().toString()) > 0) {
                        startPayment();
                    }
                }

            }
        });

        // Looks up the same balance view again; a TextView set to marquee only scrolls its text
        // while it is selected.
        slidingTextMarquee = findViewById(R.id.balence);
        slidingTextMarquee.setSelected(true);


    }

    /**
     * Reports a completed payment to the server with the user id, the amount still in the field
     * and the checkout payment id, showing a progress dialog while the request runs.
     */
    private void callWebservice(String razorpayPaymentId) {
        dialogLoader.showProgressDialog();
        RestClient.getInst().Add_walletBean(LocalConstant.getInstance(getApplicationContext()).getUserId(), editAmount.getText().toString(), razorpayPaymentId).enqueue(new HttpCallback<List<Add_walletBean>>() {
            @Override
            public void onSuccess(Call<List<Add_walletBean>> call, Response<List<Add_walletBean>> response) {
                dialogLoader.hideProgressDialog();
                // Only the first list element is read; its result field decides between updating
                // the balance and just showing the server message.
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // Clearing the field after success keeps a later pay tap from starting
                        // with the old amount already filled in.
                        editAmount.setText("");
                        Toast.makeText(WalletActivity.this, response.body().get(0).getMsg(), Toast.LENGTH_SHORT).show();
                        // From here on the shown balance comes from the server reply rather than
                        // from local storage.
                        balence.setText("Total Wallet balance ₹ " + response.body().get(0).getWallet());
                    } else {
                        Toast.makeText(WalletActivity.this, response.body().get(0).getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }

            // Request failures hide the loader and show the same connection message as an
            // unsuccessful HTTP status.
            @Override
            public void onError(Call<List<Add_walletBean>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }


        });


    }

    /**
     * Builds the checkout options from the stored user profile and opens the Razorpay screen; the
     * result arrives later through onPaymentSuccess or onPaymentError.
     */
    public void startPayment() {
        final Checkout co = new Checkout();

        // Razorpay expects the amount in paise
        double paise = Double.parseDouble(editAmount.getText().toString()) * 100;
        // Rounding instead of a plain cast stops a product that lands just under a whole number
        // from losing one paise, e.g. 250.5 rupees becomes 25050.
        Integer amount = (int) Math.round(paise);

        try {
            JSONObject options = new JSONObject();
            options.put("name", LocalConstant.getInstance(WalletActivity.this).getUserName());
            options.put("image", "https://cdn.shop.example/logo.jpg");
            options.put("currency", "INR");

            // The amount is sent as a string of whole paise.
            options.put("amount", String.valueOf(amount));

            JSONObject theme = new JSONObject("{color: '#76b51b'}");
            options.put("theme", theme);
            // Prefill lets checkout show the stored mobile number and email so the user does not
            // have to type them.
            JSONObject prefill = new JSONObject();
            prefill.put("contact", LocalConstant.getInstance(WalletActivity.this).getUserMobile());
            prefill.put("email", LocalConstant.getInstance(WalletActivity.this).getUserEmail());
            options.put("prefill", prefill);

            co.open(this, options);


        } catch (
                Exception e) {
            // Any failure while building the options or opening checkout is shown as a toast, and
            // the user stays on the amount screen.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Checkout calls this with the payment id; the server call that follows is what returns the
     * new wallet balance.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentId) {
        try {
            callWebservice(razorpayPaymentId);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }
    @Override
    public void onPaymentError(int i, String s) {
        // Payment failed - Show error message
        try {
            // Shows the checkout error code and description; nothing is sent to the server for a
            // failed payment.
            Toast.makeText(this, "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

}
