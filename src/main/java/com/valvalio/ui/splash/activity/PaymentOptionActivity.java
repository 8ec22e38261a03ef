/*
 * Shows an order's price breakdown from intent extras, lets the user apply a coupon and choose
 * cash on delivery, wallet or online payment, then places the order with the server. Amounts
 * travel as display strings such as "₹ 1,240" in extras and TextViews, so each calculation strips
 * the rupee sign, spaces and commas before parsing, and the text of payableAmount is the running
 * total that the pay step reads back. Coupon results arrive in onActivityResult and rewrite
 * payableAmount, promo_code and promo_Value. Gateway payments go through startPayment and Razorpay
 * Checkout, and onPaymentSuccess then sends the order through callWebservicePayment. A successful
 * order clears the local cart and shows a popup that returns to HomeActivity.
 */
package com.valvalio.ui.splash.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvalio.R;
import com.valvalio.ui.splash.database.User_Cart_DB;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Place_orderBean;
import com.valvalio.webservices.RestClient;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PaymentOptionActivity extends AppCompatActivity implements PaymentResultListener {
    LinearLayout codLl;
    private Toolbar toolbar;
    private TextView basketValues;
    private TextView priceTotal;
    private TextView delivery;
    private LinearLayout initianPromo;
    private TextView promoCodeText;
    private Button applyPromocode;
    private LinearLayout invalidLlPromo;
    private TextView invalidPromo;
    private TextView errorMessage;
    private TextView tryAgain;
    private LinearLayout validLlPromo;
    private TextView sucessDiscription;
    private TextView promoAmount;
    private TextView remove;
    private TextView payableAmount;
    private TextView savingAmount;
    private ImageView imageCod;
    private TextView cod;
    private LinearLayout walletLl;
    private ImageView walletImage;
    private TextView tv_wallet;
    private LinearLayout online;
    private ImageView onlineImage;
    private TextView tv_online;
    private Button payNow;
    private TextView discount;
    private LinearLayout discoutLlPromo;

    /**
     * Empty until a coupon passes its minimum-cart check. They are sent with the order, and the
     * remove handlers reset them to empty.
     */
    String promo_code = "";
    String promo_Value = "";
    DialogLoader dialogLoader;
    Double total_price = 0.0;
    /**
     * Holds "cod", "wallet" or "online" as set by the three option click handlers; it starts as
     * "cod" so paying without touching an option posts a cash-on-delivery order.
     */
    String pay_m = "cod";
    /**
     * Whole-rupee part of the "wallet_amount" extra; it stays 0.0 when that extra is absent.
     */
    Double wallet_Amount = 0.0;
    String from;

    private TextView delivery_c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);

        // All view lookup, price setup and listener wiring happens in initView, so the extras it
        // reads must be present when the activity starts.
        initView();
    }

    private void initView() {

        from = getIntent().getStringExtra("from");
        dialogLoader = new DialogLoader(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        basketValues = findViewById(R.id.basket_values);
        priceTotal = findViewById(R.id.price_total);
        delivery = findViewById(R.id.delivery);
        initianPromo = findViewById(R.id.initian_promo);
        promoCodeText = findViewById(R.id.promo_code_text);
        applyPromocode = findViewById(R.id.apply_promocode);
        invalidLlPromo = findViewById(R.id.invalid_ll_promo);
        invalidPromo = findViewById(R.id.invalid_promo);
        errorMessage = findViewById(R.id.error_message);
        tryAgain = findViewById(R.id.try_again);
        validLlPromo = findViewById(R.id.valid_ll_promo);
        sucessDiscription = findViewById(R.id.sucess_discription);
        promoAmount = findViewById(R.id.promo_amount);
        remove = findViewById(R.id.remove);
        payableAmount = findViewById(R.id.payable_amount);
        savingAmount = findViewById(R.id.saving_amount);
        codLl = findViewById(R.id.codli);
        imageCod = findViewById(R.id.image_cod);
        cod = findViewById(R.id.cod);
        walletLl = findViewById(R.id.wallet_ll);
        walletImage = findViewById(R.id.wallet_image);
        tv_wallet = findViewById(R.id.wallet);
        online = findViewById(R.id.online);
        onlineImage = findViewById(R.id.online_image);
        tv_online = findViewById(R.id.tv_online);
        payNow = findViewById(R.id.pay_now);
        discount = findViewById(R.id.discount);
        discoutLlPromo = findViewById(R.id.discout_ll_promo);
        delivery_c = findViewById(R.id.delivery_c);
        // The raw delivery string, rupee sign included, is shown in both delivery views.
        delivery.setText(getIntent().getStringExtra("delivery_charge"));
        delivery_c.setText("+ " + " " + getIntent().getStringExtra("delivery_charge"));

        // Initial payable amount is subtotal plus delivery, e.g. "₹ 1,200" and "₹ 40" parse to
        // 1200.0 and 40.0, giving 1240.0. Both extras must be present and numeric once stripped,
        // or this line throws and the screen never opens. The result is shown through
        // Double.toString, so it has no grouping commas, unlike the coupon paths that format with
        // NumberFormat.
        Double total = Double.parseDouble(getIntent().getStringExtra("total_price").replace("₹", "").replace(" ", "").replace(",", "")) + Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹", "").replace(" ", "").replace(",", ""));
        priceTotal.setText(getIntent().getStringExtra("total_price"));
        payableAmount.setText("₹ " + total);

        // Opens the coupon list with request code 2; onActivityResult acts on result code 2 and
        // does not check the request code.
        applyPromocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentOptionActivity.this, CoupanListActivity.class);
                intent.putExtra("from", "payment");
                startActivityForResult(intent, 2);
            }
        });
        // Only the part before the first dot is parsed, so "250.75" gives 250.0 and any paise are
        // dropped.
        if (getIntent().getStringExtra("wallet_amount") != null) {
            String walletAmountText = getIntent().getStringExtra("wallet_amount");
            Log.e("wallet amount", walletAmountText + " vgvbhjnjnj");
            wallet_Amount = Double.parseDouble(walletAmountText.split("\\.")[0]);
        }
        // retail_price is parsed without stripping, so it must be a plain number; it is shown with
        // US grouping, e.g. 1500 becomes "₹ 1,500".
        String retail_value = getIntent().getStringExtra("retail_price");
        savingAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(retail_value)));


        // Pay Now asks for confirmation first. The dialog is not cancelable, so only its two
        // buttons close it.
        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(PaymentOptionActivity.this);
                View dialogView = LayoutInflater.from(PaymentOptionActivity.this).inflate(R.layout.layout_place_order, null);
                dialog.setContentView(dialogView);
                dialog.setCancelable(false);
                Button logout = dialogView.findViewById(R.id.logout_button_logout_popup);
                Button cancel_button = dialogView.findViewById(R.id.cancel_button_logout_popup);
                logout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loader is shown before any branch. Server callbacks hide it, and
                        // onPause also hides it when the Checkout screen comes to the front.
                        dialogLoader.showProgressDialog();
                        // Epoch seconds serve as the transaction id only for orders posted
                        // directly from here, which are cash on delivery and a wallet that covers
                        // the full amount. Gateway orders use the id passed to onPaymentSuccess
                        // instead.
                        final String tnxId = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                        // Wallet mode charges only the shortfall through the gateway. With a
                        // payable amount of 1240 and a wallet of 250, startPayment receives 990.0,
                        // and onPaymentSuccess repeats the same comparison to build the order.
                        if (pay_m.equalsIgnoreCase("wallet")) {
                            if (wallet_Amount < Double.parseDouble(payableAmount.getText().toString().replace("₹", "").replace(" ", "").replace(",", ""))) {
                                Double wallet_total = (Double.parseDouble(payableAmount.getText().toString().replace("₹", "").replace(" ", "").replace(",", "")) - wallet_Amount);
                                startPayment(wallet_total);
                            } else {
                                // When the wallet covers the payable amount, the order is posted
                                // with method "online", pay amount "0" and the whole payable value
                                // in the wallet-amount argument. The delivery extra is passed
                                // unstripped because callWebservicePayment strips it itself.
                                callWebservicePayment("online","0", Double.parseDouble(payableAmount.getText().toString().replace("₹", "").replace(" ", "").replace(",", "")), getIntent().getStringExtra("delivery_charge"), tnxId);
                            }
                        } else if (pay_m.equalsIgnoreCase("online")) {
                            Log.e("Pay_Amount", payableAmount.getText().toString().replace("₹", "").replace(" ", "").replace(",", ""));
                            String ipay_amount = payableAmount.getText().toString().replace("₹", "").replace(" ", "").replace(",", "");
                            startPayment(Double.parseDouble(ipay_amount));
                        } else if (pay_m.equalsIgnoreCase("cod")) {
                            // Cash on delivery posts the order right away with a zero pay amount
                            // and a zero wallet amount.
                            callWebservicePayment("cod","0", 0.0, getIntent().getStringExtra("delivery_charge").replace("₹", "").replace(" ", "").replace(",", ""), tnxId);
                        }
                        // The confirmation dialog closes in every branch, while the loader stays
                        // up until a callback or onPause hides it.
                        dialog.dismiss();
                    }
                });
                cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

            }
        });
        // The three option rows behave like a radio group: each one marks its own image active,
        // marks the other two inactive, then records its choice in pay_m. Context.getDrawable(int)
        // exists from API 21, which is why these calls check Lollipop.
        walletLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageCod.setImageDrawable(getDrawable(R.drawable.in_redio));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    walletImage.setImageDrawable(getDrawable(R.drawable.active_redio));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    onlineImage.setImageDrawable(getDrawable(R.drawable.in_redio));
                }
                pay_m = "wallet";
            }
        });
        codLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageCod.setImageDrawable(getDrawable(R.drawable.active_redio));
                }

                walletImage.setImageDrawable(getDrawable(R.drawable.in_redio));

                onlineImage.setImageDrawable(getDrawable(R.drawable.in_redio));
                pay_m = "cod";
            }
        });
        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageCod.setImageDrawable(getDrawable(R.drawable.in_redio));
                }
                walletImage.setImageDrawable(getDrawable(R.drawable.in_redio));
                onlineImage.setImageDrawable(getDrawable(R.drawable.active_redio));
                pay_m = "online";
            }
        });


    }


    /**
     * Builds and sends the place-order request, then reacts to the server reply. It reads the
     * subtotal from priceTotal, which coupons never change, and the payable amount from
     * payableAmount, which they do. Callers give the payment method, the amount charged through
     * the gateway, the wallet share, the delivery charge and a transaction id.
     */
    private void callWebservicePayment(String payment_method,String pay_Amount, Double walletamount, String delivery_p, String tnxId) {
        System.out.println(tnxId);
        Double sub_total = Double.parseDouble(priceTotal.getText().toString().replace("₹", "").replace(" ", "").replace(",", ""));
        // Only the integer part of the delivery charge is kept, e.g. "₹ 40.00" becomes "40.00",
        // which splits to ["40", "00"] and gives 40. A non-integer first part would make
        // Integer.parseInt throw.
        String delivery_ss[] = getIntent().getStringExtra("delivery_charge").replace("₹", "").replace(" ", "").replace(",", "").split("\\.");
        // Delivery is taken back out of the displayed payable amount, e.g. 1240 - 40 = 1200. The
        // grand total argument below then adds the parsed delivery_p back, which sends 1240.
        Double total = (Double.valueOf(Double.parseDouble(payableAmount.getText().toString().replace("₹", "").replace(" ", "").replace(",", "")))) - Integer.parseInt(delivery_ss[0]);
        String key = String.valueOf(-1);
        // Arguments are positional and their order must match RestClient's Place_orderBean method:
        // user id, delivery id, promo code and value, subtotal, grand total, method, transaction
        // id, date, time, an empty string, items, delivery, pay amount, wallet amount, key, city
        // id and saved amount. The request is enqueued, so this method returns before the reply
        // arrives.
        RestClient.getInst().Place_orderBean(LocalConstant.getInstance(PaymentOptionActivity.this).getUserId(),
                LocalConstant.getInstance(PaymentOptionActivity.this).getDeliveryID(),
                promo_code, promo_Value,
                String.valueOf(sub_total),
                String.valueOf(total + Double.parseDouble(delivery_p.replace("₹","").replace(" ","").replace(",",""))),
                 payment_method,
                tnxId,
                getIntent().getStringExtra("dateSend"),
                getIntent().getStringExtra("timeSend"), "",
                getIntent().getStringExtra("item"),
                delivery_p.replace("₹","").replace(" ","").replace(",",""),
                pay_Amount,
                String.valueOf(walletamount),
                key, LocalConstant.getInstance(PaymentOptionActivity.this).getCityID(),
                getIntent().getStringExtra("save_amount")).enqueue(new HttpCallback<List<Place_orderBean>>() {
            @Override
            public void onSuccess(Call<List<Place_orderBean>> call, Response<List<Place_orderBean>> response) {
                // Both callbacks hide the loader first, so it goes away whatever the outcome.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Only the first element of the reply list is read, so a successful body must
                    // hold at least one entry.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // On success the local cart is emptied, the key in LocalConstant is set to
                        // "1", and the server's order id is shown in the success popup.
                        deleteTable();
                        LocalConstant.getInstance(PaymentOptionActivity.this).setKey("1");
                        popupSuccess(String.valueOf(response.body().get(0).getOrderID()));
                    } else {
                        Toast.makeText(PaymentOptionActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-success HTTP status shows the same message as a network failure in
                    // onError.
                    Toast.makeText(PaymentOptionActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Place_orderBean>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(PaymentOptionActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Applies the coupon the list screen returned. The extras must include result, getOffer_type,
     * min_cart_value, getOffer_value, getMax_discount, getDescription and coupan_code. Every
     * calculation starts from the original total_price extra, so a second coupon replaces the
     * first rather than stacking on it. An offer type other than PERCENTAGE or FIXED leaves the
     * screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            if (data.getStringExtra("result").equalsIgnoreCase("success")) {
                // subT and subT1 are parsed from the same extra, so they always hold the same
                // value.
                Double subT = Double.parseDouble(getIntent().getStringExtra("total_price").replace("₹", "").replace(" ", "").replace(",", ""));
                Double subT1 = Double.parseDouble(getIntent().getStringExtra("total_price").replace("₹", "").replace(" ", "").replace(",", ""));
                System.out.println("ggggg==>" + getIntent().getStringExtra("total_price").replace("₹", "").replace(" ", ""));
                // A percentage offer takes getOffer_value percent of the subtotal and caps it at
                // getMax_discount, but only if the subtotal meets min_cart_value.
                if (data.getStringExtra("getOffer_type").equalsIgnoreCase("PERCENTAGE")) {

                    if (subT1 >= Double.parseDouble(data.getStringExtra("min_cart_value"))) {
                        // For example, 10 percent of 1200 is 120.0. Against a maximum of 100 the
                        // cap applies, and a 5 percent offer's 60.0 does not.
                        Double perct = (Double.parseDouble(data.getStringExtra("getOffer_value")) / 100) * subT;
                        if (perct > Double.parseDouble(data.getStringExtra("getMax_discount"))) {
                            validLlPromo.setVisibility(View.VISIBLE);
                            discoutLlPromo.setVisibility(View.VISIBLE);
                            initianPromo.setVisibility(View.GONE);
                            invalidLlPromo.setVisibility(View.GONE);
                            sucessDiscription.setText(data.getStringExtra("getDescription"));
                            // The capped case charges subtotal minus the maximum discount plus
                            // delivery, e.g. 1200 - 100 + 40 = 1140, shown as "₹ 1,140". The pay
                            // step strips the grouping comma again.
                            Double total = subT1 - Double.parseDouble(data.getStringExtra("getMax_discount")) + Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹", "").replace(" ", "").replace(",", ""));
                            payableAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(total));
                            discount.setText("- ₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(data.getStringExtra("getMax_discount"))));
                            promoAmount.setText("- ₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(data.getStringExtra("getMax_discount"))));
                            promo_code = data.getStringExtra("coupan_code");
                            promo_Value = data.getStringExtra("getMax_discount");
                            // Saving shown is the discount plus retail_price; with a coupon the
                            // text gains a leading minus sign.
                            Double saving = Double.parseDouble(data.getStringExtra("getMax_discount")) + Double.parseDouble(getIntent().getStringExtra("retail_price"));
                            savingAmount.setText("- ₹ " + NumberFormat.getNumberInstance(Locale.US).format(saving));
                        } else {
                            validLlPromo.setVisibility(View.VISIBLE);
                            discoutLlPromo.setVisibility(View.VISIBLE);
                            initianPromo.setVisibility(View.GONE);
                            invalidLlPromo.setVisibility(View.GONE);
                            sucessDiscription.setText(data.getStringExtra("getDescription"));
                            // The uncapped case uses the computed percentage, e.g. 1200 - 60 + 40
                            // = 1180. promo_Value then holds the Double's text, such as "60.0".
                            Double total = subT - perct + Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹", "").replace(" ", "").replace(",", ""));
                            payableAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(total));
                            discount.setText("- ₹ " + NumberFormat.getNumberInstance(Locale.US).format(perct));
                            promoAmount.setText("- ₹ " + NumberFormat.getNumberInstance(Locale.US).format(perct));
                            promo_code = data.getStringExtra("coupan_code");
                            promo_Value = String.valueOf(perct);
                            Double saving = (perct + Double.parseDouble(getIntent().getStringExtra("retail_price")));
                            savingAmount.setText("- ₹ " + NumberFormat.getNumberInstance(Locale.US).format(saving));
                        }
                        // Remove restores the uncoupled payable amount, total_price plus delivery,
                        // resets the saving text, and clears the promo fields so the order is sent
                        // without a coupon.
                        remove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                validLlPromo.setVisibility(View.GONE);
                                initianPromo.setVisibility(View.VISIBLE);
                                invalidLlPromo.setVisibility(View.GONE);
                                discoutLlPromo.setVisibility(View.GONE);
                                Double paybleAmount = Double.parseDouble(getIntent().getStringExtra("total_price").replace("₹", "").replace(" ", "").replace(",", "")) + Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹", "").replace(" ", "").replace(",", ""));
                                payableAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(paybleAmount));
                                savingAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(getIntent().getStringExtra("retail_price"))));
                                promo_code = "";
                                promo_Value = "";
                            }
                        });
                    } else {
                        // Below the minimum cart value the invalid panel replaces both the entry
                        // and applied panels, and no promo fields are set.
                        validLlPromo.setVisibility(View.GONE);
                        initianPromo.setVisibility(View.GONE);
                        invalidLlPromo.setVisibility(View.VISIBLE);
                        discoutLlPromo.setVisibility(View.GONE);
                        savingAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(getIntent().getStringExtra("retail_price"))));
                        invalidPromo.setText("Promo Code is Invalid");
                        errorMessage.setText("Oops! This code is applicable only on orders of ₹" + data.getStringExtra("min_cart_value") + " and above");
                        // Try again reopens the coupon list with request code 2, so its result
                        // comes back through this same method.
                        tryAgain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PaymentOptionActivity.this, CoupanListActivity.class);
                                startActivityForResult(intent, 2);
                            }
                        });
                    }
                } else if (data.getStringExtra("getOffer_type").equalsIgnoreCase("FIXED")) {
                    if (subT >= Double.parseDouble(data.getStringExtra("min_cart_value"))) {
                        validLlPromo.setVisibility(View.VISIBLE);
                        initianPromo.setVisibility(View.GONE);
                        invalidLlPromo.setVisibility(View.GONE);
                        discoutLlPromo.setVisibility(View.VISIBLE);
                        sucessDiscription.setText(data.getStringExtra("getDescription"));
                        Double paybleAmount = subT - Double.parseDouble(data.getStringExtra("getMax_discount")) + Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹", "").replace(" ", "").replace(",", ""));
                        payableAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(paybleAmount));
                        discount.setText("- ₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(data.getStringExtra("getMax_discount"))));
                        promoAmount.setText("- ₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(data.getStringExtra("getMax_discount"))));
                        promo_code = data.getStringExtra("coupan_code");
                        promo_Value = String.valueOf(data.getStringExtra("getMax_discount"));
                        Double saving = (Double.parseDouble(data.getStringExtra("getMax_discount")) + Double.parseDouble(getIntent().getStringExtra("retail_price")));
                        savingAmount.setText("- ₹ " + NumberFormat.getNumberInstance(Locale.US).format(saving));
                        // Same reset as the percentage path: the payable amount goes back to
                        // total_price plus delivery and the promo fields are cleared.
                        remove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                validLlPromo.setVisibility(View.GONE);
                                initianPromo.setVisibility(View.VISIBLE);
                                invalidLlPromo.setVisibility(View.GONE);
                                discoutLlPromo.setVisibility(View.GONE);
                                savingAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(getIntent().getStringExtra("retail_price"))));
                                Double paybleAmounts = Double.parseDouble(getIntent().getStringExtra("total_price").replace("₹", "").replace(" ", "").replace(",", "")) + Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹", "").replace(" ", "").replace(",", ""));
                                payableAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(paybleAmounts));
                                promo_code = "";
                                promo_Value = "";
                            }
                        });
                    } else {
                        validLlPromo.setVisibility(View.GONE);
                        initianPromo.setVisibility(View.GONE);
                        invalidLlPromo.setVisibility(View.VISIBLE);
                        discoutLlPromo.setVisibility(View.GONE);
                        savingAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(getIntent().getStringExtra("retail_price"))));
                        invalidPromo.setText("Promo Code is Invalid");
                        errorMessage.setText("Oops! This code is applicable only on orders of ₹" + data.getStringExtra("min_cart_value") + " and above");
                        tryAgain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This relaunch adds a "from" extra, while the percentage path's
                                // try again adds none.
                                Intent intent = new Intent(PaymentOptionActivity.this, CoupanListActivity.class).putExtra("from", "from");
                                startActivityForResult(intent, 2);
                            }
                        });
                    }
                }

            }
        }
    }

    /**
     * Shows the order-placed popup with the order id. Because it cannot be cancelled, its OK row
     * is the only way out, and that row opens HomeActivity and finishes this screen.
     */
    private void popupSuccess(String orderID) {
        final Dialog dialog = new Dialog(PaymentOptionActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(PaymentOptionActivity.this).inflate(R.layout.payment_success_popup, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        RelativeLayout ok = view.findViewById(R.id.ok_success);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaymentOptionActivity.this,HomeActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same route as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes a fresh User_Cart_DB on every call and returns its amount string for the given id.
     */
    public static String getCount(String id) {
        return new User_Cart_DB().getArAmount(id);
    }

    /**
     * Empties the local cart table through a new User_Cart_DB; it runs after the server confirms
     * the order.
     */
    public static void deleteTable() {
        new User_Cart_DB().clearCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dialogLoader is null if the activity is destroyed before initView has run, hence the
        // check.
        if (dialogLoader != null)
            dialogLoader.hideProgressDialog();
    }

    /**
     * Opens Razorpay Checkout for an amount given in rupees. The outcome comes back through
     * onPaymentSuccess or onPaymentError, which this activity implements as the
     * PaymentResultListener.
     */
    public void startPayment(Double walAmount) {
        /*
          You need to pass current activity in order to let Razorpay create CheckoutActivity
         */
        final Activity activity = this;

        final Checkout co = new Checkout();

        // Checkout takes the amount in paise, so rupees are multiplied by 100 and rounded, e.g.
        // 990.0 becomes 99000. Rounding absorbs binary floating-point error in the product.
        Double compAmount = (walAmount * 100);
        Integer finalAmount = (int) Math.round(compAmount);

        try {
            JSONObject options = new JSONObject();
            options.put("name", LocalConstant.getInstance(PaymentOptionActivity.this).getUserName());
            options.put("currency", "INR");
            options.put("amount", String.valueOf(finalAmount));

            // Contact and email are pre-filled from the stored user profile.
            JSONObject prefill = new JSONObject();
            prefill.put("contact", LocalConstant.getInstance(PaymentOptionActivity.this).getUserMobile());
            prefill.put("email", LocalConstant.getInstance(PaymentOptionActivity.this).getUserEmail());

            options.put("prefill", prefill);
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loader whenever the screen loses focus, including when Checkout opens on top
        // of it.
        dialogLoader.hideProgressDialog();
    }

    @Override
    public void onPaymentSuccess(String tnxId) {
        try {
            if (pay_m.equalsIgnoreCase("wallet")) {
                // Repeats the wallet shortfall test from the Pay Now dialog. With a payable amount
                // of 1240 and a wallet of 250, the pay amount "990.0" and the wallet amount 250.0
                // are sent. A wallet that covered the whole amount never reaches the gateway.
                if (wallet_Amount < Double.parseDouble(payableAmount.getText().toString().replace("₹", "").replace(" ", "").replace(",", ""))){
                    Double wallet_total1 = (Double.parseDouble(payableAmount.getText().toString().replace("₹", "").replace(" ", "").replace(",", "")) - wallet_Amount);
                    callWebservicePayment("online",String.valueOf(wallet_total1), wallet_Amount, getIntent().getStringExtra("delivery_charge").replace("₹", "").replace(" ", "").replace(",", ""), tnxId);
                }
            }
            // Online mode sends the whole payable string as the pay amount and no wallet share.
            if (pay_m.equalsIgnoreCase("online")){
                callWebservicePayment("online", payableAmount.getText().toString().replace("₹", "").replace(" ", "").replace(",", ""), 0.0, getIntent().getStringExtra("delivery_charge").replace("₹", "").replace(" ", "").replace(",", ""), tnxId);
            }
        } catch (Exception e) {
            Log.e("PaymentOptionActivity", "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        try {
            Toast.makeText(this, "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("PaymentOptionActivity", "Exception in onPaymentError", e);
        }
    }

}
