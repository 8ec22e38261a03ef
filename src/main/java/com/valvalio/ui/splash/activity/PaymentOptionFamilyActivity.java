/*
 * Runs a checkout screen. It reads the product total, delivery charge, retail saving and an
 * optional wallet balance from the launching intent and shows the payable sum. The user can apply
 * a coupon picked in CoupanListActivity and choose cash on delivery, wallet or online payment. The
 * payable TextView is the shared state: coupon handling writes it, and the confirm dialog,
 * callWebservicePayment and onPaymentSuccess read it back by stripping the rupee sign, spaces and
 * commas. Cash on delivery, and a wallet that covers the whole sum, place the order at once;
 * online payment and a wallet shortfall first open Razorpay Checkout and place the order only from
 * onPaymentSuccess.
 */
package com.valvalio.ui.splash.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/**
 * Implements PaymentResultListener because startPayment passes this activity to Checkout.open, so
 * Razorpay reports the outcome to onPaymentSuccess or onPaymentError here.
 */
public class PaymentOptionFamilyActivity extends AppCompatActivity implements PaymentResultListener {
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
    LinearLayout codLl;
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
    String from1;

    /**
     * Coupon code sent with the order; empty until onActivityResult accepts a coupon, and set back
     * to empty by the remove link.
     */
    String promo_code = "";

    /**
     * Discount sent with the order as text, either the getMax_discount value or the computed
     * percentage discount; empty when no coupon is applied.
     */
    String promo_Value = "";
    private TextView delivery_c;
    Double total_price = 0.00;
    /**
     * Chosen payment method, "cod", "wallet" or "online", set by the three option rows; cash on
     * delivery holds until another row is tapped.
     */
    String pay_m = "cod";
    DialogLoader dialogLoader;


