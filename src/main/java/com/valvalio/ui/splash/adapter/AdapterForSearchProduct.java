/*
 * Shows search-result products in a RecyclerView. Each row shows image, brand, name, unit, prices,
 * a discount badge, a veg marker and a cart stepper. Add, plus and minus taps change cart_count in
 * the shared product list first, redraw the row, and then send the new total through
 * callWebservice. That method puts the earlier count back if the request fails or the server does
 * not answer "success". Tapping the row opens product details. Tapping the weight on a product
 * with several variants opens a dialog whose adapter gets the same list and the outer
 * RecyclerView.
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

public class AdapterForSearchProduct extends RecyclerView.Adapter<AdapterForSearchProduct.ViewHolder> {
    Context mContext;
    /**
     * The product list passed in by the caller, held by reference; the click handlers change its
     * cart counts in place, and binding reads from it.
     */
    List<ProductsBeans.ProductsBean> getCategory;
    /**
     * The RecyclerView showing this adapter; filterList puts a new adapter on it, and the variant
     * dialog's adapter is given it too.
     */
    RecyclerView recyclerView;

    public AdapterForSearchProduct(Context mContext, List<ProductsBeans.ProductsBean> products, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.getCategory = products;
        this.recyclerView = recyclerView;


    }

    /**
     * Each position is its own view type, and RecyclerView reuses a holder only for the same type,
     * so a row's views are only ever rebound for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Read by ViewHolder.onClick, which does nothing while this is null.
     */
    OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void initView() {

    }

    /**
     * Sends the product's current cart_count, which the click handlers have already changed, so
     * the server gets the new total and not a step of +1 or -1. On any failure the row's count
     * goes back to previousCount.
     */
    private void callWebservice(int position, ProgressBar progressBar, String variant_default_id, int previousCount) {

        // Sends user id, product id, the count as a string, variant id and city id. The position
        // is fixed when the click happens, and the callback uses that same index to restore the
        // row. Example: count 2, plus tapped, row shows 3 and "3" is sent; on failure the count is
        // set back to 2 and the row is redrawn.
        RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(position).getProductID(), String.valueOf(getCategory.get(position).getCart_count()), variant_default_id,
                LocalConstant.getInstance(mContext).getCityID()).enqueue(new HttpCallback<List<Update_cartCart>>() {

            @Override
            public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                if (response.isSuccessful()) {
                    // Only the first element's result is checked, ignoring case. Any other result
                    // restores the count without a toast.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        getCategory.get(position).setCart_count(previousCount);
                        notifyItemChanged(position);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    getCategory.get(position).setCart_count(previousCount);
                    notifyItemChanged(position);
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            // Restores the count and shows the same toast as the failed-response branch.
            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                getCategory.get(position).setCart_count(previousCount);
                notifyItemChanged(position);
                Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the drop from old to new price as a percent of the old price. Example: new 80, old
     * 100 gives 20.0, which setData rounds to "20%\noff". An old price of 0 gives Infinity or NaN
     * under double division, not an exception.
     */
    private Double calPercentage(double new_price, double old_price) {
        Double discount = 0.0;
        discount = ((old_price - new_price) / old_price) * 100;
        return discount;
    }

    /**
     * Holds one row's views. setData and setAction read the row's item through getAdapterPosition
     * each time, not through a stored index.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView retorantImage;
        private TextView sponsored, itemname, customization;
        private TextView itemCategory, itemWeight, itemMrp, itemPrice, textBtn;
        private LinearLayout llVisibel, llmarginButtom;
        private ImageView minusBtn, sumBtn;
        private ImageView vegNonVeg;
        private TextView addcartButton, outofstock;
        private ProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            retorantImage = itemView.findViewById(R.id.retorantImage);
            sponsored = itemView.findViewById(R.id.sponsored);
            itemname = itemView.findViewById(R.id.itemname);
            customization = itemView.findViewById(R.id.customization);
            itemCategory = itemView.findViewById(R.id.itemCategory);
            itemWeight = itemView.findViewById(R.id.itemWeight);
            itemMrp = itemView.findViewById(R.id.itemMrp);
            itemPrice = itemView.findViewById(R.id.itemPrice);
            llVisibel = itemView.findViewById(R.id.llVisibel);
            minusBtn = itemView.findViewById(R.id.minus_btn);
            textBtn = itemView.findViewById(R.id.text_btn);
            sumBtn = itemView.findViewById(R.id.sum_btn);
            addcartButton = itemView.findViewById(R.id.addcartButton);
            llmarginButtom = itemView.findViewById(R.id.llmarginButtom);
            outofstock = itemView.findViewById(R.id.outofstock);
            vegNonVeg = itemView.findViewById(R.id.vegNonVeg);
            progress = itemView.findViewById(R.id.progress);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        /**
         * Prices and stock come in as strings and are parsed with Double.parseDouble, which throws
         * NumberFormatException on text that is not a number.
         */
        public void setData() {
            Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
            itemname.setText(getCategory.get(getAdapterPosition()).getBrand());
            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());
            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value() + " " + getCategory.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText(" ₹ " + getCategory.get(getAdapterPosition()).getRetail_price());
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemPrice.setText("₹ " + getCategory.get(getAdapterPosition()).getPrice());
            // Selling price is the new price and retail price the old one. Example: price "90",
            // retail "120" gives 25.0.
            Double percentage = calPercentage(Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice()), Double.parseDouble(getCategory.get(getAdapterPosition()).getRetail_price()));
            sponsored.setText(String.valueOf(Math.round(percentage)) + "%\noff");
            // Uses the same more-than-one-variant test as the weight tap that opens the variant
            // dialog.
            if (getCategory.get(getAdapterPosition()).getAll_variants().size() > 1) {
                customization.setVisibility(View.VISIBLE);
            } else {
                customization.setVisibility(View.GONE);
            }
            // A price at or above retail hides both the badge and the struck-through MRP. Nothing
            // in setData makes them visible again.
            if (percentage <= 0) {
                sponsored.setVisibility(View.GONE);
                itemMrp.setVisibility(View.GONE);
            }

            // A count of zero or less shows the Add button; a positive count shows the minus,
            // count and plus group instead.
            if (getCategory.get(getAdapterPosition()).getCart_count() <= 0) {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);
            } else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            }

            // "V" and "E" both load the veg symbol and "N" loads the non-veg one. Any other value
            // leaves the image as it was.
            if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("V")) {
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("N")) {
                Glide.with(mContext).load(R.drawable.nonveg).into(vegNonVeg);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("E")) {
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            }
            // Stock of zero or less shows the out-of-stock label and hides both controls,
            // overriding the choice made above, whatever the cart count.
            if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                int cartCount = getCategory.get(getAdapterPosition()).getCart_count();
                Double stockCount = Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count());
                if (stockCount > 0) {
                    textBtn.setText(String.valueOf(cartCount));
                    if (cartCount <= 0) {
                        addcartButton.setVisibility(View.VISIBLE);
                        llVisibel.setVisibility(View.GONE);
                    } else {
                        addcartButton.setVisibility(View.GONE);
                        llVisibel.setVisibility(View.VISIBLE);
                    }

                } else {
                    outofstock.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                }

            } else {
                // With stock and an empty cart, the label is set to "0" even though the Add button
                // is what is shown.
                Double stockCount = Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count());
                if (stockCount > 0) {
                    textBtn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getCart_count()));
                } else {
                    outofstock.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Runs on every bind, so each listener replaces the one set before. Handlers look up the
         * position when clicked.
         */
        public void setAction() {
            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progress.setVisibility(View.VISIBLE);
                    // The count from before the change is kept so callWebservice can restore it.
                    // Both branches add one, so 0 becomes 1 and the next bind shows the stepper.
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                        int cartCount = getCategory.get(getAdapterPosition()).getCart_count();
                        getCategory.get(getAdapterPosition()).setCart_count(cartCount + 1);
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        getCategory.get(getAdapterPosition()).setCart_count(getCategory.get(getAdapterPosition()).getCart_count() + 1);
                        notifyItemChanged(getAdapterPosition());
                    }
                    //call webservice
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });

            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing at zero. From 1 the count becomes 0, and the rebind shows the
                    // Add button again.
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                        progress.setVisibility(View.VISIBLE);
                        final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                        getCategory.get(getAdapterPosition()).setCart_count(getCategory.get(getAdapterPosition()).getCart_count() - 1);
                        notifyItemChanged(getAdapterPosition());
                        //call webservice
                        callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                    }
                }
            });

            sumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner is shown before the stock check, and callWebservice runs in both
                    // branches.
                    progress.setVisibility(View.VISIBLE);
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    int cartCount = getCategory.get(getAdapterPosition()).getCart_count();
                    // Stock is read as a double, as the binding does.
                    int stock = (int) Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count());
                    // Example: stock 5, count 4 goes to 5. At count 5 the toast shows and the
                    // request still sends the unchanged 5.
                    if (stock > cartCount) {
                        getCategory.get(getAdapterPosition()).setCart_count(cartCount + 1);
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        Toast.makeText(mContext, "Product is unavailable now !", Toast.LENGTH_SHORT).show();
                    }
                    //call webservice
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the details screen for this product with fixed title and key extras.
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity.
                    Intent intent_ = new Intent(mContext, ProductDetailsActivity.class);
                    intent_.putExtra("productID", getCategory.get(getAdapterPosition()).getProductID());
                    intent_.putExtra("title", "Product");
                    intent_.putExtra("key", "category");
                    intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent_);
                }
            });

            itemWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With one variant or none the tap does nothing.
                    if (getCategory.get(getAdapterPosition()).getAll_variants().size()>1){
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.product_item_dialog);
                        dialog.setTitle("hello");
                        TextView productName = dialog.findViewById(R.id.tv_product_name);
                        productName.setText(getCategory.get(getAdapterPosition()).getProduct_name());
                        RecyclerView recyclerView = dialog.findViewById(R.id.rv_product_dialog);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        // The dialog adapter gets the whole list, this row's index, the dialog
                        // itself and the outer RecyclerView. It is named through
                        // AdapterForSearchProduct.this because the local recyclerView hides the
                        // field.
                        recyclerView.setAdapter(new ProductQuantityAdapter(mContext, getCategory, getAdapterPosition(), dialog, AdapterForSearchProduct.this.recyclerView));
                        dialog.show();
                    }

                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout, so the type only keeps holders tied to
        // positions.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_deals_product_list1, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Data is bound before the listeners are attached; both run again on every bind of the holder.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData();
        holder.setAction();
    }

    @Override
    public int getItemCount() {
        // If getCategory is null, the exception from size() is caught and logged, and the count
        // stays 0.
        int count = 0;
        try {
            count = getCategory.size();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Makes a new adapter over the same list and RecyclerView, so every row is created and bound
     * again from the list as it now stands. The new instance starts with no item click listener.
     */
    public void filterList() {
        AdapterForSearchProduct filteredAdapter = new AdapterForSearchProduct(mContext, getCategory,recyclerView);
        recyclerView.setAdapter(filteredAdapter);

    }

}
