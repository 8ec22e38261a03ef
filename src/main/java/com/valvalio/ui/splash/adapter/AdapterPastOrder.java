/*
 * Shows products as cards with price, discount badge, stock state, favourite heart and a cart
 * stepper, and keeps the cart and wishlist in step with the server. Each bind runs setData to draw
 * the row from the shared product list, then setAction to attach its click handlers. Cart taps
 * first change the product's cart count in the list and redraw the row. They then send the new
 * count through callWebservice, which puts the old count back if the update fails. Favourite taps
 * change the list only after the server answers success. The same list object is handed to the
 * variant dialog's adapter and to the replacement adapter built in filterList.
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
import com.valvalio.webservices.ModelClass.AddWishListModel;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AdapterPastOrder extends RecyclerView.Adapter<AdapterPastOrder.ViewHolder> {
    Context mContext;
    /**
     * The caller's list itself, not a copy, so cart counts and favourite flags written by the
     * click handlers change the objects the caller holds.
     */
    List<ProductsBeans.ProductsBean> getCategory;
    OnItemClickListener mItemClickListener;
    /**
     * Kept so filterList can swap in a new adapter and so the variant dialog can be given this
     * list's own RecyclerView.
     */
    RecyclerView recyclerView;

    public AdapterPastOrder(Context context, List<ProductsBeans.ProductsBean> products, RecyclerView recyclerView) {
        this.mContext = context;
        this.getCategory = products;
        this.recyclerView = recyclerView;
    }


    /**
     * Uses the position as the id, so ids follow row order rather than product identity.
     */
    public long getItemId(int position) {
        return position;
    }


    /**
     * Returning the position makes every row its own view type, so RecyclerView hands a pooled
     * holder only to the same position it was created for.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private void initView() {
    }

    /**
     * Sends fevoritestatus ("Y" or "N" from the heart tap) for the product at pos. The list and
     * the row change only when the first element of the response body reports success, compared
     * without regard to case. The body is read as a non-empty list.
     */
    private void callWebserviceAddFavorite(int pos, final ProgressBar progressBar, final String fevoritestatus) {
        RestClient.getInst().add_wishlistBean(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(pos).getProductID(), LocalConstant.getInstance(mContext).getCityID(), fevoritestatus)
                .enqueue(new HttpCallback<List<AddWishListModel>>() {
                    @Override
                    public void onSuccess(Call<List<AddWishListModel>> call, Response<List<AddWishListModel>> response) {
                        if (response.isSuccessful()) {
                            if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                                getCategory.get(pos).setFavourite(fevoritestatus);
                                notifyItemChanged(pos);
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                            }
                        } else {
                            // On a non-successful HTTP reply only the toast is shown, and the
                            // product keeps its old favourite value.
                            Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A transport failure leaves the favourite flag unchanged and shows no
                    // message.
                    @Override
                    public void onError(Call<List<AddWishListModel>> call, Throwable throwable) {
                    }
                });
    }


    /**
     * Sends the item's current cart count as the quantity, so callers must update the count before
     * calling this. A failed update puts back previousCount, the count before the tap.
     */
    private void callWebservice(int pos, final ProgressBar progressBar, String VariantDefaultId, final int previousCount) {
        // The quantity is read from the list at call time, so it already includes the tap's
        // change. The server is told the absolute count, not a step.
        RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(pos).getProductID(),
                String.valueOf(getCategory.get(pos).getCart_count()), VariantDefaultId, LocalConstant.getInstance(mContext).getCityID())
                .enqueue(new HttpCallback<List<Update_cartCart>>() {
                    @Override
                    public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                        if (response.isSuccessful()) {
                            if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                                progressBar.setVisibility(View.GONE);
                            } else {
                                // Any reply other than success undoes the early change. For
                                // example, a count of 2 tapped to 3 and rejected goes back to 2,
                                // and notifyItemChanged redraws the stepper.
                                progressBar.setVisibility(View.GONE);
                                getCategory.get(pos).setCart_count(previousCount);
                                notifyItemChanged(pos);
                            }
                        } else {
                            // A non-successful HTTP reply restores the count the same way, after
                            // the toast.
                            Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                            getCategory.get(pos).setCart_count(previousCount);
                            notifyItemChanged(pos);
                        }
                    }

                    @Override
                    public void onError(Call<List<Update_cartCart>> call, Throwable throwable) {
                        // A transport failure also hides the progress bar and restores the count,
                        // so the row never keeps a count the server did not accept.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                        getCategory.get(pos).setCart_count(previousCount);
                        notifyItemChanged(pos);
                    }
                });
    }


    /**
     * Discount of price relative to retailPrice, in percent. For example, price 80 and retailPrice
     * 100 gives (100 - 80) / 100 * 100 = 20.
     */
    private Double calPercentage(double price, double retailPrice) {
        return (((retailPrice - price) / retailPrice) * 100);
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch turns that into zero rows instead of a
        // crash.
        int count = 0;
        try {
            count = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView favorite_item;
        CardView card;
        private ImageView retorantImage;
        private TextView sponsored, itemname, customization, itemCategory,
                itemWeight, itemMrp, itemPrice;
        private LinearLayout llVisibel;
        private ImageView minusBtn, sumBtn;
        private TextView addcartButton;
        private TextView textBtn, sort_dis;
        private TextView outofstock;
        private LinearLayout llmarginButtom;
        private ImageView vegNonVeg;
        private ProgressBar progress;

        public ViewHolder(View view) {
            super(view);

            favorite_item = view.findViewById(R.id.favorite_item);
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

            // Applied once per created card, so every recycled holder keeps this background.
            card.setBackgroundResource(R.drawable.card_view_bg);
        }

        @Override
        public void onClick(View view) {
            // Forwards to the listener registered through setOnItemClickListener, if one is set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        /**
         * Draws the row from the product at the holder's current position. Price, retail price and
         * stock count must be numeric strings, because each one is parsed as a double below.
         */
        public void setData() {
            // Bind the data efficiently with the holder.
            Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());
            // getUnit must be non-null because it is lowercased. For example, a unit value of 500
            // with unit "GM" shows as "500 gm".
            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value() + " " + getCategory.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText(" \u20b9 " + getCategory.get(getAdapterPosition()).getRetail_price());
            // The strike-through marks the retail price as the crossed-out figure beside the
            // selling price.
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemPrice.setText("\u20b9 " + getCategory.get(getAdapterPosition()).getPrice());
            Double percentage = calPercentage(Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice()), Double.parseDouble(getCategory.get(getAdapterPosition()).getRetail_price()));
            // Math.round gives a whole percent, so a 12.5 discount shows as "13%" with "off" on
            // the next line.
            sponsored.setText(Math.round(percentage) + "%\noff");

            // The hint shows only when more than one variant exists, which is the same test that
            // lets a tap on the weight open the variant dialog.
            if (getCategory.get(getAdapterPosition()).getAll_variants().size() > 1) {
                customization.setVisibility(View.VISIBLE);
            } else {
                customization.setVisibility(View.GONE);
            }

            // With no discount, meaning a price at or above retail, both the badge and the
            // crossed-out price are hidden.
            if (percentage <= 0.0d) {
                sponsored.setVisibility(View.GONE);
                itemMrp.setVisibility(View.GONE);
            }
            // A count of zero or below shows the single add button. A positive count shows the
            // minus/count/plus stepper instead.
            if (getCategory.get(getAdapterPosition()).getCart_count() <= 0) {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);
            } else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);

            }

            // Stock takes precedence over the choice above. With a stock of zero or less, both
            // controls are hidden and the out-of-stock label shows, whatever the cart count.
            if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                int cartCount = getCategory.get(getAdapterPosition()).getCart_count();
                if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0){
                    textBtn.setText(String.valueOf(cartCount));
                    if (cartCount <= 0) {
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
                if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0) {
                    textBtn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getCart_count()));
                } else {
                    outofstock.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                }
            }
            // Favourite must be non-null. A value of "Y" in any case draws the filled heart.
            if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                Glide.with(mContext).load(R.drawable.heart_active).into(favorite_item);
            } else {
                Glide.with(mContext).load(R.drawable.heart_deactive).into(favorite_item);
            }
        }

        /**
         * Runs on every bind and replaces the listeners set on these views by the previous bind.
         */
        public void setAction() {
            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before the change so that a failed update can restore it.
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    progress.setVisibility(View.VISIBLE);
                    // Both branches add one, so 0 becomes 1 and 3 becomes 4. Unlike the plus
                    // button, this path has no stock check.
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                        int cartCount = getCategory.get(getAdapterPosition()).getCart_count();
                        cartCount = cartCount + 1;
                        getCategory.get(getAdapterPosition()).setCart_count(cartCount);
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        getCategory.get(getAdapterPosition()).setCart_count((getCategory.get(getAdapterPosition()).getCart_count() + 1));
                        notifyItemChanged(getAdapterPosition());
                    }
                    // The list already holds the new count here, and callWebservice reads it as
                    // the quantity to send. The progress bar shown above is hidden by that
                    // request's callbacks.
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });

            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a positive count is lowered, so it never goes below zero. Going from 1
                    // to 0 makes the next draw switch back to the add button.
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                        final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                        progress.setVisibility(View.VISIBLE);
                        getCategory.get(getAdapterPosition()).setCart_count((getCategory.get(getAdapterPosition()).getCart_count() - 1));
                        notifyItemChanged(getAdapterPosition());
                        callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                    }
                }
            });
            sumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progress.setVisibility(View.VISIBLE);
                    int cartCount = getCategory.get(getAdapterPosition()).getCart_count();
                    final int previousCount = cartCount;
                    // Stock is parsed as an int here, so it must be a whole-number string. With
                    // stock 5 and count 4, the count becomes 5. With count 5 it stays 5, the toast
                    // shows, and the unchanged count is still sent.
                    if (Integer.parseInt(getCategory.get(getAdapterPosition()).getStock_count()) > cartCount) {
                        cartCount = cartCount + 1;
                        getCategory.get(getAdapterPosition()).setCart_count(cartCount);
                        notifyItemChanged(getAdapterPosition());

                    } else {
                        Toast.makeText(mContext, "Product is unavailable now !", Toast.LENGTH_SHORT).show();
                    }
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);

                }
            });

            favorite_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the opposite of the current flag. The row changes only after the
                    // server confirms.
                    if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                        callWebserviceAddFavorite(getAdapterPosition(), progress, "N");

                    } else {
                        callWebserviceAddFavorite(getAdapterPosition(), progress, "Y");

                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                    // Activity.
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("productID", getCategory.get(getAdapterPosition()).getProductID());
                    intent.putExtra("title", "Product");
                    intent.putExtra("key", "category");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            itemWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a product with more than one variant opens the variant picker.
                    if (getCategory.get(getAdapterPosition()).getAll_variants().size() > 1) {
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.product_item_dialog);
                        dialog.setTitle("hello");
                        TextView tv_product_name = dialog.findViewById(R.id.tv_product_name);
                        tv_product_name.setText(getCategory.get(getAdapterPosition()).getProduct_name());
                        RecyclerView recyclerView = dialog.findViewById(R.id.rv_product_dialog);
                        recyclerView.setHasFixedSize(true);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        // AdapterPastOrder.this is needed because the local recyclerView hides the
                        // field. The dialog's adapter gets the shared list, this row's position,
                        // the dialog and the list's own RecyclerView.
                        recyclerView.setAdapter(new ProductQuantityBestSallerAdapter(mContext, getCategory, getAdapterPosition(), dialog, AdapterPastOrder.this.recyclerView));
                        dialog.show();
                    }
                }
            });

        }

    }

    @Override
    public AdapterPastOrder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, whatever viewType is passed in.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_deals_product_list1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setData runs first, so the row is drawn before its handlers are attached.
        holder.setData();
        holder.setAction();

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * Puts a new adapter over the same list on the stored RecyclerView, which makes every row draw
     * again. A listener set through setOnItemClickListener is not carried over to the new adapter.
     */
    public void filterList() {

        AdapterPastOrder adapter = new AdapterPastOrder(mContext, getCategory, recyclerView);
        recyclerView.setAdapter(adapter);

    }


}
