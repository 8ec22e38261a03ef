/*
 * Loads one product's details from the server using the "productID" intent extra, shows them, and
 * lets the user change how many of that product are in the cart while a cart badge stays in sync.
 * initView finds the views, starts the detail request and puts a SimilerProductsFragment with the
 * same product ID into the container. When the detail response succeeds, its callback fills in the
 * text, prices, saved amount and image strip, and attaches the minus, add and plus handlers. Each
 * handler changes the count in the response's product object first, then sends it through
 * callWebserviceUpdateCart, which calls restoreCount to roll back if the update does not succeed.
 * posi, set from the variant list's click callback, picks which entry of all_variants mirrors the
 * count, while onResume and sendupdateCartCount refresh the badge.
 */
package com.valvalio.ui.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterForProductDetails;
import com.valvalio.ui.splash.adapter.AdapterForSimilerProducts;
import com.valvalio.ui.splash.fragment.SimilerProductsFragment;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.HomeBean;
import com.valvalio.webservices.ModelClass.ImageModel;
import com.valvalio.webservices.ModelClass.NotifyUserBean;
import com.valvalio.webservices.ModelClass.Product_detailBean;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AdapterForSimilerProducts.SendCartCountTrending, so sendupdateCartCount at the bottom
 * receives cart counts from that adapter's side and shows them on the badge.
 */
public class ProductDetailsActivity extends AppCompatActivity implements AdapterForSimilerProducts.SendCartCountTrending {

    private TextView tv;
    private TextView outofstock;
    private TextView mrpPrice;
    private TextView mrpPrice1;
    private LinearLayout mNotifyUserLL;
    String product_Id;
    ImageMatrixTouchHandler imageMatrixTouchHandler;
    RecyclerView rv_product, image_list;
    private LinearLayout qtyCount;
    Bundle bundle;
    ArrayList<ImageModel> image_Array;
    private ImageView productImage;
    private TextView category;
    private TextView weight;
    private TextView productDetails;
    private TextView productPrice;
    private TextView payAmount;
    private TextView productName;
    private TextView mrp_price1;
    private TextView mrp_price;
    private LinearLayout minus;
    private TextView qty;
    private LinearLayout plus;
    private Toolbar toolbar;
    private FrameLayout contener;
    Fragment fragment;
    private TextView saveAmount;
    private ProgressBar progress;
    private ImageView cartImg;
    TextView cartItem;
    private LinearLayout cartLayout;
    private Button checkOut;

    Button count_zero;
    private LinearLayout ll_show;


    /**
     * Index into the product's all_variants list of the variant last clicked in rv_product. It
     * starts at 0, so before any click the minus, add and plus handlers and restoreCount update
     * the first variant's count.
     */
    int posi = 0;


