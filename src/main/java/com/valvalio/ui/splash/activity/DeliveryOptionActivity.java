/*
 * Shows the order review step before payment: it lists the cart products passed in the launching
 * intent, sums their price and retail price, and shows the saving and the payable totals. The
 * address and time-slot pickers are opened for a result after a request code is written into the
 * shared LocalConstant store, and the chosen address is read back from that same store. A
 * delivery-charge request fills wallet_amount. The continue button forwards the cart JSON, the
 * slot and the totals to PaymentOptionActivity only when the order exceeds 200, an address exists
 * and a slot is chosen.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterForOrderList;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.GetPriceListener;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.CartItemModel;
import com.valvalio.webservices.ModelClass.Delivery_charge;
import com.valvalio.webservices.ModelClass.ProductDetailModel;
import com.valvalio.webservices.RestClient;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * GetPrice_Count is the listener hook that replaces the totals computed in initView and refreshes
 * the summary fields.
 */
public class DeliveryOptionActivity extends AppCompatActivity implements GetPriceListener {
    private Toolbar toolbar;
    private Button changeAddress;
    private TextView addressText;
    private RecyclerView recyclerview;
    private TextView personName, mobile, pincode, state, village, price, priceTotal, delivery, payableAmount, totalPrice;
    private Button continueBtn;
    /**
     * Replaced in onCreate by the "retorantModel" extra; initView iterates it, so that extra must
     * be present.
     */
    ArrayList<ProductDetailModel> productListBean = new ArrayList<>();
    ArrayList<CartItemModel> cartItem = new ArrayList<>();
    /**
     * Both codes are written to LocalConstant before a picker opens, and onActivityResult compares
     * them against the returned result code.
     */
    int deliver_code = 200;
    int timeSlotPick = 100;
    private LinearLayout llTimeSlot;
    private TextView timeSlot;
    /**
     * An empty dateSend means no slot has been picked yet, which makes the continue button open
     * the slot picker instead of payment.
     */
    String dateSend = "", timeSend = "";
    Double priceSum = 0.0, retailPrice = 0.0;
    private TextView saveAmount;
    /**
     * wallet_amount stays null until the delivery-charge request succeeds, and it is forwarded to
     * payment as is.
     */
    String save_amount, delivery_charge, wallet_amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_option);
        // Unchecked cast of the serialized cart list sent by the launching screen.
        productListBean = (ArrayList<ProductDetailModel>) getIntent().getSerializableExtra("retorantModel");
        initView();
        addressText.setText(LocalConstant.getInstance(this).getDelivery_location());
        llTimeSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This click uses deliver_code as the request code, but onActivityResult branches
                // on the result code, so the slot is still handled when the picker returns
                // timeSlotPick.
                LocalConstant.getInstance(DeliveryOptionActivity.this).setCode(timeSlotPick);
                startActivityForResult(new Intent(DeliveryOptionActivity.this, PickupAddressActivity.class), deliver_code);
            }
        });

        changeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LocalConstant.getInstance(DeliveryOptionActivity.this).setCode(deliver_code);
                LocalConstant.getInstance(DeliveryOptionActivity.this).setAddressSelectionType("Search for delivery location");
                startActivityForResult(new Intent(DeliveryOptionActivity.this, SearchDeliveryLocation.class), deliver_code);
            }
        });
    }


    /**
     * Binds the views, fills the summary from the "total_price" and "sum" extras, builds cartItem,
     * wires the continue button and then starts the delivery-charge request.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);

        changeAddress = findViewById(R.id.change_address);
        addressText = findViewById(R.id.address_text);
        recyclerview = findViewById(R.id.recyclerview);
        mobile = findViewById(R.id.mobile);
        pincode = findViewById(R.id.pincode);
        state = findViewById(R.id.state);
        price = findViewById(R.id.price);
        priceTotal = findViewById(R.id.price_total);
        delivery = findViewById(R.id.delivery);
        payableAmount = findViewById(R.id.payable_amount);
        totalPrice = findViewById(R.id.total_price);
        continueBtn = findViewById(R.id.continueBtn);
        totalPrice.setText(getIntent().getStringExtra("total_price"));
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);

        price.setText("Price(" + getIntent().getStringExtra("sum") + " items)");
        priceTotal.setText(getIntent().getStringExtra("total_price"));
        payableAmount.setText(getIntent().getStringExtra("total_price"));
        // Strips the rupee sign and grouping commas, e.g. "₹ 1,250" becomes "1250" and totalAmt
        // 1250; a value with a decimal part makes Integer.parseInt throw.
        String value = getIntent().getStringExtra("total_price").replace("₹", "").replace(",", "").trim();
        totalAmt = Integer.parseInt(value);
        final AdapterForOrderList adapterForOrderList = new AdapterForOrderList(this, productListBean);
        recyclerview.setAdapter(adapterForOrderList);
        llTimeSlot = findViewById(R.id.ll_time_slot);
        timeSlot = findViewById(R.id.time_slot);
        saveAmount = findViewById(R.id.save_amount);
        // Prices arrive as strings and are multiplied by quantity, e.g. price "40", retail "50",
        // qty 2 adds 80 and 100. save_amount is reformatted on each pass, so it ends as the
        // cumulative saving, and it stays null for an empty list.
        for (int i = 0; i < productListBean.size(); i++) {
            String qty = String.valueOf(productListBean.get(i).getQty());
            priceSum = priceSum + Double.parseDouble(productListBean.get(i).getPrice()) * Integer.parseInt(qty);
            retailPrice = retailPrice + Double.parseDouble(productListBean.get(i).getRetailPrice()) * Integer.parseInt(qty);
            NumberFormat myFormat = NumberFormat.getNumberInstance(Locale.US);
            save_amount = myFormat.format(retailPrice - priceSum);
            cartItem.add(new CartItemModel(productListBean.get(i).getId(), productListBean.get(i).getProductID(), String.valueOf(productListBean.get(i).getQty())));
        }

        // The JSON here is only printed; the continue button serializes cartItem again when it
        // hands off to payment.
        String json = new Gson().toJson(cartItem);
        System.out.println("cartItem==>" + json);
        NumberFormat myFormat = NumberFormat.getNumberInstance(Locale.US);
        // Overwrites the raw extra shown earlier with the computed sum; Locale.US grouping gives,
        // e.g., 1250.5 as "1,250.5".
        totalPrice.setText("₹ " + myFormat.format(priceSum));
        NumberFormat myFormat1 = NumberFormat.getNumberInstance(Locale.US);
        saveAmount.setText("Saved ₹ " + myFormat1.format(retailPrice - priceSum));

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses totalAmt from the intent extra, not priceSum, and a total of exactly 200 is
                // rejected. The address is checked before the slot, so the user is sent to each
                // picker in turn.
                if(totalAmt > 200){
                    if (LocalConstant.getInstance(DeliveryOptionActivity.this).getDelivery_location().isEmpty()) {
                        LocalConstant.getInstance(DeliveryOptionActivity.this).setCode(deliver_code);
                        LocalConstant.getInstance(DeliveryOptionActivity.this).setAddressSelectionType("Search for delivery location");
                        startActivityForResult(new Intent(DeliveryOptionActivity.this, SearchDeliveryLocation.class), deliver_code);
                    } else if (dateSend.isEmpty()) {
                        LocalConstant.getInstance(DeliveryOptionActivity.this).setCode(timeSlotPick);
                        startActivityForResult(new Intent(DeliveryOptionActivity.this, PickupAddressActivity.class), timeSlotPick);
                    } else {
                        // retail_price carries the saving as a raw Double string, e.g. "20.0",
                        // while delivery_charge is taken from the text shown in the delivery view.
                        startActivity(new Intent(DeliveryOptionActivity.this, PaymentOptionActivity.class)
                                .putExtra("retail_price", String.valueOf(retailPrice - priceSum))
                                .putExtra("item", new Gson().toJson(cartItem).toString())
                                .putExtra("dateSend", dateSend)
                                .putExtra("timeSend", timeSend)
                                .putExtra("delivery_charge", delivery.getText().toString())
                                .putExtra("wallet_amount", wallet_amount)
                                .putExtra("total_price", priceTotal.getText().toString())
                                .putExtra("save_amount", save_amount)
                        );
                    }
                }else{
                    Toast.makeText(DeliveryOptionActivity.this," Minimum Order value 200 Rs",Toast.LENGTH_SHORT).show();
                }

                String finalAmountStr = totalPrice.getText().toString().replace("₹", "").replace(" ", "");
            }
        });
        callSWebservice();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes every time the activity resumes, from the intent extra, so values set by
        // initView or GetPrice_Count are overwritten here.
        String value = getIntent().getStringExtra("total_price").replace("₹", "").replace(" ", "").replace(",", "");
        addressText.setText(LocalConstant.getInstance(this).getDelivery_location());
        // Both branches set delivery to "₹ 0" and parse it back, so the payable amount equals the
        // value plus 0.0, e.g. "₹ 1,250" shows as "₹ 1250.0".
        if (Double.parseDouble(value) < 500) {
            delivery.setText("₹ 0");
            final Double cal_delivery_charge = Double.parseDouble((delivery.getText().toString().replace("₹","").replace(" ","").replace(",","")));
                priceTotal.setText("₹ " +value);
                payableAmount.setText("₹ " + (Double.parseDouble(value) + cal_delivery_charge));
                totalPrice.setText("₹ " + (Double.parseDouble(value) + cal_delivery_charge));
        } else {
            delivery.setText("₹ 0");
            // This assignment is replaced three lines below by the rupee-prefixed sum.
            payableAmount.setText(String.valueOf(Double.parseDouble(value)));
            final Double cal_delivery_charge = Double.parseDouble((delivery.getText().toString().replace("₹","").replace(" ","").replace(",","")));
                priceTotal.setText("₹ " + value);
                payableAmount.setText("₹ " + (Double.parseDouble(value) + cal_delivery_charge));
                totalPrice.setText("₹ " + (Double.parseDouble(value) + cal_delivery_charge));
        }

        // The label reflects whether LocalConstant already holds a delivery location, which may
        // have been set by the address picker.
        if(LocalConstant.getInstance(DeliveryOptionActivity.this).getDelivery_location().isEmpty()){
            changeAddress.setText("Add Address");
        }else{
            changeAddress.setText("Change");
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The branches compare resultCode, so the pickers must finish with setResult using 200 or
        // 100.
        if (resultCode == deliver_code) {
            addressText.setText(LocalConstant.getInstance(this).getDelivery_location());
        }
        if (resultCode == timeSlotPick) {
            // data is read without a null check, so a timeSlotPick result must carry an Intent
            // with "dateSend" and "timeSend".
            dateSend = data.getStringExtra("dateSend");
            timeSend = data.getStringExtra("timeSend");
            timeSlot.setText(dateSend + " " + timeSend);
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            String date1 = formatter.format(calendar.getTime());
            String value = getIntent().getStringExtra("total_price").replace("₹", "").replace(" ", "").replace(",", "");

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Set in initView from the "total_price" extra and read by the continue button's minimum-order
     * check.
     */
    int totalAmt;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow is routed through the same back handling as the device back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void GetPrice_Count(Double priceSum, Double retailPrice, int items) {
        this.priceSum = priceSum;
        this.retailPrice = retailPrice;
        NumberFormat myFormat1 = NumberFormat.getNumberInstance(Locale.US);
        saveAmount.setText("Saved ₹ " + myFormat1.format(retailPrice - priceSum));
        NumberFormat myFormat = NumberFormat.getNumberInstance(Locale.US);
        price.setText("Price(" + items + " items)");
        final Double cal_delivery_charge = Double.parseDouble((delivery.getText().toString().replace("₹","").replace(" ","").replace(",","")));
            priceTotal.setText("" + priceSum);
            payableAmount.setText("" + (priceSum + cal_delivery_charge));
            totalPrice.setText("₹ " + myFormat.format(priceSum + cal_delivery_charge));
    }


    /**
     * Requests delivery data for the stored user id and reads only the first list element, so a
     * successful body must be non-empty. delivery_charge is kept in a field, and the wallet amount
     * is also saved to LocalConstant.
     */
    private void callSWebservice() {

        RestClient.getInst().DeliveryCharge(LocalConstant.getInstance(this).getUserId()).enqueue(new HttpCallback<List<Delivery_charge>>() {

            @Override
            public void onSuccess(Call<List<Delivery_charge>> call, Response<List<Delivery_charge>> response) {
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        delivery_charge = response.body().get(0).getDelivery_charges();
                        wallet_amount = response.body().get(0).getWallet_amount();
                        LocalConstant.getInstance(DeliveryOptionActivity.this).setUserWallet(wallet_amount);
                    }
                } else {
                    // Any non-2xx response shows this toast; onError below ignores transport
                    // failures.
                    Toast.makeText(DeliveryOptionActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Delivery_charge>> call, Throwable t) {
            }
        });
    }

}