    /**
     * Wallet balance with its fractional part dropped; stays 0.0 when the intent has no
     * wallet_amount extra.
     */
    Double wallet_Amount = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);
        initView();
    }

    /**
     * Binds the views, fills the price summary from intent extras and installs the click
     * listeners. The total_price, delivery_charge and retail_price extras are parsed with no null
     * check, so a missing one throws here.
     */
    private void initView() {
        from1 = getIntent().getStringExtra("from");
        dialogLoader = new DialogLoader(this);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home-as-up arrow is handled in onOptionsItemSelected, which routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);

        basketValues=findViewById(R.id.basket_values);
        priceTotal=findViewById(R.id.price_total);
        delivery=findViewById(R.id.delivery);
        initianPromo=findViewById(R.id.initian_promo);
        promoCodeText=findViewById(R.id.promo_code_text);
        applyPromocode=findViewById(R.id.apply_promocode);
        invalidLlPromo=findViewById(R.id.invalid_ll_promo);
        invalidPromo=findViewById(R.id.invalid_promo);
        errorMessage=findViewById(R.id.error_message);
        tryAgain=findViewById(R.id.try_again);
        validLlPromo=findViewById(R.id.valid_ll_promo);
        sucessDiscription=findViewById(R.id.sucess_discription);
        promoAmount=findViewById(R.id.promo_amount);
        remove=findViewById(R.id.remove);
        payableAmount=findViewById(R.id.payable_amount);
        savingAmount=findViewById(R.id.saving_amount);
        codLl=findViewById(R.id.codli);
        imageCod=findViewById(R.id.image_cod);
        cod=findViewById(R.id.cod);
        walletLl=findViewById(R.id.wallet_ll);
        walletImage=findViewById(R.id.wallet_image);
        tv_wallet=findViewById(R.id.wallet);
        online=findViewById(R.id.online);
        onlineImage=findViewById(R.id.online_image);
        tv_online=findViewById(R.id.tv_online);
        payNow=findViewById(R.id.pay_now);
        discount=findViewById(R.id.discount);
        discoutLlPromo=findViewById(R.id.discout_ll_promo);
        delivery_c=findViewById(R.id.delivery_c);
        delivery.setText(getIntent().getStringExtra("delivery_charge"));
        delivery_c.setText("+" + "  " + getIntent().getStringExtra("delivery_charge"));
        // Prices arrive formatted, so the rupee sign, spaces and grouping commas are stripped
        // before parsing. For example "₹ 1,250" and "₹ 40" give 1250 + 40, shown as "₹ 1290.0",
        // because this first write skips NumberFormat.
        double pPrice = Double.parseDouble(getIntent().getStringExtra("total_price").replace("₹","").replace(" ","").replace(",",""));
        double dPrice = Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹","").replace(" ","").replace(",",""));
        double total = pPrice + dPrice;
        priceTotal.setText(getIntent().getStringExtra("total_price"));
        payableAmount.setText("₹ " + total);
        // The coupon list opens with request code 2, and its answer is handled in
        // onActivityResult.
        applyPromocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaymentOptionFamilyActivity.this, CoupanListActivity.class);
                intent.putExtra("from", "payment");
                startActivityForResult(intent,2);
            }
        });
        if (getIntent().getStringExtra("wallet_amount") != null) {
            String walletAmountText= getIntent().getStringExtra("wallet_amount");
            Log.e("wallet amount",walletAmountText+" vgvbhjnjnj");
            // Keeps only the text before the first dot, so "350.75" becomes 350.0; a value with no
            // dot is parsed whole.
            wallet_Amount = Double.parseDouble(walletAmountText.split("\\.")[0]);


        }
        // retail_price is shown as the saving with US grouping, so 1500 appears as "₹ 1,500".
        Double saving = Double.parseDouble(getIntent().getStringExtra("retail_price"));
        String saving_price = NumberFormat.getNumberInstance(Locale.US).format(saving);
        savingAmount.setText("₹ " + saving_price);

        // Pay now only opens a non-cancellable confirmation dialog; the payment or order starts
        // from that dialog's confirm button.
        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(PaymentOptionFamilyActivity.this);
                LayoutInflater inflater = LayoutInflater.from(PaymentOptionFamilyActivity.this);
                View dialogView = inflater.inflate(R.layout.layout_place_order, null);
                dialog.setContentView(dialogView);
                dialog.setCancelable(false);
                Button logout = dialogView.findViewById(R.id.logout_button_logout_popup);
                Button cancel = dialogView.findViewById(R.id.cancel_button_logout_popup);
                logout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Seconds since the epoch serve as the transaction id when no Razorpay
                        // payment is involved; the Razorpay path uses the payment id from
                        // onPaymentSuccess instead.
                        String transId = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                        // With a wallet of 350 and a payable of 1190, the 840 shortfall goes to
                        // Razorpay and the order is placed later from onPaymentSuccess. A wallet
                        // at least equal to the payable sum places the order now, with pay type
                        // "online", pay amount "0" and the whole payable sum as the wallet part.
                        if (pay_m.equalsIgnoreCase("wallet")) {
                            if (wallet_Amount < Double.parseDouble(payableAmount.getText().toString().replace("₹","").replace(" ","").replace(",","") )) {
                                double remain_amount = Double.parseDouble(payableAmount.getText().toString().replace("₹","").replace(" ","").replace(",","")) - wallet_Amount;
                              startPayment(remain_amount);
                            } else {
                                callWebservicePayment("online", "0", Double.parseDouble(payableAmount.getText().toString().replace("₹","").replace(" ","").replace(",","")), getIntent().getStringExtra("delivery_charge"), transId);

                            }

                        } else if (pay_m.equalsIgnoreCase("online")) {
                            Log.e("Pay_Amount",payableAmount.getText().toString().replace("₹","").replace(" ","").replace(",",""));
                            String Pay_amount = payableAmount.getText().toString().replace("₹","").replace(" ","").replace(",","");
                            startPayment(Double.parseDouble(Pay_amount));

                        } else if (pay_m.equalsIgnoreCase("cod")) {
                            // Cash on delivery sends pay amount "0", a wallet part of 0.0 and the
                            // delivery charge with its formatting stripped.
                            callWebservicePayment("cod", "0", 0.0, getIntent().getStringExtra("delivery_charge").replace("₹","").replace(" ","").replace(",",""), transId);

                        }

                        // The dialog closes right after the request or checkout starts, before any
                        // network or Razorpay result comes back.
                        dialog.dismiss();

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // A transparent window background lets the inflated layout's own background show
                // instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        // The three option rows work as one radio group: each tap sets its own image to
        // active_redio, the other two to in_redio, and stores the choice in pay_m.
        // Context.getDrawable(int) needs API 21, which the version checks test for.
        walletLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    imageCod.setImageDrawable(getDrawable(R.drawable.in_redio));
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    walletImage.setImageDrawable(getDrawable(R.drawable.active_redio));
                }  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    onlineImage.setImageDrawable(getDrawable(R.drawable.in_redio));
                }
                pay_m="wallet";
            }
        });

        codLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    imageCod.setImageDrawable(getDrawable(R.drawable.active_redio));
                }
                walletImage.setImageDrawable(getDrawable(R.drawable.in_redio));
                onlineImage.setImageDrawable(getDrawable(R.drawable.in_redio));
                pay_m="cod";

            }
        });

        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    imageCod.setImageDrawable(getDrawable(R.drawable.in_redio));
                }
                walletImage.setImageDrawable(getDrawable(R.drawable.in_redio));
                onlineImage.setImageDrawable(getDrawable(R.drawable.active_redio));
                pay_m="online";

            }
        });

    }
    /**
     * Sends the order to the server. payAmount is the sum paid online, wallet_price the sum taken
     * from the wallet, and transact the transaction or payment id. The grand total is the payable
     * text minus the integer part of delivery_charge, then plus the full dCharge. For example,
     * payable 1190 and delivery "40.50" give 1190 - 40 = 1150, sent as 1150 + 40.5 = 1190.5.
     */
    private void callWebservicePayment(String payType, String payAmount,Double wallet_price,String dCharge,String transact){
        System.out.println(transact);

        Log.e("PPP",priceTotal.getText().toString().replace("₹","").replace(" ","").replace(",","")+" "+payableAmount.getText().toString().replace("₹","").replace(" ","").replace(",","") );
        // priceTotal still holds the original total_price text, so this is the product total
        // before any coupon.
        Double pTprice = Double.parseDouble(priceTotal.getText().toString().replace("₹","").replace(" ","").replace(",",""));
        String[] deliveryParts=getIntent().getStringExtra("delivery_charge").replace("₹","").replace(" ","").replace(",","").split("\\.");

        Double total = Double.parseDouble(payableAmount.getText().toString().replace("₹","").replace(" ","").replace(",","") )- Integer.parseInt(deliveryParts[0]);
              // Arguments in the order Place_orderBeanFamily takes them: user id, delivery id,
              // coupon code and value, product total, grand total, pay type, transaction id, date
              // and time extras, an empty string, the item extra, plain delivery charge, online
              // amount, wallet amount, the fixed "-1", city id and the f_id extra.
              RestClient.getInst().Place_orderBeanFamily(LocalConstant.getInstance(PaymentOptionFamilyActivity.this).getUserId(),
                LocalConstant.getInstance(PaymentOptionFamilyActivity.this).getDeliveryID(),
                promo_code,promo_Value, String.valueOf(pTprice),String.valueOf(total+Double.parseDouble(dCharge.replace("₹","").replace(" ","").replace(",",""))),
                payType,transact, getIntent().getStringExtra("dateSend"),
                getIntent().getStringExtra("timeSend"),
                "", getIntent().getStringExtra("item"), dCharge.replace("₹","").replace(" ","").replace(",",""),
                payAmount, String.valueOf(wallet_price),"-1"
                ,LocalConstant.getInstance(PaymentOptionFamilyActivity.this).getCityID()
                ,getIntent().getStringExtra("f_id")).enqueue(new HttpCallback<List<Place_orderBean>>() {
            @Override
            public void onSuccess(Call<List<Place_orderBean>> call, Response<List<Place_orderBean>> response) {
                // The progress loader is hidden in both callbacks, whatever the outcome.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()){

                    // Only the first element of the returned list is read, so the body must be a
                    // non-empty list; "success" matches in any letter case.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")){
                        // The local cart is cleared and LocalConstant's key is set to "1" before
                        // the popup shows, so leaving through the popup finds an empty cart.
                        deleteTable();
                        LocalConstant.getInstance(PaymentOptionFamilyActivity.this).setKey("1");
                        popupSuccess(String.valueOf(response.body().get(0).getOrderID()));
                    } else {
                        Toast.makeText(PaymentOptionFamilyActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // A non-2xx HTTP status shows the same no-connection message as a network
                    // failure in onError.
                    Toast.makeText(PaymentOptionFamilyActivity.this,"No Internet Connection Available",Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onError(Call<List<Place_orderBean>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(PaymentOptionFamilyActivity.this,"No Internet Connection Available",Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result code is 2 and the returned result is "success"; offer types
        // other than PERCENTAGE and FIXED leave the screen unchanged.
        if (resultCode==2) {
            String result = data.getStringExtra("result");
            if (result.equalsIgnoreCase("success")) {
                String getOffer_type = data.getStringExtra("getOffer_type");
                // Both values come from total_price: PriceTotal feeds the percentage and the FIXED
                // minimum check, and total_ the PERCENTAGE minimum check and the payable.
                Double PriceTotal = Double.parseDouble(getIntent().getStringExtra("total_price").replace("₹","").replace(" ","").replace(",",""));
                double total_ = Double.parseDouble(getIntent().getStringExtra("total_price").replace("₹","").replace(" ","").replace(",",""));
                System.out.println("ggggg==>"+getIntent().getStringExtra("total_price").replace("₹","").replace(" ",""));

                if (getOffer_type.equalsIgnoreCase("PERCENTAGE")) {
                    if (total_ >= Double.parseDouble(data.getStringExtra("min_cart_value"))) {
                        // Percentage discount on the product total only. With getOffer_value 10
                        // and a total of 1250, this is 125.
                        Double percentDiscount = Double.parseDouble(data.getStringExtra("getOffer_value")) / 100 * PriceTotal;
                        // The discount is capped at getMax_discount. With a cap of 100, 125
                        // exceeds it, so the payable becomes 1250 - 100 + 40 = 1190, shown as "₹
                        // 1,190".
                        if (percentDiscount > Double.parseDouble(data.getStringExtra("getMax_discount"))) {
                            validLlPromo.setVisibility(View.VISIBLE);
                            discoutLlPromo.setVisibility(View.VISIBLE);
                            initianPromo.setVisibility(View.GONE);
                            invalidLlPromo.setVisibility(View.GONE);
                            sucessDiscription.setText(data.getStringExtra("getDescription"));
                            Double Payble= total_-Double.parseDouble(data.getStringExtra("getMax_discount"))+Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹","").replace(" ","").replace(",",""));
                            String payable_price = NumberFormat.getNumberInstance(Locale.US).format(Payble);
                            payableAmount.setText("₹ " + payable_price);
                            discount.setText("- " + "₹ " +NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(data.getStringExtra("getMax_discount"))));
                            promoAmount.setText("- " + "₹ " +NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(data.getStringExtra("getMax_discount"))));

                            promo_code = data.getStringExtra("coupan_code");
                            promo_Value = data.getStringExtra("getMax_discount");
                            // Saving is the coupon discount plus retail_price. From here on the
                            // saving text carries a leading "- ", unlike the text set in initView.
                            Double saving = Double.parseDouble(data.getStringExtra("getMax_discount")) + Double.parseDouble(getIntent().getStringExtra("retail_price"));
                            String saving_price = NumberFormat.getNumberInstance(Locale.US).format(saving);
                            savingAmount.setText("- " + "₹ " + saving_price);
                        }

                        else {
                            validLlPromo.setVisibility(View.VISIBLE);
                            discoutLlPromo.setVisibility(View.VISIBLE);
                            initianPromo.setVisibility(View.GONE);
                            invalidLlPromo.setVisibility(View.GONE);
                            sucessDiscription.setText(data.getStringExtra("getDescription"));
                            // Under the cap the computed discount is used as is. At 8 percent of
                            // 1250 that is 100, giving 1250 - 100 + 40 = 1190.
                            Double Payble= total_-percentDiscount+Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹","").replace(" ","").replace(",",""));
                            String payable_price = NumberFormat.getNumberInstance(Locale.US).format(Payble);
                            payableAmount.setText("₹ " + payable_price);
                            discount.setText("- " + "₹ " +NumberFormat.getNumberInstance(Locale.US).format(percentDiscount));
                            promoAmount.setText("- " + "₹ " +NumberFormat.getNumberInstance(Locale.US).format(percentDiscount));

                            promo_code = data.getStringExtra("coupan_code");
                            // String.valueOf of a double, so a discount of 100 is sent as "100.0".
                            promo_Value = String.valueOf(percentDiscount);
                            Double saving = percentDiscount + Double.parseDouble(getIntent().getStringExtra("retail_price"));
                            String saving_price = NumberFormat.getNumberInstance(Locale.US).format(saving);
                            savingAmount.setText("- " + "₹ " + saving_price);

                        }
                        // Removing the coupon rebuilds the pre-coupon payable and saving from the
                        // intent extras and empties both promo fields, so the next order goes
                        // without a coupon. Each accepted coupon installs a new listener that
                        // replaces the previous one.
                        remove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                validLlPromo.setVisibility(View.GONE);
                                initianPromo.setVisibility(View.VISIBLE);
                                invalidLlPromo.setVisibility(View.GONE);
                                discoutLlPromo.setVisibility(View.GONE);
                                Double PPriceTotal = Double.parseDouble(getIntent().getStringExtra("total_price").replace("₹","").replace(" ","").replace(",",""));
                                double dChrge = Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹","").replace(" ","").replace(",",""));
                                double dPprice = PPriceTotal+dChrge;
                                payableAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(dPprice));
                                savingAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(getIntent().getStringExtra("retail_price"))));
                                promo_code="";
                                promo_Value="";
                            }
                        });

                    } else {
                        // Below min_cart_value the invalid panel replaces both the initial and
                        // valid panels, and the saving goes back to plain retail_price.
                        validLlPromo.setVisibility(View.GONE);
                        initianPromo.setVisibility(View.GONE);
                        invalidLlPromo.setVisibility(View.VISIBLE);
                        discoutLlPromo.setVisibility(View.GONE);
                        savingAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(getIntent().getStringExtra("retail_price"))));
                        invalidPromo.setText("Promo Code is Invalid");
                        errorMessage.setText("Oops! This code is applicable only on orders of " + "₹" + data.getStringExtra("min_cart_value")+" and above");
                        tryAgain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This retry opens the coupon list without a "from" extra, while
                                // the first launch passes "payment".
                                Intent intent = new Intent(PaymentOptionFamilyActivity.this, CoupanListActivity.class);
                                startActivityForResult(intent,2);
                            }
                        });
                    }
                } else if (getOffer_type.equalsIgnoreCase("FIXED")) {
                    // A FIXED coupon subtracts getMax_discount unchanged: 1250 - 100 + 40 = 1190.
                    // It needs the product total to reach min_cart_value.
                    if (PriceTotal >= Double.parseDouble(data.getStringExtra("min_cart_value"))) {
                        validLlPromo.setVisibility(View.VISIBLE);
                        initianPromo.setVisibility(View.GONE);
                        invalidLlPromo.setVisibility(View.GONE);
                        discoutLlPromo.setVisibility(View.VISIBLE);
                        sucessDiscription.setText(data.getStringExtra("getDescription"));
                        Double Payble= PriceTotal-Double.parseDouble(data.getStringExtra("getMax_discount"))+Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹","").replace(" ","").replace(",",""));
                        String payable_price = NumberFormat.getNumberInstance(Locale.US).format(Payble);
                        payableAmount.setText("₹ " + payable_price);
                        discount.setText("- " + "₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(data.getStringExtra("getMax_discount"))));
                        promoAmount.setText("- " + "₹ " +NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(data.getStringExtra("getMax_discount"))));
                        promo_code = data.getStringExtra("coupan_code");
                        promo_Value = String.valueOf(data.getStringExtra("getMax_discount"));
                        Double saving = Double.parseDouble(data.getStringExtra("getMax_discount")) + Double.parseDouble(getIntent().getStringExtra("retail_price"));
                        savingAmount.setText("- " + "₹ " + NumberFormat.getNumberInstance(Locale.US).format(saving));
                        remove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                validLlPromo.setVisibility(View.GONE);
                                initianPromo.setVisibility(View.VISIBLE);
                                invalidLlPromo.setVisibility(View.GONE);
                                discoutLlPromo.setVisibility(View.GONE);
                                savingAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(getIntent().getStringExtra("retail_price"))));
                                // Rebuilds the payable from the raw extras, so it matches the
                                // initial figure apart from US grouping, for example "₹ 1,290".
                                double dPrice = Double.parseDouble(getIntent().getStringExtra("total_price").replace("₹","").replace(" ","").replace(",",""));
                                double dChrge = Double.parseDouble(getIntent().getStringExtra("delivery_charge").replace("₹","").replace(" ","").replace(",",""));
                                double douTotal = dPrice+dChrge;
                                payableAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(douTotal));

                                promo_code="";
                                promo_Value="";


                            }
                        });

                    } else {
                        validLlPromo.setVisibility(View.GONE);
                        initianPromo.setVisibility(View.GONE);
                        invalidLlPromo.setVisibility(View.VISIBLE);
                        discoutLlPromo.setVisibility(View.GONE);
                        savingAmount.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(getIntent().getStringExtra("retail_price"))));
                        invalidPromo.setText("Promo Code is Invalid");
                        errorMessage.setText("Oops! This code is applicable only on orders of " + "₹" + data.getStringExtra("min_cart_value")+" and above");
                        tryAgain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This retry passes "from" with the value "from" to the coupon
                                // list.
                                Intent intent=new Intent(PaymentOptionFamilyActivity.this,CoupanListActivity.class).putExtra("from","from");
                                startActivityForResult(intent,2);
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Shows a full-screen, non-cancellable popup after a confirmed order. Its OK area starts
     * HomeActivity and finishes this activity, so Back does not return to the checkout.
     */
    private void popupSuccess(String order_id){


        final Dialog  dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.payment_success_popup,null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        RelativeLayout okSuccess=dialogView.findViewById(R.id.ok_success);
        okSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PaymentOptionFamilyActivity.this,HomeActivity.class);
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

        // The toolbar's up arrow follows the same path as the hardware back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns the value User_Cart_DB holds under the given key, read through a new User_Cart_DB
     * instance.
     */
    public static String getCount(String arAmountKey) {
        String countRows = new User_Cart_DB().getArAmount(arAmountKey);
        return countRows;
    }

    /**
     * Empties the local cart through a new User_Cart_DB instance; the order callback calls it once
     * the server reports success.
     */
    public static void deleteTable() {
        new User_Cart_DB().clearCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loader still showing when the activity is destroyed, so its window does not
        // outlive the activity.
        if (dialogLoader!=null){
            dialogLoader.hideProgressDialog();
        }
    }


    /**
     * Opens Razorpay Checkout for a sum given in rupees; the outcome arrives in onPaymentSuccess
     * or onPaymentError. The sum is scaled by 100 and rounded, so 1190.5 becomes 119050.
     */
    public void startPayment(Double razor_amount) {
        final Checkout co = new Checkout();

        Integer amount=0 ;
        amount =(int) Math.round(razor_amount*100);

        try {
            JSONObject options = new JSONObject();
            // The name and contact prefill come from the user data held in LocalConstant.
            options.put("name", LocalConstant.getInstance(PaymentOptionFamilyActivity.this).getUserName());
            options.put("currency", "INR");
            options.put("amount", String.valueOf(amount));//pass amount in currency subunits
            JSONObject prefill = new JSONObject();
            prefill.put("contact", LocalConstant.getInstance(PaymentOptionFamilyActivity.this).getUserMobile());
            options.put("prefill", prefill);
            co.open(this, options);
        } catch (Exception e) {
            // Any failure while building the options or opening checkout shows a toast, and no
            // order is placed.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Razorpay's payment id s becomes the order's transaction id. pay_m and the payable text are
     * read again here, not saved from startPayment, so their current values decide what is sent.
     * For a wallet of 350 against 1190, the online amount is "840.0" and the wallet part is 350.0;
     * for online the whole payable sum goes as the online amount with a wallet part of 0.00.
     */
    @Override
    public void onPaymentSuccess(String s) {


        try {
            Toast.makeText(this, "Payment Successful: " + s, Toast.LENGTH_SHORT).show();
            if (pay_m.equalsIgnoreCase("wallet")) {
                if (wallet_Amount < Double.parseDouble(payableAmount.getText().toString().replace("₹","").replace(" ","").replace(",","") )) {
                    double remain_amount = Double.parseDouble(payableAmount.getText().toString().replace("₹","").replace(" ","").replace(",","")) - wallet_Amount;

                    callWebservicePayment("online", String.valueOf(remain_amount), wallet_Amount, getIntent().getStringExtra("delivery_charge").replace("₹","").replace(" ","").replace(",",""), s);

                }

            }

            if (pay_m.equalsIgnoreCase("online")) {


                callWebservicePayment("online", payableAmount.getText().toString().replace("₹","").replace(" ","").replace(",",""), 0.00, getIntent().getStringExtra("delivery_charge").replace("₹","").replace(" ","").replace(",",""), s);

            }
        }catch (Exception e){

        }
    }

    /**
     * A failed or cancelled payment only shows the code and message; no order is placed, and the
     * screen stays open for another try.
     */
    @Override
    public void onPaymentError(int i, String s) {
        try {
            Toast.makeText(this, "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();

        }catch (Exception e){

        }
    }
}
