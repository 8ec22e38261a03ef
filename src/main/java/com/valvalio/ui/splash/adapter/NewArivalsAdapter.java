/*
 * Shows a list of products in a RecyclerView, each row with image, prices and discount, a veg
 * marker, a favourite heart, stock state and cart quantity controls. The adapter and its
 * ViewHolder share one mutable product list. Taps change a product's cart_count or favourite in
 * that list, call notifyItemChanged to redraw the row, and send the change to the server through
 * RestClient. The cart callback either forwards the server's cart total to the hosting Context or
 * restores the previous count. onBindViewHolder runs setData before setAction, so each bind first
 * draws the row and then reattaches listeners that look up the row's position only when tapped.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.ProductDetailsActivity;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.AddWishListModel;
import com.valvalio.webservices.ModelClass.NewArivalBean;
import com.valvalio.webservices.ModelClass.NotifyUserBean;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter over a caller-owned product list that it edits in place; the same list object is handed
 * to the variant dialog adapter and to the adapter built in filterList.
 */
public class NewArivalsAdapter extends RecyclerView.Adapter<NewArivalsAdapter.ViewHolder> {
    /**
     * Used for Glide loads, toasts, LocalConstant lookups and starting the details screen; the
     * constructor also requires it to implement the cart-count callback.
     */
    Context mContext;
    /**
     * Receives the server's total cart count after each successful cart update in callWebservice.
     */
    AdapterTranding.SendCartCountTrending cartCountListener;
    /**
     * Stays null until setOnItemClickListener is called; ViewHolder.onClick checks for null before
     * using it.
     */
    NewArivalsAdapter.OnItemClickListener mItemClickListener;
    /**
     * Product rows, indexed by adapter position; cart_count, favourite and stock_count are kept as
     * strings and parsed wherever they are compared.
     */
    List<NewArivalBean.ProductsBean> getCategory;
    /**
     * The RecyclerView that hosts this adapter, kept so filterList can swap adapters on it and the
     * variant dialog adapter can reach it.
     */
    RecyclerView recyclerView;
    public NewArivalsAdapter(Context mContext, List<NewArivalBean.ProductsBean> getCategory, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.getCategory = getCategory;
        this.recyclerView = recyclerView;

        // The cast throws ClassCastException at construction if the Context does not implement
        // AdapterTranding.SendCartCountTrending, so the host must implement it.
        cartCountListener = (AdapterTranding.SendCartCountTrending) mContext;
    }



