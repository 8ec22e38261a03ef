/*
 * Shows a family cart's products handed over by the previous screen, works out the price, the
 * saving and a tiered delivery charge, and collects a delivery address and a time slot before
 * payment opens. onCreate reads the product list, and initView builds the list, sets the first
 * totals and starts the delivery-charge request. onResume then rewrites the totals with the
 * delivery charge added. Cart changes arrive through GetPrice_Count, which recomputes the same
 * fields. The address and time-slot screens are opened for a result and report back through
 * onActivityResult, and the continue button only opens payment once both are set.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterForOrderListFamily;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.GetPriceListener;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.CartItemModel;
import com.valvalio.webservices.ModelClass.Delivery_charge;
import com.valvalio.webservices.ModelClass.FamilyDetail;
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
 * Implements GetPriceListener so that whatever holds this activity as a listener can push new sums
 * in through GetPrice_Count.
 */
public class FamilyCartActivity extends AppCompatActivity implements GetPriceListener  {

    TextView addressText;
    TextView address_save;
    private RecyclerView recyclerview;
    private Button continueBtn;
    private Button changeAddress;

    private TextView price, priceTotal,delivery,payableAmount,totalPrice,saveAmount;
    ArrayList<FamilyDetail.ProductJson> productListBean = new ArrayList<>();
    private Toolbar toolbar;
    private LinearLayout llTimeSlot;
    private TextView timeSlot;
    ArrayList<CartItemModel> cartItem = new ArrayList<>();
    /**
     * Used three ways: as the request code for the address search, as the result code that
     * onActivityResult checks to refresh the address, and as the code stored in LocalConstant
     * before a screen is launched.
     */
    int deliver_code = 200;
    /**
     * Used the same three ways as deliver_code, but for the time slot. The two values must differ,
     * because onActivityResult tells the answers apart only by result code.
     */
    int timeSlotPick = 100;
    /**
     * Stays empty until a time slot comes back in onActivityResult. While it is empty, the
     * continue button opens the pickup screen instead of payment.
     */
    String dateSend = "";
    String timeSend = "";
    /**
     * wallet_amount stays null until callSWebservice succeeds, and it is passed to payment as it
     * stands.
     */
    String delivery_charge,wallet_amount;
    /**
     * Running sums over the cart, first filled in initView and later replaced by GetPrice_Count.
     * Their difference is the saving that is shown and sent to payment.
     */
    Double priceSum=0.0,retailPrice=0.0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_cart);
        // The caller must put this extra, as FamilyDetailActivity does. initView iterates the
        // list, so a missing extra fails there.
        productListBean=   (ArrayList<FamilyDetail.ProductJson>) getIntent().getSerializableExtra("retorantModel");
        // Must run before the lines below, because initView is where address_save, addressText and
        // llTimeSlot are looked up.
        initView();
       address_save.setText("Delivery at: " +LocalConstant.getInstance(this).getDelivery_type());
       addressText.setText(LocalConstant.getInstance(this).getDelivery_location());
        llTimeSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores timeSlotPick as the shared code before the pickup screen opens.
                // onActivityResult matches the answer by result code, not by the request code
                // passed here.
                LocalConstant.getInstance(FamilyCartActivity.this).setCode(timeSlotPick);
                startActivityForResult(new Intent(FamilyCartActivity.this, PickupAddressActivity.class),deliver_code);
            }
        });
        changeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the launch as an address search, with the hint text stored beside it,
                // before the search screen opens.
                LocalConstant.getInstance(FamilyCartActivity.this).setCode(deliver_code);
                LocalConstant.getInstance(FamilyCartActivity.this).setAddressSelectionType("Search for delivery location");
                startActivityForResult(new Intent(FamilyCartActivity.this, SearchDeliveryLocation.class),deliver_code);
            }
        });

    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        address_save= findViewById(R.id.title_address);
        changeAddress=findViewById(R.id.change_address);
        addressText=findViewById(R.id.address_text);

        recyclerview=findViewById(R.id.recyclerview);
        price= findViewById(R.id.price);
        priceTotal=findViewById(R.id.price_total);
        delivery=findViewById(R.id.delivery);
        payableAmount=findViewById(R.id.payable_amount);
        totalPrice=findViewById(R.id.total_price);
        continueBtn=findViewById(R.id.continueBtn);
        totalPrice.setText(getIntent().getStringExtra("total_price"));
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        price.setText("Price("+getIntent().getStringExtra("sum")+" items)");
        // priceTotal starts as the caller's raw total_price string, and onResume later parses it
        // back into a number.
        priceTotal.setText(getIntent().getStringExtra("total_price"));
        payableAmount.setText(getIntent().getStringExtra("total_price"));
        AdapterForOrderListFamily adapterOrderList = new AdapterForOrderListFamily(FamilyCartActivity.this, productListBean);
        recyclerview.setAdapter(adapterOrderList);
        // These views are looked up before anything reads them, and onCreate attaches the
        // time-slot listener only after initView returns.
        llTimeSlot = findViewById(R.id.ll_time_slot);
        timeSlot = findViewById(R.id.time_slot);
        saveAmount = findViewById(R.id.save_amount);
        // Each product's price and retail-price strings are parsed and added up, and a
        // CartItemModel with its ids and quantity is built for payment. For example, prices 100
        // and 250 with retail prices 120 and 300 give priceSum 350, retailPrice 420 and "Saved ₹
        // 70". A price that is not a number throws here.
        for (int i=0; i<productListBean.size(); i++){
            priceSum += Double.parseDouble(productListBean.get(i).getPrice());
            retailPrice +=Double.parseDouble(productListBean.get(i).getRetailPrice());
            cartItem.add(new CartItemModel(productListBean.get(i).getId(),productListBean.get(i).getProductID(), String.valueOf(productListBean.get(i).getQuantity())));
        }
        System.out.println("cartItem==>"+new Gson().toJson(cartItem));
        // This formatted sum is shown only briefly. onResume runs after onCreate and replaces
        // totalPrice with the total plus delivery.
        totalPrice.setText("₹ "+ NumberFormat.getNumberInstance(Locale.US).format(priceSum));
        saveAmount.setText("Saved ₹ "+NumberFormat.getNumberInstance(Locale.US).format(retailPrice-priceSum));
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String total=totalPrice.getText().toString().replace("₹","").replace(" ","");
                // Checks run in order. With no delivery location the address search opens, with no
                // time slot the pickup screen opens with timeSlotPick, and payment opens only when
                // both are set.
                if(LocalConstant.getInstance(FamilyCartActivity.this).getDelivery_location().isEmpty()){
                    LocalConstant.getInstance(FamilyCartActivity.this).setCode(deliver_code);
                    LocalConstant.getInstance(FamilyCartActivity.this).setAddressSelectionType("Search for delivery location");
                    startActivityForResult(new Intent(FamilyCartActivity.this, SearchDeliveryLocation.class),deliver_code);
                }
                else if(dateSend.isEmpty()){
                    LocalConstant.getInstance(FamilyCartActivity.this).setCode(timeSlotPick);
                    startActivityForResult(new Intent(FamilyCartActivity.this, PickupAddressActivity.class),timeSlotPick);
                }else {
                    // The delivery charge and total are read back from the labels, so payment
                    // receives the text as shown, ₹ sign included. The items go as the JSON of
                    // cartItem.
                    startActivity(new Intent(FamilyCartActivity.this, PaymentOptionFamilyActivity.class)
                            .putExtra("retail_price",String.valueOf(retailPrice-priceSum))
                            .putExtra("item",new Gson().toJson(cartItem).toString())
                            .putExtra("dateSend",dateSend)
                            .putExtra("timeSend",timeSend)
                            .putExtra("f_id",getIntent().getStringExtra("f_id"))
                            .putExtra("delivery_charge",delivery.getText().toString())
                            .putExtra("wallet_amount",wallet_amount)
                            .putExtra("total_price",priceTotal.getText().toString()));
                }
            }
        });

        // Started once per creation. Its answer updates only wallet_amount and the stored wallet,
        // not the totals on screen.
        callSWebservice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the totals are rebuilt each time from the price total on
        // screen: the intent's total_price at first, then the one GetPrice_Count sets. The ₹ sign,
        // spaces and commas are removed before parsing.
        String total=priceTotal.getText().toString().replace("₹","").replace(" ","").replace(",","");
        // Under 500 adds 30, from 500 up to below 1000 adds 20, and 1000 or more adds nothing. For
        // example, a total of "450" shows delivery "₹ 30", price total "₹ 450" and payable "₹
        // 480.0", since a double sum is appended to the text.
        if(Double.parseDouble(total)<500){
            delivery.setText("₹ 30");
            Double deliveryCharge = Double.parseDouble(delivery.getText().toString().replace("₹","").replace(" ","").replace(",",""));
            priceTotal.setText("₹ "+total);
            payableAmount.setText("₹ "+(Double.parseDouble(total) + deliveryCharge));
            totalPrice.setText("₹ "+(Double.parseDouble(total)+deliveryCharge));
        }else if(Double.parseDouble(total)>=500 &&Double.parseDouble(total)<1000){
            delivery.setText("₹ 20");
            Double deliveryCharge = Double.parseDouble(delivery.getText().toString().replace("₹","").replace(" ","").replace(",",""));
            priceTotal.setText("₹ "+total);
            payableAmount.setText("₹ "+(Double.parseDouble(total) + deliveryCharge));
            totalPrice.setText("₹ "+(Double.parseDouble(total)+deliveryCharge));
        }else {
            delivery.setText("₹ 0");
            payableAmount.setText(""+(Double.parseDouble(total)));
            Double deliveryCharge = Double.parseDouble(delivery.getText().toString().replace("₹","").replace(" ","").replace(",",""));
            priceTotal.setText("₹ "+total);
            payableAmount.setText("₹ "+(Double.parseDouble(total) + deliveryCharge));
            totalPrice.setText("₹ "+(Double.parseDouble(total)+deliveryCharge));
        }

        // The address button's label follows whether a delivery location is stored yet.
        if(LocalConstant.getInstance(FamilyCartActivity.this).getDelivery_location().isEmpty()){
            changeAddress.setText("Add Address");
        }else {
            changeAddress.setText("Change");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker screens report what was chosen through the result code
        if (resultCode == deliver_code) {
            // Both labels are reloaded from LocalConstant rather than from the returned intent.
            address_save.setText("Delivery at: " +LocalConstant.getInstance(this).getDelivery_type());
            addressText.setText(LocalConstant.getInstance(this).getDelivery_location());
        }
        if(resultCode==timeSlotPick){
            // Only this branch reads data, so a timeSlotPick result must carry an intent holding
            // dateSend and timeSend.
            dateSend=data.getStringExtra("dateSend");
            timeSend=data.getStringExtra("timeSend");
            timeSlot.setText(dateSend +" "+timeSend);
            final Calendar cal = Calendar.getInstance();
            SimpleDateFormat simpleDate =  new SimpleDateFormat("dd-MM-yyyy");
            String date=simpleDate.format(cal.getTime());
            String total=getIntent().getStringExtra("total_price").replace("₹","").replace(" ","").replace(",","");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called through GetPriceListener with a new price sum, retail sum and item count. The delivery
     * label is set from the price sum's tier, as onResume sets it, and the charge is parsed back
     * from it. For example, a price sum of 900 and a retail sum of 1000 show "₹ 20", "Saved ₹ 100"
     * and a total of "₹ 920".
     */
    @Override
    public void GetPrice_Count(Double priceSum, Double retailPrice, int count) {
        // Both sums are stored so that a later tap on continue sends the updated saving.
        this.priceSum=priceSum;
        this.retailPrice=retailPrice;
        saveAmount.setText("Saved ₹ "+NumberFormat.getNumberInstance(Locale.US).format(retailPrice-priceSum));
        price.setText("Price("+count+" items)");
        delivery.setText(priceSum<500 ? "₹ 30" : priceSum<1000 ? "₹ 20" : "₹ 0");
        Double deliveryCharge = Double.parseDouble(delivery.getText().toString().replace("₹","").replace(" ","").replace(",",""));
        // priceTotal gets the bare number with no ₹ sign. onResume strips the sign anyway, so
        // either form parses there.
        priceTotal.setText(""+priceSum);
        payableAmount.setText(""+(priceSum+deliveryCharge));
        totalPrice.setText("₹ "+NumberFormat.getNumberInstance(Locale.US).format(priceSum+deliveryCharge));
    }
    private void callSWebservice() {
        // The user id from LocalConstant is the only argument. onError does nothing, which leaves
        // wallet_amount unset.
        RestClient.getInst().DeliveryCharge(LocalConstant.getInstance(this).getUserId()).enqueue(new HttpCallback<List<Delivery_charge>>() {
            @Override
            public void onSuccess(Call<List<Delivery_charge>> call, Response<List<Delivery_charge>> response) {
                if(response.isSuccessful()){
                    // Only the first list entry is read, and only a result of "success", in any
                    // letter case, updates the wallet.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        delivery_charge = response.body().get(0).getDelivery_charges();
                        wallet_amount = response.body().get(0).getWallet_amount();
                        LocalConstant.getInstance(FamilyCartActivity.this).setUserWallet(wallet_amount);
                    }
                }else {
                    Toast.makeText(FamilyCartActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Call<List<Delivery_charge>> call, Throwable throwable) {
            }
        });
    }

}