    /**
     * Only hideProgressDialog is called on it, in the detail request's error path.
     */
    DialogLoader dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        initView();

    }


    /**
     * Every view field is assigned before callWebservice runs, because the response callback
     * writes into these fields and attaches listeners to them.
     */
    private void initView() {
        dialogLoader = new DialogLoader(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        productImage = findViewById(R.id.product_image);
        mNotifyUserLL = findViewById(R.id.mNotifyUserLL);
        // Attaching an ImageMatrixTouchHandler as the touch listener gives the main product image
        // pinch-to-zoom.
        productImage.setOnTouchListener(new ImageMatrixTouchHandler(this));
        imageMatrixTouchHandler = new ImageMatrixTouchHandler(this);
        imageMatrixTouchHandler.setZoomReleaseDuration(10L);
        image_Array = new ArrayList<>();
        category = findViewById(R.id.category);
        rv_product = findViewById(R.id.rv_product_dialog);
        // A one-column grid, which lists the variants vertically.
        rv_product.setLayoutManager(new GridLayoutManager(this, 1));

        image_list = findViewById(R.id.image_list);
        // A one-row horizontal grid, which forms the thumbnail strip under the main image.
        image_list.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        tv = findViewById(R.id.tv);
        count_zero = findViewById(R.id.count_zero);
        cartImg = findViewById(R.id.cart_img);
        // mrpPrice and mrpPrice1 look up the same view ids as mrp_price and mrp_price1 below, so
        // each pair points at the same TextView.
        mrpPrice = findViewById(R.id.mrp_price);
        mrpPrice1 = findViewById(R.id.mrp_price1);
        weight = findViewById(R.id.weight);
        productPrice = findViewById(R.id.product_price);
        mrp_price1 = findViewById(R.id.mrp_price1);
        mrp_price = findViewById(R.id.mrp_price);
        // This view holds only the rupee sign; the retail price number goes into mrp_price1 once
        // the response arrives.
        mrp_price.setText("\u20B9 ");
        minus = findViewById(R.id.minus);
        qtyCount = findViewById(R.id.qty_count);
        qty = findViewById(R.id.qty);
        cartLayout = findViewById(R.id.cart_layout);
        cartItem = findViewById(R.id.cart_item);
        plus = findViewById(R.id.plus);
        productDetails = findViewById(R.id.product_details);
        ll_show = findViewById(R.id.ll_show);
        outofstock = findViewById(R.id.outofstock);
        progress = findViewById(R.id.progress);
        contener = findViewById(R.id.contener);
        saveAmount = findViewById(R.id.save_amount);
        // The request is asynchronous, so the fragment below is added before any product data is
        // shown.
        callWebservice();

        bundle = new Bundle();
        fragment = new SimilerProductsFragment();
        // The fragment receives the same "productID" extra as the detail request, and replace
        // swaps out whatever is already in contener.
        bundle.putString("productID", getIntent().getStringExtra("productID"));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.contener, fragment).commit();


        // The cart icon opens the cart list with a fade transition.
        cartImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProductDetailsActivity.this, CartListActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

    }


    /**
     * Sends the user ID, the "productID" extra and the city ID, and uses only the first element of
     * the returned list. A non-2xx response shows a connectivity toast. A result other than
     * "success" leaves the screen empty. A network error hides the dialog loader.
     */
    private void callWebservice() {
        RestClient.getInst().Product_detailBean(LocalConstant.getInstance(this).getUserId(), getIntent().getStringExtra("productID"), LocalConstant.getInstance(this).getCityID()).enqueue(new HttpCallback<List<Product_detailBean>>() {
            @Override
            public void onSuccess(final Call<List<Product_detailBean>> call, final Response<List<Product_detailBean>> response) {
                if (response.isSuccessful()) {

                    // Assumes the body is non-null and has at least one element; otherwise this
                    // line throws.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {

                        // The adapter is given count_zero, ll_show and qty so it can change those
                        // views itself. Its click callback records the picked position in posi and
                        // then redoes the stock and stepper visibility from the product's
                        // stock_count and cart_count, whatever values they hold at that moment.
                        AdapterForProductDetails adapterForProductDetails = new AdapterForProductDetails(ProductDetailsActivity.this, response.body().get(0).getProduct(), count_zero, ll_show, qty, new AdapterForProductDetails.RecyclerViewClickListener() {
                            @Override
                            public void onClickListener(View view, int position, String from) {
                                posi = position;
                                System.out.println("===lll===" + posi);

                                // Stock is parsed as a double, so "0" and "0.0" both count as out
                                // of stock and "3" counts as in stock. A non-numeric value throws
                                // NumberFormatException, which is not caught here.
                                if (Double.parseDouble(response.body().get(0).getProduct().getStock_count()) > 0) {
                                    outofstock.setVisibility(View.GONE);
                                    mNotifyUserLL.setVisibility(View.GONE);
                                    // Removes the grayscale filter that the out-of-stock branch
                                    // may have applied earlier.
                                    productImage.clearColorFilter();


                                    if (response.body().get(0).getProduct().getCart_count() > 0) {
                                        ll_show.setVisibility(View.VISIBLE);
                                        count_zero.setVisibility(View.GONE);
                                    } else {
                                        count_zero.setVisibility(View.VISIBLE);
                                        ll_show.setVisibility(View.GONE);
                                    }

                                } else {
                                    outofstock.setVisibility(View.VISIBLE);
                                    mNotifyUserLL.setVisibility(View.VISIBLE);
                                    ll_show.setVisibility(View.GONE);
                                    count_zero.setVisibility(View.GONE);
                                    // For an out-of-stock product, the image is reloaded and then
                                    // drawn in grayscale, since a saturation of 0 removes all
                                    // colour.
                                    Glide.with(ProductDetailsActivity.this).load(response.body().get(0).getProduct().getProduct_image()).into(productImage);
                                    ColorMatrix colorMatrix1 = new ColorMatrix();
                                    colorMatrix1.setSaturation(0);
                                    ColorMatrixColorFilter colorFilter1 = new ColorMatrixColorFilter(colorMatrix1);
                                    productImage.setColorFilter(colorFilter1);
                                }


                            }
                        });

                        rv_product.setAdapter(adapterForProductDetails);
                        // This sets the first main image. Binding the thumbnail marked "Y" later
                        // loads that image into productImage as well.
                        Glide.with(ProductDetailsActivity.this).load(response.body().get(0).getProduct().getProduct_image()).into(productImage);


                        category.setText(response.body().get(0).getProduct().getProduct_name());
                        // Kept in a field because callWebserviceUpdateCart reads product_Id from
                        // here instead of taking it as a parameter.
                        product_Id = response.body().get(0).getProduct().getProductID();

                        // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists only
                        // from API 24. Older devices use the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            productDetails.setText(Html.fromHtml(response.body().get(0).getProduct().getProduct_description(), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            productDetails.setText(Html.fromHtml(response.body().get(0).getProduct().getProduct_description()));
                        }
                        productPrice.setText("\u20B9 " + response.body().get(0).getProduct().getPrice());
                        weight.setText(response.body().get(0).getProduct().getUnit_value() + " " + response.body().get(0).getProduct().getUnit());
                        // The retail price is shown as plain text with a strike-through paint
                        // flag, next to the selling price.
                        mrp_price1.setText(response.body().get(0).getProduct().getRetail_price());
                        mrp_price1.setPaintFlags(mrp_price1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        //saved amount
                        try {

                            // Example: retail "120" and price "99.5" give 20.5, so the label reads
                            // "Saved ₹ 20.5". The US NumberFormat groups thousands with commas, so
                            // 1500 becomes "1,500". If either price is null or not a number, the
                            // exception is swallowed and saveAmount keeps its layout text.
                            double amt = Double.parseDouble(response.body().get(0).getProduct().getRetail_price()) - Double.parseDouble(response.body().get(0).getProduct().getPrice());
                            NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                            String d = nf.format(amt);

                            saveAmount.setText("Saved \u20B9 " + d);
                        } catch (Exception e) {
                        }

                        // Starts the quantity at the server's cart count for this product.
                        qty.setText(String.valueOf(response.body().get(0).getProduct().getCart_count()));


                        // The same stock and stepper rule as in the variant click callback: in
                        // stock with a count above 0 shows the stepper, in stock with 0 shows the
                        // add button, and out of stock hides both and shows the notify row.
                        if (Double.parseDouble(response.body().get(0).getProduct().getStock_count()) > 0) {
                            outofstock.setVisibility(View.GONE);

                            if (response.body().get(0).getProduct().getCart_count() > 0) {
                                ll_show.setVisibility(View.VISIBLE);
                                count_zero.setVisibility(View.GONE);
                            } else {
                                count_zero.setVisibility(View.VISIBLE);
                                ll_show.setVisibility(View.GONE);
                            }

                        } else {
                            outofstock.setVisibility(View.VISIBLE);
                            mNotifyUserLL.setVisibility(View.VISIBLE);
                            ll_show.setVisibility(View.GONE);
                            count_zero.setVisibility(View.GONE);
                            Glide.with(ProductDetailsActivity.this).load(response.body().get(0).getProduct().getProduct_image()).into(productImage);
                            ColorMatrix colorMatrix = new ColorMatrix();
                            colorMatrix.setSaturation(0);
                            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
                            productImage.setColorFilter(colorFilter);
                        }


                        // Tapping the notify row sends the user ID and product ID. A success or
                        // any other result both toast the server's message description, a non-2xx
                        // response does nothing, and a network failure is only logged.
                        mNotifyUserLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RestClient.getInst().notifyUserBean(LocalConstant.getInstance(getApplication()).getUserId(), response.body().get(0).getProduct().getProductID()).enqueue(new Callback<NotifyUserBean>() {
                                    @Override
                                    public void onResponse(Call<NotifyUserBean> call, Response<NotifyUserBean> response) {
                                        if (response.isSuccessful() && response.body() != null) {
                                            if (response.body().getResult().equalsIgnoreCase("success")) {
                                                Toast.makeText(ProductDetailsActivity.this, response.body().getMessage().getDescription(), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(ProductDetailsActivity.this, response.body().getMessage().getDescription(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<NotifyUserBean> call, Throwable t) {
                                        Log.i("onFail", t.getMessage());
                                    }
                                });
                            }
                        });

                        // Changes the count only when it is above 0. previousCount is saved before
                        // the decrement so restoreCount can roll back. The new count is written to
                        // the product and to the variant at posi, and the qty text is sent as the
                        // new absolute quantity. Example: 2 becomes 1 and sends "1"; 1 becomes 0,
                        // sends "0" and switches back to the add button.
                        minus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progress.setVisibility(View.VISIBLE);

                                if (response.body().get(0).getProduct().getCart_count() > 0) {
                                    final int previousCount = response.body().get(0).getProduct().getCart_count();
                                    response.body().get(0).getProduct().setCart_count(response.body().get(0).getProduct().getCart_count() - 1);
                                    response.body().get(0).getProduct().getAll_variants().get(posi).setCart_count(response.body().get(0).getProduct().getCart_count());
                                    qty.setText("" + response.body().get(0).getProduct().getCart_count());
                                    // The request carries the product's variant_default_id as the
                                    // variant, together with the absolute count from qty.
                                    callWebserviceUpdateCart(qty.getText().toString(), progress, response.body().get(0).getProduct().getVariant_default_id(), response.body().get(0).getProduct(), previousCount);
                                    if (response.body().get(0).getProduct().getCart_count() > 0) {
                                        count_zero.setVisibility(View.GONE);
                                        ll_show.setVisibility(View.VISIBLE);
                                    } else {
                                        count_zero.setVisibility(View.VISIBLE);
                                        ll_show.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });

                        // The add button goes up from the current count, normally 0 to 1. It sends
                        // "1" and swaps itself for the stepper right away, before the server
                        // answers.
                        count_zero.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progress.setVisibility(View.VISIBLE);
                                final int previousCount = response.body().get(0).getProduct().getCart_count();
                                response.body().get(0).getProduct().setCart_count(response.body().get(0).getProduct().getCart_count() + 1);
                                response.body().get(0).getProduct().getAll_variants().get(posi).setCart_count(response.body().get(0).getProduct().getCart_count());
                                qty.setText("" + response.body().get(0).getProduct().getCart_count());
                                callWebserviceUpdateCart(qty.getText().toString(), progress, response.body().get(0).getProduct().getVariant_default_id(), response.body().get(0).getProduct(), previousCount);
                                if (response.body().get(0).getProduct().getCart_count() > 0) {
                                    count_zero.setVisibility(View.GONE);
                                    ll_show.setVisibility(View.VISIBLE);
                                } else {
                                    count_zero.setVisibility(View.VISIBLE);
                                    ll_show.setVisibility(View.GONE);
                                }
                            }
                        });


                        // Increments with no upper limit checked here. Whether the count is
                        // allowed is left to the server's answer, and anything other than
                        // "success" rolls it back.
                        plus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progress.setVisibility(View.VISIBLE);
                                final int previousCount = response.body().get(0).getProduct().getCart_count();
                                response.body().get(0).getProduct().setCart_count(response.body().get(0).getProduct().getCart_count() + 1);
                                response.body().get(0).getProduct().getAll_variants().get(posi).setCart_count(response.body().get(0).getProduct().getCart_count());
                                qty.setText("" + response.body().get(0).getProduct().getCart_count());
                                callWebserviceUpdateCart(qty.getText().toString(), progress, response.body().get(0).getProduct().getVariant_default_id(), response.body().get(0).getProduct(), previousCount);
                                if (response.body().get(0).getProduct().getCart_count() > 0) {
                                    count_zero.setVisibility(View.GONE);
                                    ll_show.setVisibility(View.VISIBLE);
                                } else {
                                    count_zero.setVisibility(View.VISIBLE);
                                    ll_show.setVisibility(View.GONE);
                                }

                            }
                        });


                        // The list is cleared first so a repeated response does not duplicate
                        // thumbnails. Each extra image is added as "N", then the main image is
                        // inserted at index 0 as "Y". Example: two extra images give a list of
                        // three, with the main image first and selected.
                        image_Array.clear();
                        for (int i = 0; i < response.body().get(0).getProduct().getProduct_images().size(); i++) {
                            image_Array.add(new ImageModel(response.body().get(0).getProduct().getProduct_images().get(i), "N"));
                        }
                        image_Array.add(0, new ImageModel(response.body().get(0).getProduct().getProduct_image(), "Y"));
                        AdapterImageView adapterImageView = new AdapterImageView(ProductDetailsActivity.this, image_Array);
                        image_list.setAdapter(adapterImageView);
                    }
                } else {

                    // Shown for any non-2xx detail response, not only for connectivity loss.
                    Toast.makeText(ProductDetailsActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Product_detailBean>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the default back handling.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * count is the new absolute quantity as a string, not a change amount. On "success" the badge
     * is updated from the response's cart_count. Any other result rolls back silently, and a
     * non-2xx response or network error rolls back and shows a toast. product and previousCount
     * come from the tapping handler, so rollback restores the count from just before that tap.
     */
    private void callWebserviceUpdateCart(String count, final ProgressBar progressBar, String variant_id, final Product_detailBean.ProductBean product, final int previousCount) {
        RestClient.getInst().Update_cartCart(LocalConstant.getInstance(this).getUserId(), product_Id, count, variant_id, LocalConstant.getInstance(this).getCityID()).enqueue(new HttpCallback<List<Update_cartCart>>() {
            @Override
            public void onSuccess(final Call<List<Update_cartCart>> call, final Response<List<Update_cartCart>> response) {
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // Hidden here on "success"; other outcomes hide it too and put the count
                        // back (restoreCount).
                        progressBar.setVisibility(View.GONE);
                        try {
                            // Example: "3" shows the badge with 3, and "0" hides it. A null or
                            // non-numeric value is caught and printed, leaving the badge as it
                            // was.
                            if (Integer.parseInt(response.body().get(0).getCart_count()) > 0) {
                                cartLayout.setVisibility(View.VISIBLE);
                                cartItem.setText(String.valueOf(response.body().get(0).getCart_count()));
                            } else {
                                cartLayout.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        restoreCount(product, previousCount, progressBar);
                    }


                } else {
                    restoreCount(product, previousCount, progressBar);
                    Toast.makeText(ProductDetailsActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable t) {
                restoreCount(product, previousCount, progressBar);
                Toast.makeText(ProductDetailsActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * After a cart update that failed: the product's and the picked size's count go back to what
     * they were before the tap, and the quantity, stepper and spinner are redrawn for it.
     */
    private void restoreCount(Product_detailBean.ProductBean product, int previousCount, ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
        product.setCart_count(previousCount);
        // Uses posi as it is when the failure arrives, so the variant rolled back is whichever one
        // is picked at that time.
        product.getAll_variants().get(posi).setCart_count(previousCount);
        qty.setText("" + previousCount);
        // The add button and the stepper are set to match the restored count, as in the tap
        // handlers.
        count_zero.setVisibility(previousCount > 0 ? View.GONE : View.VISIBLE);
        ll_show.setVisibility(previousCount > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Refreshes the badge every time the screen comes to the foreground, for example after coming
     * back from the cart list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        callWebservicecount();
    }


    private void callWebservicecount() {
        // The device's ANDROID_ID goes along with the user ID and token on the home request, and
        // only cart_count from the reply is used here.
        String deviceID_token = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RestClient.getInst().HomeBean(LocalConstant.getInstance(this).getUserId(), LocalConstant.getInstance(this).getToken(), deviceID_token).enqueue(new HttpCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(final Call<List<HomeBean>> call, final Response<List<HomeBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {

                        // A missing cart_count leaves the badge untouched; a non-numeric one
                        // throws on the next line.
                        if (response.body().get(0).getCart_count() != null) {
                            if (Integer.parseInt(response.body().get(0).getCart_count()) > 0) {
                                cartLayout.setVisibility(View.VISIBLE);
                                cartItem.setText(String.valueOf(response.body().get(0).getCart_count()));
                            } else {
                                cartLayout.setVisibility(View.GONE);
                            }
                        }


                    }
                }
            }

            @Override
            public void onError(Call<List<HomeBean>> call, Throwable t) {
                Log.i("===>", t.getMessage());
            }
        });

    }


    /**
     * Uses the same badge rule as the other count updates. Null is ignored and a non-numeric
     * string throws NumberFormatException.
     */
    @Override
    public void sendupdateCartCount(String cartCount) {
        if (cartCount != null) {
            if (Integer.parseInt(cartCount) > 0) {
                cartLayout.setVisibility(View.VISIBLE);
                cartItem.setText(String.valueOf(cartCount));
            } else {
                cartLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * An inner, non-static class, so its holders can load into the activity's productImage. Its
     * image_Array field shadows the outer one, but it is constructed with the outer list, so both
     * names refer to the same list object.
     */
    public class AdapterImageView extends RecyclerView.Adapter<AdapterImageView.ViewHolder> {
        private ArrayList<ImageModel> image_Array;
        private Context context;


        public AdapterImageView(Context context, ArrayList<ImageModel> image_Array) {
            this.context = context;
            this.image_Array = image_Array;
        }


        @Override
        public int getItemCount() {
            // If the list is null, the exception is caught and the adapter reports 0 items.
            int count = 0;
            try {

                count = image_Array.size();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_image_thumb, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.setData();
            holder.setAction();

        }

        private Double calPercentage(double amount, double value) {
            // Returns how many percent amount is below value. Example: amount 80 and value 100
            // give 20.0, while value 0 gives infinity or NaN by double division.
            return (value - amount) / value * 100;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position makes every row its own view type, so holders are not reused
         * across positions. onCreateViewHolder ignores the type, so every row still inflates the
         * same thumbnail layout.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            private LinearLayout imageLl;


            public ViewHolder(View view) {
                super(view);
                imageLl = view.findViewById(R.id.image_ll);
                image = view.findViewById(R.id.image);


            }

            /**
             * Reads the item through getAdapterPosition instead of the bound position. It loads
             * the thumbnail, and the row marked "Y" gets the green background and is also loaded
             * into the main product image.
             */
            public void setData() {


                Glide.with(ProductDetailsActivity.this).load(image_Array.get(getAdapterPosition()).getImage()).into(image);


                // The selected thumbnail is highlighted and shown as the main product image
                if (image_Array.get(getAdapterPosition()).getStatus().equalsIgnoreCase("Y")) {
                    imageLl.setBackgroundResource(R.drawable.category_bg_green);
                    Glide.with(ProductDetailsActivity.this).load(image_Array.get(getAdapterPosition()).getImage()).into(productImage);

                } else {
                    imageLl.setBackgroundResource(R.drawable.card_bg);
                }


            }

            /**
             * A tap marks every item "N" and then only the tapped one "Y", so exactly one is
             * selected. notifyDataSetChanged then rebinds every row, and rebinding the newly
             * selected row loads its image into productImage. Example: tapping the third of three
             * thumbnails moves the highlight and the main image to that picture.
             */
            public void setAction() {

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        for (int i = 0; i < image_Array.size(); i++) {
                            image_Array.get(i).setStatus("N");
                        }
                        image_Array.get(getAdapterPosition()).setStatus("Y");
                        notifyDataSetChanged();

                    }
                });


            }


        }
    }

}