    public void setOnItemClickListener(final NewArivalsAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list throws inside the try and is reported as 0 rows instead of failing the
        // layout pass.
        int size = 0;

        try {
            size = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return size;
    }

    /**
     * Callback type for ViewHolder.onClick, which passes the row's root view and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The position doubles as the item id, so an id follows the row slot rather than the product
     * in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, and RecyclerView reuses a holder only for views of the
     * same type, so a row is only rebound onto a holder that earlier showed that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Sets the product's favourite flag on the server to status ("Y" or "N") for the current user
     * and city; the local flag and heart icon change only after the server answers with success.
     */
    private void callWebserviceAddFavorite(final int position, final ProgressBar progressBar, final String status) {
        RestClient.getInst().add_wishlistBean(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(position).getProductID(), LocalConstant.getInstance(mContext).getCityID(), status).enqueue(new HttpCallback<List<AddWishListModel>>() {
            @Override
            public void onSuccess(Call<List<AddWishListModel>> call, Response<List<AddWishListModel>> response) {
                if (response.isSuccessful()) {
                    // Only the first element of the returned list is read; its result is compared
                    // to "success" ignoring case.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // Updating the model before notifyItemChanged makes the rebind in setData
                        // pick the filled or empty heart from the new flag.
                        getCategory.get(position).setFavourite(status);
                        notifyItemChanged(position);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // A non-2xx HTTP response is reported to the user as a connectivity problem.
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<AddWishListModel>> call, Throwable t) {
            }
        });
    }


    /**
     * Sends the product's current local cart_count as the new absolute quantity, not as a delta.
     * Callers must change the count before calling. On success, the server's total cart count is
     * forwarded to cartCountListener; on any failure the row's count goes back to previousCount.
     */
    private void callWebservice(int position, ProgressBar mProgressBar, String variantId, String previousCount) {
        // The quantity sent is whatever cart_count already holds, so every caller updates the
        // model first and passes the value from before that change as previousCount.
        RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(position).getProductID(), String.valueOf(getCategory.get(position).getCart_count()), variantId, LocalConstant.getInstance(mContext).getCityID()).enqueue(new HttpCallback<List<Update_cartCart>>() {
            @Override
            public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                if (response.isSuccessful()) {
                    // As with favourites, only the first response element decides success.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        mProgressBar.setVisibility(View.GONE);
                        // The server's cart_count is the whole-cart total for the header badge,
                        // not this product's quantity, so it is passed on without touching the
                        // row.
                        cartCountListener.sendupdateCartCount(response.body().get(0).getCart_count());
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        // Restoring previousCount and rebinding undoes the optimistic change the
                        // click handler already drew; e.g. a count raised from "2" to "3" goes
                        // back to "2".
                        getCategory.get(position).setCart_count(previousCount);
                        notifyItemChanged(position);
                    }

                } else {
                    mProgressBar.setVisibility(View.GONE);
                    getCategory.get(position).setCart_count(previousCount);
                    notifyItemChanged(position);
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            // Transport failures roll back the same way as an unsuccessful HTTP response and also
            // show the connectivity toast.
            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                getCategory.get(position).setCart_count(previousCount);
                notifyItemChanged(position);
                Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Discount of the price relative to the retail price, in percent
    private Double calPercentage(double obtained, double total) {
        // Example: price 80 against retail 100 gives (100 − 80) / 100 × 100 = 20. A price above
        // retail gives a negative value, and a total of 0 gives Infinity or NaN from double
        // division instead of an exception.
        return (total - obtained) / total * 100.0;
    }

    @Override
    public NewArivalsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; the per-position view type from getItemViewType does not
        // change what is inflated.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_deals_product_list1, parent, false);
        return new NewArivalsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewArivalsAdapter.ViewHolder holder, final int position) {
        // setData must run before setAction because the out-of-stock branch hides the cart
        // controls that setAction attaches listeners to; both read the row through
        // getAdapterPosition().
        holder.setData();
        holder.setAction();
    }

    /**
     * Holds one row's views; setData draws the product at the holder's current adapter position
     * and setAction wires taps that change that same product and the server.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView favorite_item, mDropDownIV, retorantImage;
        private TextView sponsored, itemname, customization, itemCategory, itemWeight;
        private TextView itemMrp, itemPrice, sort_dis;
        private LinearLayout llVisibel;
        private ImageView minusBtn, vegNonVeg;
        private TextView textBtn;
        private ImageView sumBtn;
        private RelativeLayout mProductItem;
        private TextView addcartButton, outofstock;
        private LinearLayout llmarginButtom;
        private ProgressBar progress;
        private ImageView outofstockIV;
        private LinearLayout mNotifyUserLL;

        /**
         * Looks up all row views once so binds do not search the layout again; outofstockIV and
         * the field-only views are not looked up here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            favorite_item = itemView.findViewById(R.id.favorite_item);
            mDropDownIV = itemView.findViewById(R.id.mDropDownIV);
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
            mProductItem = itemView.findViewById(R.id.mProductItem);
            addcartButton = itemView.findViewById(R.id.addcartButton);
            llmarginButtom = itemView.findViewById(R.id.llmarginButtom);
            outofstock = itemView.findViewById(R.id.outofstock);
            vegNonVeg = itemView.findViewById(R.id.vegNonVeg);
            progress = itemView.findViewById(R.id.progress);
            mNotifyUserLL=itemView.findViewById(R.id.mNotifyUserLL);
        }

        /**
         * Forwards the tapped row to the registered item listener, if any.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        /**
         * Draws every part of the row from the product at the current adapter position, parsing
         * prices, cart count and stock from strings as it goes.
         */
        public void setData() {
            Glide.with(mContext)
                    .load(getCategory.get(getAdapterPosition()).getProduct_image())
                    .into(retorantImage);
            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());
            // Builds text like "500 g" from unit_value "500" and unit "G"; a null unit throws
            // here.
            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value() + " " + getCategory.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText(" ₹ " + getCategory.get(getAdapterPosition()).getRetail_price());
            // ORs in the strike-through flag so the retail price shows crossed out next to the
            // selling price.
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemPrice.setText("₹ " + getCategory.get(getAdapterPosition()).getPrice());
            // Both prices must parse as doubles; a non-numeric price throws NumberFormatException
            // out of the bind.
            Double percent = calPercentage((Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice())),
                    (Double.parseDouble(getCategory.get(getAdapterPosition()).getRetail_price())));
            // Rounds to the nearest whole percent, e.g. 19.6 becomes "20%\noff" with the text on
            // two lines.
            sponsored.setText(String.valueOf(Math.round(percent) + "%\noff"));
            // The variant label and drop-down arrow show only for more than one variant; a null
            // list leaves them as inflated, matching the dialog check in setAction.
            if (getCategory.get(getAdapterPosition()).getAll_variants() != null) {
                if (getCategory.get(getAdapterPosition()).getAll_variants().size() > 1) {
                    customization.setVisibility(View.VISIBLE);
                    mDropDownIV.setVisibility(View.VISIBLE);
                } else {
                    customization.setVisibility(View.GONE);
                    mDropDownIV.setVisibility(View.GONE);
                }
            }
            // Case-insensitive: "V" and "E" both show the veg symbol, "N" shows the non-veg symbol
            // and "None" hides the icon; any other value leaves the icon as it was.
            if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("V")) {
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("N")) {
                Glide.with(mContext).load(R.drawable.nonveg).into(vegNonVeg);

            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("None")) {
                vegNonVeg.setVisibility(View.GONE);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("E")) {
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            }
            // Any favourite value other than "Y" (ignoring case) shows the empty heart.
            if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                Glide.with(mContext).load(R.drawable.heart_fill).into(favorite_item);
            } else {
                Glide.with(mContext).load(R.drawable.heart).into(favorite_item);
            }
            // A zero or negative discount hides both the percent badge and the crossed-out retail
            // price, since there is nothing to compare.
            if (percent <= 0.0) {
                sponsored.setVisibility(View.GONE);
                itemMrp.setVisibility(View.GONE);
            }
            // Chooses between the single add button (count 0 or less) and the minus/count/plus
            // group; a null or non-numeric count throws, is swallowed, and leaves both as they
            // were.
            try {
                    if (Integer.parseInt(getCategory.get(getAdapterPosition()).getCart_count()) <=0) {
                        addcartButton.setVisibility(View.VISIBLE);
                        llVisibel.setVisibility(View.GONE);
                    }
                    else {
                        addcartButton.setVisibility(View.GONE);
                        llVisibel.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception ex){
                }
            // This block runs only for a non-null count and, unlike the one above, does not catch
            // parse errors, so a non-null count must be numeric here.
            if (getCategory.get(getAdapterPosition()).getCart_count() != null) {
                if (Integer.parseInt(getCategory.get(getAdapterPosition()).getCart_count())>0) {
                    int qunt = Integer.parseInt(getCategory.get(getAdapterPosition()).getCart_count());
                    // Stock is parsed as a double, so "0.0" and "0" both count as out of stock.
                    if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0) {
                        textBtn.setText(String.valueOf(qunt));
                        if (qunt <= 0) {
                            addcartButton.setVisibility(View.VISIBLE);
                            llVisibel.setVisibility(View.GONE);
                        } else {
                            addcartButton.setVisibility(View.GONE);
                            llVisibel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Out of stock replaces both cart controls with the out-of-stock label and
                        // the notify-me link, whatever the cart count.
                        outofstock.setVisibility(View.VISIBLE);
                        mNotifyUserLL.setVisibility(View.VISIBLE);
                        llVisibel.setVisibility(View.GONE);
                        addcartButton.setVisibility(View.GONE);
                        Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
                        ColorMatrix matrix = new ColorMatrix();
                        // Zero saturation turns the product image grey to mark it unavailable.
                        matrix.setSaturation(0);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        retorantImage.setColorFilter(filter);
                        llVisibel.setVisibility(View.GONE);
                    }
                } else {
                    // With count 0 and stock left, the count text is filled with the raw string
                    // while the earlier block keeps the add button showing.
                    if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0) {
                        textBtn.setText(getCategory.get(getAdapterPosition()).getCart_count());
                    } else {
                        outofstock.setVisibility(View.VISIBLE);
                        mNotifyUserLL.setVisibility(View.VISIBLE);
                        llVisibel.setVisibility(View.GONE);
                        addcartButton.setVisibility(View.GONE);
                        Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        retorantImage.setColorFilter(filter);
                        llVisibel.setVisibility(View.GONE);
                    }
                }
            }
        }

        private void setBW(ImageView imageView) {
            float a = .33f;
            float rWeight = a;
            float gWeight = a;
            float bWeight = a;
            float translate = 10f;
            imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{rWeight, rWeight, rWeight, 0, translate, gWeight, gWeight, gWeight, 0, translate, bWeight, bWeight, bWeight, 0, translate, 0, 0, 0, 1, 0}));
        }


        /**
         * Attaches fresh listeners on each bind; every handler looks up getAdapterPosition() when
         * tapped, so it acts on the row the holder shows at that moment.
         */
        public void setAction() {
            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progress.setVisibility(View.VISIBLE);
                    // Saved before the model changes so callWebservice can roll back if the server
                    // rejects the update.
                    final String previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    // A positive count just goes up by one; the add button is normally shown only
                    // for counts of 0 or less, so the else branch is the usual path.
                    if (Integer.parseInt(getCategory.get(getAdapterPosition()).getCart_count()) > 0) {
                        int qunt = Integer.parseInt(getCategory.get(getAdapterPosition()).getCart_count());
                        getCategory.get(getAdapterPosition()).setCart_count(String.valueOf(qunt + 1));
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        // Appends the character "1" to the string: "0" becomes "01", which
                        // Integer.parseInt later reads as 1, and that string is what
                        // callWebservice sends.
                        getCategory.get(getAdapterPosition()).setCart_count((getCategory.get(getAdapterPosition()).getCart_count() + "1"));
                        notifyItemChanged(getAdapterPosition());
                    }
                    // The row is already redrawn with the new count before the request, so the UI
                    // updates at once and callWebservice reverts it on failure.
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }

            });
            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps at a count of 0 do nothing, so this button never takes the count below
                    // zero; going from 1 to 0 makes setData show the add button again.
                    if (Integer.parseInt(getCategory.get(getAdapterPosition()).getCart_count()) > 0) {
                        progress.setVisibility(View.VISIBLE);
                        final String previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                        // Decrements by parsing the string, subtracting one and storing it back as
                        // a string, e.g. "3" becomes "2".
                        getCategory.get(getAdapterPosition()).setCart_count(String.valueOf(Integer.parseInt(getCategory.get(getAdapterPosition()).getCart_count()) - 1));
                        notifyItemChanged(getAdapterPosition());
                        callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                    }
                }
            });
            // Raises the count only while stock exceeds it. For example, stock 5 with count 5
            // shows the unavailable toast. stock_count is read as a double, as setData does.
            sumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progress.setVisibility(View.VISIBLE);
                    System.out.println("====>" + getCategory.get(getAdapterPosition()).getCart_count());
                    final String previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    int qunt = Integer.parseInt(getCategory.get(getAdapterPosition()).getCart_count());
                    // The double stock value is truncated by the int cast, so a stock of "4.9"
                    // compares as 4.
                    if ((int) Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count())>qunt) {
                        getCategory.get(getAdapterPosition()).setCart_count(String.valueOf(qunt + 1));
                        notifyItemChanged(getAdapterPosition());
                    }
                    else {
                        Toast.makeText(mContext, "Product is unavailable now !", Toast.LENGTH_SHORT).show();
                    }
                    // Runs in both branches, so the callback hides the progress bar shown above
                    // even when the count was not raised; the server then receives the unchanged
                    // count.
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });
            favorite_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                        callWebserviceAddFavorite(getAdapterPosition(), progress, "N");
                    } else {
                        callWebserviceAddFavorite(getAdapterPosition(), progress, "Y");
                    }
                }
            });
            // A tap anywhere on the row opens the product details screen for this product.
            mProductItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("productID", getCategory.get(getAdapterPosition()).getProductID());
                    intent.putExtra("title", "Product");
                    intent.putExtra("key", "category");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity, which Android requires for starts from other contexts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            // Toggles the favourite flag: "Y" asks the server for "N", anything else asks for "Y";
            // the heart redraws only after a successful reply.
            favorite_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Errors such as a null favourite or a NO_POSITION index (-1) while the
                        // row is being removed are caught and the tap is ignored.
                        if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                            callWebserviceAddFavorite(getAdapterPosition(), progress, "N");
                        } else {
                            callWebserviceAddFavorite(getAdapterPosition(), progress, "Y");
                        }
                    } catch (Exception ex) {

                    }
                }
            });
            // The variant dialog opens only for more than one variant; like setData, it allows a
            // null variant list.
            itemWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product list, the row's position, the dialog and the host RecyclerView
                    // are handed to NewArivalQuantityAdapter so the variant choice can work on the
                    // same shared data.
                    if (getCategory.get(getAdapterPosition()).getAll_variants() != null && getCategory.get(getAdapterPosition()).getAll_variants().size()>1)
                    {
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.product_item_dialog);
                        dialog.setTitle("hello");
                        TextView tv_product_name = dialog.findViewById(R.id.tv_product_name);
                        tv_product_name.setText(getCategory.get(getAdapterPosition()).getProduct_name());

                        RecyclerView mRecyclerView = dialog.findViewById(R.id.rv_product_dialog);
                        mRecyclerView.setHasFixedSize(true);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                        mRecyclerView.setLayoutManager(layoutManager);
                        // The dialog's adapter gets the same list object, not a copy, so changes
                        // it makes to the product are what this adapter draws on its next bind.
                        NewArivalQuantityAdapter quantityAdapter = new NewArivalQuantityAdapter(mContext, getCategory, getAdapterPosition(), dialog,recyclerView);
                        mRecyclerView.setAdapter(quantityAdapter);
                        dialog.show();
                    }
                }
            });
            // Asks the server to notify the user about this product; this link is shown only in
            // the out-of-stock state drawn by setData.
            mNotifyUserLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RestClient.getInst().notifyUserBean(LocalConstant.getInstance(mContext).getUserId(), (getCategory.get(getAdapterPosition()).getProductID())).enqueue(new Callback<NotifyUserBean>() {
                        @Override
                        public void onResponse(Call<NotifyUserBean> call, Response<NotifyUserBean> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                // Both outcomes show the server's message description; a failed
                                // HTTP status or an empty body shows nothing.
                                if (response.body().getResult().equalsIgnoreCase("success")) {
                                    Toast.makeText(mContext, response.body().getMessage().getDescription(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, response.body().getMessage().getDescription(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                        @Override
                        public void onFailure(Call<NotifyUserBean> call, Throwable t) {
                            // Network failures are only logged, with no message to the user.
                            Log.i("onFail", String.valueOf(t.getMessage()));
                        }
                    });
                }
            });


        }


    }


    private void initView() {
    }

    /**
     * Replaces this adapter on the host RecyclerView with a new one over the same list, then
     * scrolls to position. The new adapter has no item-click listener set, and setting a new
     * adapter makes every row bind again.
     */
    public void filterList(int position) {
        NewArivalsAdapter adapter = new NewArivalsAdapter(mContext, getCategory, recyclerView);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A LinearLayoutManager jumps straight to position with its top at offset 0; any other
        // layout manager scrolls there smoothly.
        if(layoutManager instanceof LinearLayoutManager){
            ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(position,0);
        }else {
            recyclerView.smoothScrollToPosition(position);
        }


    }

    public interface SendCartCountTrending {
        void sendupdateCartCount(String cartCount);
    }
}
