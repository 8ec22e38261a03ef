/*
 * Shows the user's coupons in a list and lets them apply one, either by typing its code or by
 * picking a row, then returns the outcome to the calling screen. Startup fetches the coupon list;
 * only after a successful fetch are the adapter and the apply button wired up. Rows and the apply
 * button share the static coupon fields. The adapter writes them while binding and on row taps,
 * and the apply button reads them. Applying sends the code to the server and, on a success or
 * failure reply, finishes with result code 2 and the coupon details as extras.
 */
package com.valvalio.ui.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ApplyCouponBean;
import com.valvalio.webservices.ModelClass.CouponListBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CoupanListActivity extends AppCompatActivity {

    private RecyclerView recyclerview;
    private Toolbar toolbar;
    DialogLoader dialogLoader;
    AdapterCoupanList adapterCoupanList;
    Fragment fragment;

  /**
   * Container found by id edit_text. It is hidden when the screen is opened with "from" equal to
   * "home", so the typed-code path is then not offered.
   */
  private LinearLayout editText ;

private EditText editCoupan ;
private  TextView applyPromocode1;

    // Coupon last bound or picked in the list; checked by the apply button
    static String code;
    /**
     * Being static, these fields belong to the class rather than one screen. They outlive this
     * activity and are shared by every instance of it.
     */
    static String offertype;
    static String offervalue;
    static String description;
    static  String maxdiscount;
    static  String mincartvalue;
    static  String allowusertimes;
    Bundle bundle;
    TextView apply_promocode1;
    EditText edit_coupan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupan_list);
        // Stores key "1" in LocalConstant before any view is built or the list is requested.
        LocalConstant.getInstance(this).setKey("1");
        initView();
    }

    /**
     * Sets up the toolbar and the list, then starts the coupon request. The request must come
     * last, because its callback uses recyclerview, apply_promocode1 and edit_coupan, which are
     * found here.
     */
    private void initView(){
        bundle = new Bundle();
        dialogLoader = new DialogLoader(this);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        recyclerview = findViewById(R.id.recyclerview);
        apply_promocode1 = findViewById(R.id.apply_promocode1);
        edit_coupan = findViewById(R.id.edit_coupan);
        editText  = findViewById(R.id.edit_text);
        // When no "from" extra is passed, the container keeps whatever visibility the layout gives
        // it. The match on "home" ignores case.
        if (getIntent().getStringExtra("from") != null) {
            if (getIntent().getStringExtra("from").equalsIgnoreCase("home")) {
                editText.setVisibility(View.GONE);
            } else {
                editText.setVisibility(View.VISIBLE);
            }
        }

// These look up the same ids as edit_coupan and apply_promocode1, so both pairs of fields point at
// the same views.
editCoupan = findViewById(R.id.edit_coupan);
applyPromocode1 = findViewById(R.id.apply_promocode1);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        // The list is vertical and does not scroll on its own, so scrolling is left to its parent.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        callWebservice();
    }

    private void callWebservice() {
        dialogLoader.showProgressDialog();
        // Fetches the coupons for the stored user id. The loader stays on screen until onSuccess
        // or onError hides it.
        RestClient.getInst().CouponListBean(LocalConstant.getInstance(this).getUserId()).enqueue(new HttpCallback<List<CouponListBean>>() {
            public void onSuccess(Call<List<CouponListBean>> call, Response<List<CouponListBean>> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Only the first element of the body is read, and its result must equal
                    // "success", ignoring case. On any other result no list is shown and the apply
                    // button gets no listener, so pressing it does nothing.
                    if(response.body().get(0).getResult().equalsIgnoreCase("success")){
                        System.out.println("===>"+ response.body().get(0).getResult());
                        adapterCoupanList = new AdapterCoupanList(CoupanListActivity.this,response.body().get(0).getProducts(),getIntent().getStringExtra("from"));
                        recyclerview.setAdapter(adapterCoupanList);

                        apply_promocode1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A typed code is looked up among the listed coupons, so any of
                                // them applies, not only the row bound last. The match ignores
                                // case, so "save10" matches "SAVE10"; a code not listed gets the
                                // invalid-coupon toast.
                                for (CouponListBean.ProductsBean c : response.body().get(0).getProducts()) {
                                    if (edit_coupan.getText().toString().equalsIgnoreCase(c.getOffer_code())) {
                                        code = c.getOffer_code();
                                        offertype = c.getOffer_type();
                                        offervalue = c.getOffer_value();
                                        description = c.getDescription();
                                        maxdiscount = c.getMax_discount();
                                        mincartvalue = c.getMin_cart_value();
                                        allowusertimes = c.getAllowed_user_times();
                                    }
                                }
                                // code is the last value written by the loop, a bind or a row tap.
                                // Typing "save10" when "SAVE10" is listed sets code to "SAVE10",
                                // so the server receives the listed spelling rather than the typed
                                // one.
                                if(edit_coupan.getText().toString().equalsIgnoreCase(code)){
                                    callWebserviceApplyCoupan(code,offertype,offervalue,description,maxdiscount,allowusertimes,mincartvalue);
                                }else {
                                    Toast.makeText(CoupanListActivity.this, "Please Enter Valid Coupon", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }
                } else {
                    // An unsuccessful HTTP status shows this toast. Network failures go to onError
                    // instead.
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            // A transport failure only logs the message and hides the loader, so the screen stays
            // open with an empty list.
            public void onError(Call<List<CouponListBean>> call, Throwable t) {
                System.out.println("====kkk===>"+ t.getMessage());
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Handles both the system back key and the toolbar arrow, and closes the screen without
     * setting a result of its own.
     */
    public  void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow is handled as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inner class, so it can reach edit_coupan, the static coupon fields and the activity's
     * fragment manager. from carries the activity's "from" extra and controls whether each row
     * shows its apply button.
     */
    public class AdapterCoupanList extends RecyclerView.Adapter<AdapterCoupanList.ViewHolder> {

        Context mContext;
        List<CouponListBean.ProductsBean> getCoupon;
        String from;


        public AdapterCoupanList(Context mContext, List<CouponListBean.ProductsBean> getCoupon, String from) {
            this.mContext = mContext;
            this.getCoupon = getCoupon;
            this.from = from;
        }

        @Override
        public int getItemCount() {
            // A null list makes size() throw. The exception is caught and printed, and the list
            // then counts as empty.
            try {
                return getCoupon.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }


        @Override
        public AdapterCoupanList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coupans_list, parent, false);
            return new AdapterCoupanList.ViewHolder(v);
        }

        /**
         * Every bind overwrites the shared static coupon fields, so they hold the row bound most
         * recently, which is not necessarily the row on screen. The apply button looks the typed
         * code up in the list before comparing.
         */
        @Override
        public void onBindViewHolder(final AdapterCoupanList.ViewHolder holder, final int position) {

            holder.coupan_code.setText(getCoupon.get(position).getOffer_code());
            code = getCoupon.get(position).getOffer_code();
            offertype = getCoupon.get(position).getOffer_type();
            offervalue = getCoupon.get(position).getOffer_value();
            description = getCoupon.get(position).getDescription();
            maxdiscount = getCoupon.get(position).getMax_discount();
            mincartvalue = getCoupon.get(position).getMin_cart_value();
            allowusertimes = getCoupon.get(position).getAllowed_user_times();

            // Mirrors the activity's check: rows opened from home hide their apply button. When
            // from is null, the button keeps the layout's visibility.
            if (from != null) {
                if (from.equalsIgnoreCase("home")) {
                    holder.applyPromocode.setVisibility(View.GONE);
                } else {
                    holder.applyPromocode.setVisibility(View.VISIBLE);
                }
            }

            holder.heading.setText(getCoupon.get(position).getDescription());
            // position is captured when the row is bound. Tapping "view detail" shows
            // ViewDetailsFragment as a dialog with that coupon's seven fields under snake_case
            // keys.
            holder.view_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("offer_code",getCoupon.get(position).getOffer_code());
                    bundle.putString("offer_type",getCoupon.get(position).getOffer_type());
                    bundle.putString("offer_value",getCoupon.get(position).getOffer_value());
                    bundle.putString("description",getCoupon.get(position).getDescription());
                    bundle.putString("max_discount",getCoupon.get(position).getMax_discount());
                    bundle.putString("min_cart_value",getCoupon.get(position).getMin_cart_value());
                    bundle.putString("allowed_user_times",getCoupon.get(position).getAllowed_user_times());
                    ViewDetailsFragment fragment = new ViewDetailsFragment();
                    fragment.setArguments(bundle);
                    fragment.show(getSupportFragmentManager(), "TAG");
                }
            });

            // Picking a row only fills the text box and the static fields. Nothing is sent until
            // the apply button is pressed, which then looks the text up again.
            holder.applyPromocode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit_coupan.setText(getCoupon.get(position).getOffer_code());
                    code = getCoupon.get(position).getOffer_code();
                    offertype = getCoupon.get(position).getOffer_type();
                    offervalue = getCoupon.get(position).getOffer_value();
                    description = getCoupon.get(position).getDescription();
                    maxdiscount = getCoupon.get(position).getMax_discount();
                    mincartvalue = getCoupon.get(position).getMin_cart_value();
                    allowusertimes = getCoupon.get(position).getAllowed_user_times();
                }
            });

        }

        /**
         * Each item's id is simply its position.
         */
        @Override
        public long getItemId(int position) {
            return position;

        }

        /**
         * Returning the position makes every row its own view type. A holder is therefore only
         * ever reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Holds the row's four views, found once when the row is inflated and reused by each bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView coupan_code;
            private TextView applyPromocode;
            private TextView heading;
            private TextView view_detail;
            public ViewHolder(View view) {
                super(view);
                coupan_code = view.findViewById(R.id.coupan_code);
                applyPromocode = view.findViewById(R.id.apply_promocode);
                heading = view.findViewById(R.id.heading);
                view_detail  = view.findViewById(R.id.view_detail);
            }
        }

    }

    /**
     * Sends the user id and the coupon code to the server. The other arguments are not sent; they
     * are only passed back to the caller as extras.
     */
    private void callWebserviceApplyCoupan(String coupan_code,String getOffer_type,String getOffer_value,String getDescription,String getMax_discount,String getAllowed_user_times,String min_cart_value) {
        dialogLoader.showProgressDialog();

        RestClient.getInst().ApplyCouponBean(LocalConstant.getInstance(getApplicationContext()).getUserId(), coupan_code).enqueue(new HttpCallback<List<ApplyCouponBean>>() {

            public void onSuccess(Call<List<ApplyCouponBean>> call, Response<List<ApplyCouponBean>> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // The first element's result decides the outcome. Both branches finish with
                    // result code 2, so the caller must read the "result" extra ("success" or
                    // "failure") to tell them apart.
                    if(response.body().get(0).getResult().equalsIgnoreCase("success")){
                        Intent intent = new Intent();
                        intent.putExtra("result", "success");
                        intent.putExtra("coupan_code", coupan_code);
                        intent.putExtra("getOffer_type", getOffer_type);
                        intent.putExtra("getOffer_value", getOffer_value);
                        intent.putExtra("getDescription", getDescription);
                        intent.putExtra("getMax_discount", getMax_discount);
                        intent.putExtra("min_cart_value", min_cart_value);
                        intent.putExtra("getAllowed_user_times", getAllowed_user_times);
                        // The result is set before finish(), so the caller receives it when this
                        // screen closes.
                        setResult(2, intent);
                        finish();

                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("result", "failure");
                        intent.putExtra("coupan_code", coupan_code);
                        intent.putExtra("getOffer_type", getOffer_type);
                        intent.putExtra("getOffer_value", getOffer_value);
                        intent.putExtra("getDescription", getDescription);
                        intent.putExtra("min_cart_value", min_cart_value);
                        intent.putExtra("getAllowed_user_times", getAllowed_user_times);
                        setResult(2, intent);
                        finish();
                    }
                } else {
                    // On an unsuccessful status the screen stays open, so the user can try again.
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            // A transport failure only hides the loader. No result is set and the screen stays
            // open.
            public void onError(Call<List<ApplyCouponBean>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }
}
