/*
 * Shows a list of products as cards, with image, name, unit, prices, a discount badge, stock state
 * and a quantity stepper, and lets the user change each product's cart quantity from the list. For
 * each row, onBindViewHolder calls setData to fill the views and then setAction to attach click
 * handlers. A quantity click first changes the count on the shared ProductsBean in place and
 * refreshes that row. callWebservice then sends the new count to the server. On success the
 * server's cart total goes to the hosting context through SendCartCountTrending; on any failure
 * the row goes back to the count it had before the click.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.ProductDetailsActivity;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AdapterCheckoutBlog extends RecyclerView.Adapter<AdapterCheckoutBlog.ViewHolder> {
    Context mContext;
    /**
     * The product list is not copied: cart counts are changed in place, and the same list is
     * handed to the variant dialog's adapter and to the adapter built by filterList.
     */
    List<ProductsBeans.ProductsBean> getCategory;
    OnItemClickListener mItemClickListener;
    /**
     * Kept so filterList can install a fresh adapter on it and so the variant dialog's adapter can
     * reach the outer list.
     */
    RecyclerView recyclerView;

    SendCartCountTrending cartCountListener;

    public interface SendCartCountTrending{
        void sendupdateCartCount(String cartCount);
    }

    /**
     * The context must implement SendCartCountTrending, because the cast below throws
     * ClassCastException otherwise; it is also used for Glide, dialogs, toasts and starting
     * activities.
     */
    public AdapterCheckoutBlog(Context mContext, List<ProductsBeans.ProductsBean> getCategory, RecyclerView recyclerViewBestSeller) {
        this.mContext = mContext;
        this.getCategory = getCategory;
        recyclerView = recyclerViewBestSeller;
        cartCountListener = (SendCartCountTrending) mContext;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView card;
        private TextView itemCategory, itemMrp;
        private TextView sponsored, customization, sort_dis;
        private ImageView retorantImage;
        private TextView itemname, itemPrice, addcartButton, textBtn, outofstock;
        private TextView itemWeight;
        private ImageView minusBtn, sumBtn,vegNonVeg;
        private LinearLayout llVisibel, llmarginButtom;
        private ProgressBar progress;

        public ViewHolder(final View view) {
            super(view);

            card = view.findViewById(R.id.card);
            retorantImage = view.findViewById(R.id.retorantImage);
            sponsored = view.findViewById(R.id.sponsored);
            itemname = view.findViewById(R.id.itemname);
            customization = view.findViewById(R.id.customization);
            itemCategory = view.findViewById(R.id.itemCategory);
            itemWeight = view.findViewById(R.id.itemWeight);
            itemMrp = view.findViewById(R.id.itemMrp);
            itemPrice = view.findViewById(R.id.itemPrice);
            llVisibel = view.findViewById(R.id.llVisibel);
            minusBtn = view.findViewById(R.id.minus_btn);
            textBtn = view.findViewById(R.id.text_btn);
            sumBtn = view.findViewById(R.id.sum_btn);
            sort_dis = view.findViewById(R.id.sort_dis);
            addcartButton = view.findViewById(R.id.addcartButton);
            llmarginButtom = view.findViewById(R.id.llmarginButtom);
            outofstock = view.findViewById(R.id.outofstock);
            vegNonVeg = view.findViewById(R.id.vegNonVeg);
            progress = view.findViewById(R.id.progress);

            card.setBackgroundResource(R.drawable.card_view_bg);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        /**
         * Every lookup uses getAdapterPosition, so this must run while the holder is bound to a
         * row. Prices and stock arrive as strings and go through Double.parseDouble, so a
         * non-numeric value throws NumberFormatException while binding.
         */
        public void setData() {

            Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());
            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value()+" "+getCategory.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText(" ₹ " + getCategory.get(getAdapterPosition()).getRetail_price());
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemPrice.setText("₹ " + getCategory.get(getAdapterPosition()).getPrice());
            // The discount is worked out from the sale and retail prices, for example price "80"
            // and retail "100" give 20.0, which the badge shows as "20%\noff".
            Double percentage = calPercentage(Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice()), Double.parseDouble(getCategory.get(getAdapterPosition()).getRetail_price()));

            sponsored.setText(String.valueOf(Math.round(percentage)) + "%\noff");

            sort_dis.setText(getCategory.get(getAdapterPosition()).getProduct_description());

            // The customization label appears only when the product has more than one variant, the
            // same test that lets the weight tap open the variant dialog.
            if (getCategory.get(getAdapterPosition()).getAll_variants().size() > 1){
                customization.setVisibility(View.VISIBLE);
            }else{
                customization.setVisibility(View.GONE);
            }

            // A zero or negative discount, such as a price equal to or above the retail price,
            // hides both the badge and the struck-through retail price.
            if (percentage <= 0) {
                sponsored.setVisibility(View.GONE);
                itemMrp.setVisibility(View.GONE);
            }

            // A count of zero or less shows the add button, and a positive count shows the
            // minus/count/plus stepper instead.
            if (getCategory.get(getAdapterPosition()).getCart_count() <= 0) {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);
            } else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            }

            // Stock is read as a double, so "0" or "0.0" counts as out of stock. In that case the
            // out-of-stock label replaces both the add button and the stepper, whatever the cart
            // count is.
            if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                int cart_count = getCategory.get(getAdapterPosition()).getCart_count();
                if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0){
                    textBtn.setText(String.valueOf(cart_count));
                    if (cart_count <= 0) {
                        addcartButton.setVisibility(View.VISIBLE);
                        llVisibel.setVisibility(View.GONE);
                    } else {
                        addcartButton.setVisibility(View.GONE);
                        llVisibel.setVisibility(View.VISIBLE);
                    }
                }else{
                    outofstock.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                }
            } else {
                if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0){
                    textBtn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getCart_count()));
                }else{
                    outofstock.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Called on every bind, so the listeners are replaced each time. Each handler reads
         * getAdapterPosition when it is clicked, not when it is attached, so it acts on the row's
         * current position.
         */
        public void setAction() {
            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order of steps is a local increment, a row refresh, and then the
                    // request. callWebservice sends whatever count is stored at that moment, so
                    // the increment must come first, and previousCount is captured before it so a
                    // failed request can restore it.
                    progress.setVisibility(View.VISIBLE);
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                        int cart_count = getCategory.get(getAdapterPosition()).getCart_count();
                        cart_count = cart_count + 1;
                        getCategory.get(getAdapterPosition()).setCart_count(cart_count);
                        notifyItemChanged(getAdapterPosition());
                    }else{
                        getCategory.get(getAdapterPosition()).setCart_count(getCategory.get(getAdapterPosition()).getCart_count() + 1);
                        notifyItemChanged(getAdapterPosition());
                    }
                    callWebservice(getAdapterPosition(), progress,getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });

            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks at zero are ignored, so the count never goes below zero. For example,
                    // count 1 becomes 0, the row rebinds to show the add button, and the request
                    // sends "0".
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0){
                        progress.setVisibility(View.VISIBLE);
                        final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                        getCategory.get(getAdapterPosition()).setCart_count(getCategory.get(getAdapterPosition()).getCart_count() - 1);
                        notifyItemChanged(getAdapterPosition());
                        callWebservice(getAdapterPosition(), progress,getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                    }
                }
            });

            sumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int cart_count = 0;
                    progress.setVisibility(View.VISIBLE);
                    cart_count = getCategory.get(getAdapterPosition()).getCart_count();
                    final int previousCount = cart_count;
                    // Stock is truncated to an int before comparing. For example, with stock "5.0"
                    // and count 4 the count becomes 5, but a second click at count 5 only shows
                    // the toast. The request below is still sent in both cases, and in the second
                    // one it carries the unchanged count.
                    if ((int) Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > cart_count) {
                        cart_count = cart_count + 1;
                        getCategory.get(getAdapterPosition()).setCart_count(cart_count);
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        Toast.makeText(mContext, "Product is unavailable now !", Toast.LENGTH_SHORT).show();
                    }
                    callWebservice(getAdapterPosition(), progress,getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen for this product. FLAG_ACTIVITY_NEW_TASK lets
                    // startActivity work even when mContext is not an Activity.
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("productID", getCategory.get(getAdapterPosition()).getProductID());
                    intent.putExtra("title","Product");
                    intent.putExtra("key","category");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            itemWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only products with more than one variant open the dialog. Its adapter
                    // receives the whole shared list, the row position, the dialog and the outer
                    // RecyclerView.
                    if (getCategory.get(getAdapterPosition()).getAll_variants().size() > 1){
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.product_item_dialog);
                        dialog.setTitle("hello");
                        TextView tv_product_name = dialog.findViewById(R.id.tv_product_name);
                        tv_product_name.setText(getCategory.get(getAdapterPosition()).getProduct_name());
                        RecyclerView rv_product_dialog = dialog.findViewById(R.id.rv_product_dialog);

                        rv_product_dialog.setHasFixedSize(true);
                        rv_product_dialog.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
                        rv_product_dialog.setAdapter(new ProductQuantityBestSallerAdapter(mContext, getCategory, getAdapterPosition(),dialog,recyclerView));
                        dialog.show();
                    }
                }
            });
        }
    }

    private void initView() {

    }

    /**
     * The position is passed in rather than read again in the callback, so the response updates or
     * rolls back the row that was clicked. The count sent is read from the list at call time,
     * which is why callers change it before calling.
     */
    private void callWebservice(int position, final ProgressBar progressBar, String variant_default_id, final int previousCount) {
        RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(position).getProductID(), String.valueOf(getCategory.get(position).getCart_count()), variant_default_id, LocalConstant.getInstance(mContext).getCityID()).enqueue(new HttpCallback<List<Update_cartCart>>() {
            @Override
            public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                if (response.isSuccessful()) {
                    // Only the first element of the response list is read, so an empty list would
                    // throw. The progress bar is hidden on every result; on any failure the row's
                    // count goes back to previousCount.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        progressBar.setVisibility(View.GONE);
                        // The server's cart total string is passed to the hosting context. The row
                        // keeps the count it already set locally.
                        cartCountListener.sendupdateCartCount(response.body().get(0).getCart_count());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        getCategory.get(position).setCart_count(previousCount);
                        notifyItemChanged(position);
                    }
                } else {
                    // A non-2xx HTTP response is handled like a network error: the count is rolled
                    // back and the same toast is shown.
                    progressBar.setVisibility(View.GONE);
                    getCategory.get(position).setCart_count(previousCount);
                    notifyItemChanged(position);
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable e) {
                // A transport failure, such as no connection or a timeout, undoes the optimistic
                // change the same way a rejected response does.
                progressBar.setVisibility(View.GONE);
                getCategory.get(position).setCart_count(previousCount);
                notifyItemChanged(position);
                Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The result is the discount as a percentage of the retail price, (retail - sale) / retail *
     * 100. For example, sale 80 and retail 100 give diff 20, fraction 0.2 and result 20.0, while
     * sale 120 and retail 100 give -20.0. With a retail price of 0 the double division gives
     * infinity or NaN rather than throwing.
     */
    private Double calPercentage(double salePrice, double retailPrice) {
        //Step 1 get difference between two price
        double diff = retailPrice - salePrice;
        //Step 2 Divide diff by original price
        double fraction = diff / retailPrice;
        //Step 3 Multiply by 100 to get the result
        double result = fraction * 100;
        //Return percentage
        return result;
    }


    @Override
    public int getItemCount() {
        // A null list makes size() throw. The exception is caught here, so the adapter then
        // reports zero rows instead of crashing.
        int size = 0;
        try {
            size = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_trending_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterCheckoutBlog.ViewHolder holder, final int position) {
        // Data is filled before the listeners are attached, and both run on every bind, so a row
        // refreshed by notifyItemChanged gets fresh text, visibility and handlers.
        holder.setData();
        holder.setAction();
    }

    /**
     * Builds a new adapter over the same context, list and RecyclerView and installs it, so every
     * row is rebound from the current contents of the shared list.
     */
    public void filterList() {
        AdapterCheckoutBlog adapter = new AdapterCheckoutBlog(mContext, getCategory, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
