/*
 * Shows similar products as cards in a RecyclerView, where each card lets the user change its cart
 * quantity, toggle its wishlist flag, ask to be notified about stock, pick another variant or open
 * its details. Every action works on the shared list of ProductsBean. A click edits the row's
 * model, calls notifyItemChanged so onBindViewHolder runs setData and setAction again, and then
 * sends the request through RestClient. Cart requests send the absolute count and undo the edit on
 * failure. The count the server returns goes to the hosting context through SendCartCountTrending.
 */
package com.valvalio.ui.splash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.ProductDetailsActivity;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.AddWishListModel;
import com.valvalio.webservices.ModelClass.NotifyUserBean;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterForSimilerProducts extends RecyclerView.Adapter<AdapterForSimilerProducts.ViewHolder> {
    /**
     * Row models, held by reference and also passed on to filterList's new adapter and to the
     * variant dialog's adapter; cart and favourite edits are written straight into these objects.
     */
    List<ProductsBeans.ProductsBean> getCategory;
    Context mContext;
    AdapterForSimilerProducts.OnItemClickListener mItemClickListener;
    /**
     * Kept so filterList can install a fresh adapter on it and scroll, and so the variant dialog
     * adapter can reach the host list.
     */
    RecyclerView recyclerView;
    /**
     * Null when the context does not implement the interface; the cart callback then throws inside
     * its own try block and only logs.
     */
    AdapterForSimilerProducts.SendCartCountTrending cartCountListener;


    public AdapterForSimilerProducts(Context context, List<ProductsBeans.ProductsBean> getCategory, RecyclerView recyclerView) {
        try {
            this.mContext = context;
            this.getCategory = getCategory;
            this.recyclerView = recyclerView;

            // The context must implement SendCartCountTrending. If it does not, the cast throws,
            // the exception is logged here and cartCountListener stays null, so the later cart-count callback
            // hits its own try block.
            cartCountListener = (AdapterForSimilerProducts.SendCartCountTrending) context;

        } catch (Exception e) {
            Log.d("=====", e.getMessage());
        }
    }

    /**
     * Read by ViewHolder.onClick; filterList's new adapter does not copy it, so callers must set
     * it again after a filterList call.
     */
    public void setOnItemClickListener(AdapterForSimilerProducts.OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    /**
     * Sends the item's current cart_count as an absolute value, not a delta. Callers must update
     * the count in the list before calling. variantId receives the item's variant_default_id from
     * every caller in this class. On any failure the row's count goes back to previousCount.
     */
    private void callWebservice(final int position, final ProgressBar progressBar, String variantId, final int previousCount) {

        // The request carries the user and city ids from LocalConstant, the product id and the
        // row's count as a string. For example, a count of 3 is sent as "3", not "+1".
        RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(position).getProductID(),
                String.valueOf(getCategory.get(position).getCart_count()),variantId,LocalConstant.getInstance(mContext).getCityID()).enqueue(new HttpCallback<List<Update_cartCart>>() {
            @Override
            public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                if (response.isSuccessful()) {
                    // Only the first element of the body is checked, and "success" is matched
                    // without regard to case.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {

                        progressBar.setVisibility(View.GONE);
                        try {
                            // Passes the count string from the response, not the row's local
                            // count, so the host shows the server's figure.
                            cartCountListener.sendupdateCartCount(response.body().get(0).getCart_count());

                        }
                        catch (Exception e)
                        {
                            Log.i("===>",e.getMessage());
                        }

                    } else {
                        // The server answered but refused, so the row goes back to previousCount
                        // and is rebound. No toast is shown in this case.
                        progressBar.setVisibility(View.GONE);
                        getCategory.get(position).setCart_count(previousCount);
                        notifyItemChanged(position);
                    }
                } else {
                    // A non-2xx HTTP reply is handled like a network failure: the row rolls back
                    // and the user sees the connection toast.
                    progressBar.setVisibility(View.GONE);
                    getCategory.get(position).setCart_count(previousCount);
                    notifyItemChanged(position);
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable t) {
                // The rollback matches the branches above, so the row never keeps an optimistic
                // count that the server did not accept.
                Log.i("onFail Similar",String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.GONE);
                getCategory.get(position).setCart_count(previousCount);
                notifyItemChanged(position);
                Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }

        });

    }

    private void initView() {
    }

    /**
     * Returns the discount as a percentage of originalPrice. For example, price 80 and retail 100
     * give amount 20, and 20 / 100 * 100 = 20. A price above retail gives a negative value, which
     * setData treats as no discount.
     */
    private Double calPercentage(double discountPrice, double originalPrice) {
        double amount = originalPrice - discountPrice;
        double percentage = (amount / originalPrice) * 100;
        return percentage;
    }

    @Override
    public int getItemCount() {
        // A null list throws inside the try and is reported as zero rows, so the RecyclerView
        // shows nothing instead of crashing.
        int count = 0;
        try {
            count = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    @NonNull
    @Override
    public AdapterForSimilerProducts.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_similer_product_list, parent, false);
        return new AdapterForSimilerProducts.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterForSimilerProducts.ViewHolder holder, final int position) {
        // The position argument is not used, because setData and setAction read getAdapterPosition
        // themselves. Every bind replaces all click listeners on the holder's views.
        holder.setData();
        holder.setAction();
    }


    /**
     * Replaces this adapter with a new one over the same list and context, then brings the given
     * position to the top. For a LinearLayoutManager it jumps with zero offset, otherwise it
     * smooth-scrolls.
     */
    public void filterList(int position) {
        AdapterForSimilerProducts filterAdapter = new AdapterForSimilerProducts(mContext, getCategory, recyclerView);
        recyclerView.setAdapter(filterAdapter);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * statuss is the desired state, "Y" or "N". The row's favourite flag changes only after the
     * server confirms, so the heart icon never shows an unconfirmed state.
     */
    private void callWebserviceAddFavorite(final int Position, final ProgressBar progressBar, String statuss) {

        RestClient.getInst().add_wishlistBean(LocalConstant.getInstance(mContext).getUserId(),getCategory.get(Position).getProductID(),LocalConstant.getInstance(mContext).getCityID(),statuss).enqueue(new HttpCallback<List<AddWishListModel>>() {
            @Override
            public void onSuccess(Call<List<AddWishListModel>> call, Response<List<AddWishListModel>> response) {
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // Stores the new flag and rebinds so setData picks the filled or empty
                        // heart.
                        getCategory.get(Position).setFavourite(statuss);
                        notifyItemChanged(Position);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // A refused request leaves the flag unchanged and only hides the progress
                        // bar.
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // On an HTTP error only the toast is shown, and the stored flag stays as it
                    // was.
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<AddWishListModel>> call, Throwable t) {

            }

        });
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Implemented by the adapter's context, which the constructor casts to receive the server's
     * cart count after each accepted cart update.
     */
    public interface SendCartCountTrending {
        public void sendupdateCartCount(String cartCount);
    }


    /**
     * Holds the card's views, found once per holder. Its per-row state comes only from getCategory
     * at the current adapter position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView addcartButton, itemname, itemCategory, itemWeight, itemPrice, itemMrp, sponsored, outofstock, customization, sort_dis;
        private ImageView retorantImage,favorite_item,minus_btn,sum_btn,vegNonVeg;
        private TextView text_btn;
        private LinearLayout llmarginButtom,llVisibel,mNotifyUserLL;
        CardView card;

        private ProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            favorite_item = itemView.findViewById(R.id.favorite_item);
            retorantImage = itemView.findViewById(R.id.retorantImage);
            sponsored = itemView.findViewById(R.id.sponsored);
            itemname = itemView.findViewById(R.id.itemname);
            customization = itemView.findViewById(R.id.customization);
            itemCategory = itemView.findViewById(R.id.itemCategory);
            itemWeight = itemView.findViewById(R.id.itemWeight);
            itemMrp = itemView.findViewById(R.id.itemMrp);
            itemPrice = itemView.findViewById(R.id.itemPrice);
            llVisibel = itemView.findViewById(R.id.llVisibel);
            minus_btn = itemView.findViewById(R.id.minus_btn);
            text_btn = itemView.findViewById(R.id.text_btn);
            sum_btn = itemView.findViewById(R.id.sum_btn);
            addcartButton = itemView.findViewById(R.id.addcartButton);
            llmarginButtom = itemView.findViewById(R.id.llmarginButtom);
            outofstock = itemView.findViewById(R.id.outofstock);
            vegNonVeg = itemView.findViewById(R.id.vegNonVeg);
            progress = itemView.findViewById(R.id.progress);
            sort_dis = itemView.findViewById(R.id.sort_dis);
            card = itemView.findViewById(R.id.card);
            // Set once per holder here, so binding does not have to repeat it.
            card.setBackgroundResource(R.drawable.card_view_bg);
            mNotifyUserLL = itemView.findViewById(R.id.mNotifyUserLL);
        }

        /**
         * Forwards the whole item view and its position to mItemClickListener when one is set.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }


        /**
         * Refreshes every view from the row model, including visibility flags and the image colour
         * filter. It must reset all of them because holders are recycled between rows.
         */
        public void setData() {
            Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
            sort_dis.setText(getCategory.get(getAdapterPosition()).getProduct_description());

            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());

            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value()+" "+
                    getCategory.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText(" ₹ " + getCategory.get(getAdapterPosition()).getRetail_price());
            // ORs in the strike-through flag, so running it again on every bind leaves the flag
            // unchanged.
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            itemPrice.setText("₹ " + getCategory.get(getAdapterPosition()).getPrice());

            // If price or retail price fails to parse, the badge text and visibility stay as the
            // recycled view last had them.
            try {
                Double percentage = calPercentage(Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice()), Double.parseDouble(getCategory.get(getAdapterPosition()).getRetail_price()));

                long round = Math.round(percentage);
                // Rounds to a whole number, so 19.6 shows as "20%" on one line and "off" on the
                // next.
                sponsored.setText(String.valueOf(round) + "%\noff");

                // Zero or negative discount hides both the badge and the struck-through MRP.
                if (percentage <= 0) {
                    sponsored.setVisibility(View.GONE);
                    itemMrp.setVisibility(View.GONE);
                } else {
                    sponsored.setVisibility(View.VISIBLE);
                    itemMrp.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
            // add count in add to cart
            if (getCategory.get(getAdapterPosition()).getCart_count()<=0) {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);
            } else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            }


            // The flag is compared to "Y" without regard to case; any other value shows the empty
            // heart.
            if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                Glide.with(mContext).load(R.drawable.heart_fill).into(favorite_item);
            } else {
                Glide.with(mContext).load(R.drawable.heart).into(favorite_item);
            }

            // stock_count is parsed as a double here and by the plus button.
            if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                int cartCount = 0;
                cartCount = getCategory.get(getAdapterPosition()).getCart_count();
                // In stock with items in the cart: shows the count and clears any greyscale or
                // out-of-stock views left by a recycled holder.
                if(Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count())>0)
                {
                    text_btn.setText(String.valueOf(cartCount));
                    mNotifyUserLL.setVisibility(View.GONE);
                    outofstock.setVisibility(View.GONE);
                    retorantImage.setColorFilter(null);
                    if (cartCount<=0) {
                        addcartButton.setVisibility(View.VISIBLE);
                        llVisibel.setVisibility(View.GONE);
                    } else {
                        addcartButton.setVisibility(View.GONE);
                        llVisibel.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // Out of stock hides both cart controls, whatever the count, and offers the
                    // notify-me row instead.
                    mNotifyUserLL.setVisibility(View.VISIBLE);
                    outofstock.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                    Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);

                    // show out-of-stock products in greyscale
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);

                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    retorantImage.setColorFilter(filter);
                }

            } else {
                // In stock with nothing in the cart: the add button's visibility comes from the
                // first pass above, and only the stock views are reset here.
                if(Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count())>0) {
                    text_btn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getCart_count()));
                    mNotifyUserLL.setVisibility(View.GONE);
                    outofstock.setVisibility(View.GONE);
                    // Clears greyscale that a recycled holder may carry from an out-of-stock row.
                    retorantImage.setColorFilter(null);
                }
                else {
                    mNotifyUserLL.setVisibility(View.VISIBLE);
                    outofstock.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                    Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);

                    // show out-of-stock products in greyscale
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);

                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    retorantImage.setColorFilter(filter);

                }
            }

        }

        /**
         * Registers all click handlers for the row. Each one reads getAdapterPosition at click
         * time, not at bind time.
         */
        public void setAction() {

            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progress.setVisibility(View.VISIBLE);
                    // Captured before the edit so callWebservice can restore it if the server does
                    // not accept the new count.
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    // Both branches add one to the count, for example 0 becomes 1 and 2 becomes 3.
                    // The update is shown at once, before the request is sent.
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                        int cart_count = getCategory.get(getAdapterPosition()).getCart_count();
                        getCategory.get(getAdapterPosition()).setCart_count(cart_count + 1);
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        getCategory.get(getAdapterPosition()).setCart_count(getCategory.get(getAdapterPosition()).getCart_count() + 1);
                        notifyItemChanged(getAdapterPosition());
                    }

                    callWebservice(getAdapterPosition(), progress,getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });

            favorite_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the opposite of the current flag; the row changes only when the
                    // server replies with success.
                    if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                        callWebserviceAddFavorite(getAdapterPosition(), progress, "N");
                    } else {
                        callWebserviceAddFavorite(getAdapterPosition(), progress, "Y");
                    }
                }
            });

            minus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing at zero, so the count never goes negative. Going from 1 to 0
                    // sends "0", and setData then shows the add button again.
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                        progress.setVisibility(View.VISIBLE);
                        final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                        getCategory.get(getAdapterPosition()).setCart_count(getCategory.get(getAdapterPosition()).getCart_count() - 1);
                        notifyItemChanged(getAdapterPosition());
                        callWebservice(getAdapterPosition(), progress,getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                    }
                }
            });

            sum_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progress.setVisibility(View.VISIBLE);

                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    int cart_count = getCategory.get(getAdapterPosition()).getCart_count();
                    // The stock count is truncated to int, so stock "5.7" allows at most 5. At the
                    // limit the count is left as it is and a toast is shown.
                    if((int) Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count())>cart_count) {
                        getCategory.get(getAdapterPosition()).setCart_count(++cart_count);
                        notifyItemChanged(getAdapterPosition());
                    }
                    else
                    {
                        Toast.makeText(mContext, "Product is unavailable now !", Toast.LENGTH_SHORT).show();
                    }
                    // Runs on both branches. At the stock limit it sends the unchanged count, and
                    // a refusal restores that same value.
                    callWebservice(getAdapterPosition(), progress,getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("productID", getCategory.get(getAdapterPosition()).getProductID());
                    intent.putExtra("title", "Product");
                    intent.putExtra("key", "category");
                    // Needed because mContext may not be an Activity, and starting an activity
                    // from any other context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });

            itemWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only when the product has at least two variants; with one
                    // or none, tapping the weight does nothing.
                    if(getCategory.get(getAdapterPosition()).getAll_variants()!=null &&
                            getCategory.get(getAdapterPosition()).getAll_variants().size()>1) {

                        Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.product_item_dialog);
                        TextView tv_product_name = dialog.findViewById(R.id.tv_product_name);
                        tv_product_name.setText(getCategory.get(getAdapterPosition()).getProduct_name());
                        RecyclerView rv_product_dialog = dialog.findViewById(R.id.rv_product_dialog);
                        rv_product_dialog.setHasFixedSize(true);
                        rv_product_dialog.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        // The dialog adapter gets the shared list, this row's position, the dialog
                        // and the outer RecyclerView.
                        rv_product_dialog.setAdapter(new ProductQuantitySimilerAdapter(mContext, getCategory, getAdapterPosition(), dialog, recyclerView));
                        dialog.show();

                    }
                }
            });

            mNotifyUserLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RestClient.getInst().notifyUserBean(LocalConstant.getInstance(mContext).getUserId(),
                            getCategory.get(getAdapterPosition()).getProductID()).enqueue(new Callback<NotifyUserBean>() {
                        @Override
                        public void onResponse(Call<NotifyUserBean> call, Response<NotifyUserBean> response) {

                            // Shows the server's message description on both success and refusal.
                            // A null body or HTTP error shows nothing, and a network failure is
                            // only logged.
                            if (response.isSuccessful() && response.body() != null) {

                                if (response.body().getResult().equalsIgnoreCase("success")) {
                                    Toast.makeText(mContext, response.body().getMessage().getDescription(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, response.body().getMessage().getDescription(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<NotifyUserBean> call, Throwable t) {
                            Log.i("onFail", String.valueOf(t.getMessage()));
                        }
                    });

                }
            });
        }
    }
}
