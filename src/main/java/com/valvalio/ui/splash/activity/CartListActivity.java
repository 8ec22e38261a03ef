/*
 * Loads the signed-in user's cart for the stored city each time the screen resumes, shows a
 * progress dialog while the request runs, and fills a one-column list, a payable total and a
 * saving from the first element of the reply. Only items with a positive stock count enter the two
 * sums, but the list still receives every product. Each load whose result reads success binds the
 * checkout button to that reply. A tap keeps the items with a positive quantity and stock and
 * passes them, the shown total text and the summed quantity to DeliveryOptionActivity. An empty or
 * missing product list hides the checkout bar and the list and shows the empty-cart image and
 * texts instead.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterForCartList;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.List_user_cartBean;
import com.valvalio.webservices.ModelClass.ProductDetailModel;
import com.valvalio.webservices.RestClient;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Cart screen. It reloads the user's cart on every resume, shows the payable total and the saving,
 * and hands the items in stock with a positive quantity to DeliveryOptionActivity at checkout.
 */
public class CartListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Placeholder list that stays visible until a reply with a success result arrives; all three
     * success branches hide it.
     */
    private ShimmerRecyclerView shimmerRecyclerView;
    private RecyclerView recyclerview;
    private TextView totalPrice, saveAmount;
    private Button checkBtn;
    private ImageView Ivno_order;
    LinearLayout checkout_Li;
    DialogLoader dialogLoader;
    /**
     * Cleared and refilled on each checkout tap, then handed whole to the next screen as an intent
     * extra.
     */
    ArrayList<ProductDetailModel> productListBean = new ArrayList<>();
    AdapterForCartList adapterForCartList;
    TextView tv_cart_empty, tv_cart_empty1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);
        LocalConstant.getInstance(this).setKey("1");

        // Only binds views and sets up the toolbar and list. Loading happens in onResume, which
        // runs after onCreate, so the first fetch finds these fields already set.
        initView();

    }

    private void initView() {
        dialogLoader = new DialogLoader(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        shimmerRecyclerView = findViewById(R.id.shimmer_recycler_view);
        recyclerview = findViewById(R.id.recyclerview);
        totalPrice = findViewById(R.id.total_price);
        saveAmount = findViewById(R.id.save_amount);
        checkBtn = findViewById(R.id.check_btn);
        recyclerview.setHasFixedSize(true);
        // A one-column grid lays the cart out as a plain vertical list.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerview.setNestedScrollingEnabled(false);
        Ivno_order = findViewById(R.id.no_order);
        checkout_Li = findViewById(R.id.checkout_Li);
        tv_cart_empty1 = findViewById(R.id.tv_cart_empty1);
        tv_cart_empty = findViewById(R.id.tv_cart_empty);

    }

    /**
     * Fetches the cart by stored user id and city id. Both callbacks hide the loader as their
     * first step.
     */
    private void callWebservice() {
        dialogLoader.showProgressDialog();
        RestClient.getInst().List_user_cartBean(LocalConstant.getInstance(this).getUserId(), LocalConstant.getInstance(this).getCityID()).enqueue(new HttpCallback<List<List_user_cartBean>>() {
            @Override
            public void onSuccess(Call<List<List_user_cartBean>> call, Response<List<List_user_cartBean>> response) {
                dialogLoader.hideProgressDialog();
                // Only the first element of the reply is read. A result other than success leaves
                // the views as they were and shows a toast.
                if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                    if (response.body().get(0).getProducts() != null) {
                        if (response.body().get(0).getProducts().size() > 0) {
                            // Example: an item priced "50" with qty "2", stock "3" and retail 60
                            // adds 100 to total and 120 to savings, so the saving shown is 120
                            // minus 100, which is 20. An item with stock "0" adds nothing but
                            // still appears in the list.
                            Double total = 0.0, savings = 0.0;
                            for (int i = 0; i < response.body().get(0).getProducts().size(); i++) {

                                if (Double.parseDouble(response.body().get(0).getProducts().get(i).getStock_count()) > 0) {
                                    String qty = response.body().get(0).getProducts().get(i).getQty();
                                    total = total + Double.parseDouble(response.body().get(0).getProducts().get(i).getPrice()) * Double.parseDouble(qty);
                                    savings = savings + response.body().get(0).getProducts().get(i).getRetail_price() * Double.parseDouble(qty);
                                }
                            }
                            // Locale.US grouping uses commas whatever the device locale, so 1234.5
                            // shows as ₹ 1,234.5.
                            totalPrice.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(total));
                            saveAmount.setText("Saved ₹ " + NumberFormat.getNumberInstance(Locale.US).format(savings - total));
                            // The adapter receives the full product list, including out-of-stock
                            // items, together with both sums and the two views that show them.
                            adapterForCartList = new AdapterForCartList(CartListActivity.this, response.body().get(0).getProducts(), total, savings, totalPrice, saveAmount);
                            recyclerview.setAdapter(adapterForCartList);
                            shimmerRecyclerView.setVisibility(View.GONE);
                            // An earlier empty load hid these; a cart with items shows them again.
                            checkout_Li.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.VISIBLE);
                            Ivno_order.setVisibility(View.GONE);
                            tv_cart_empty.setVisibility(View.GONE);
                            tv_cart_empty1.setVisibility(View.GONE);
                            adapterForCartList.notifyDataSetChanged();
                        } else {
                            // A product list that is present but empty gets the same empty-cart
                            // state as a missing list.
                            checkout_Li.setVisibility(View.GONE);
                            shimmerRecyclerView.setVisibility(View.GONE);
                            Ivno_order.setVisibility(View.VISIBLE);
                            tv_cart_empty.setVisibility(View.VISIBLE);
                            tv_cart_empty1.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.GONE);
                        }
                    } else {
                        checkout_Li.setVisibility(View.GONE);
                        shimmerRecyclerView.setVisibility(View.GONE);
                        Ivno_order.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                        tv_cart_empty.setVisibility(View.VISIBLE);
                        tv_cart_empty1.setVisibility(View.VISIBLE);
                    }
                    // Set again on each successful load, replacing the previous listener, so a tap
                    // reads this reply's products and not an older reply's.
                    checkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            productListBean.clear();
                            // Counts units, not lines: eligible quantities 2 and 3 give 5.
                            int sum = 0;
                            for (int i = 0; i < response.body().get(0).getProducts().size(); i++) {
                                // A positive quantity in stock, as in the totals above.
                                if (Integer.parseInt(response.body().get(0).getProducts().get(i).getQty()) > 0 && Double.parseDouble(response.body().get(0).getProducts().get(i).getStock_count()) > 0) {
                                    productListBean.add(new ProductDetailModel(response.body().get(0).getProducts().get(i).getVariantID(), response.body().get(0).getProducts().get(i).getProduct_id(), response.body().get(0).getProducts().get(i).getProduct_name(), response.body().get(0).getProducts().get(i).getProduct_image(), response.body().get(0).getProducts().get(i).getPrice(), String.valueOf(response.body().get(0).getProducts().get(i).getRetail_price()), Integer.parseInt(response.body().get(0).getProducts().get(i).getQty()), response.body().get(0).getProducts().get(i).getUnit(), response.body().get(0).getProducts().get(i).getUnit_value()));
                                    sum = sum + Integer.parseInt(response.body().get(0).getProducts().get(i).getQty());
                                }
                            }
                            // When no item is eligible, the tap does nothing.
                            if (productListBean.size() > 0) {
                                Intent intent = new Intent(CartListActivity.this, DeliveryOptionActivity.class);
                                intent.putExtra("retorantModel", productListBean);
                                // Passes the displayed text, so the extra carries the rupee sign
                                // and grouping commas, such as "₹ 1,234.5", not a bare number.
                                intent.putExtra("total_price", String.valueOf(totalPrice.getText().toString()));
                                intent.putExtra("sum", String.valueOf(sum));
                                startActivity(intent);
                            }
                        }
                    });

                } else {
                    Toast.makeText(CartListActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<List_user_cartBean>> call, Throwable e) {
                // A failed request only hides the loader. The shimmer or the previous contents
                // stay on screen.
                dialogLoader.hideProgressDialog();
            }
        });
    }

    public void callMainMathrd() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list and totals when the user comes back from
        // another screen. It is also where the first load after onCreate happens.
        callWebservice();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes through the same back path as the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
