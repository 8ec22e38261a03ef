/*
 * Shows products as cards with an image, prices, a discount badge and cart quantity controls, and
 * keeps each product's cart count in step with the server. Binding and every click read the
 * ProductsBean at the holder's current adapter position. The add, minus and plus buttons change
 * that bean's count first, redraw the row, then call callWebservice, which puts the old count back
 * on failure and on success hands the response's cart count to the host. The context given to the
 * constructor must implement SendCartCount, and tapping a card opens ProductDetailsActivity for
 * that product.
 */
package com.valvalio.ui.splash.adapter;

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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.ProductDetailsActivity;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProductsBeans.ProductsBean;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AdapterCombo extends RecyclerView.Adapter<AdapterCombo.ViewHolder> {

    /**
     * Optional listener that may stay null; ViewHolder.onClick checks it before use.
     */
    OnItemClickListener mItemClickListener;
    /**
     * The caller's list is stored as given, not copied, so the cart count changes made here land
     * on the caller's own beans.
     */
    List<ProductsBean> getCategory;
    Context mContext;
    /**
     * Used only by filterList, which swaps a new adapter into this RecyclerView.
     */
    RecyclerView recyclerView;
    /**
     * The host context, cast in the constructor; after a successful update it receives the cart
     * count string from the server.
     */
    SendCartCount cartCountListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface SendCartCount {
        void sendupdateCartCount(String cartCount);
    }

    public AdapterCombo(Context context, List<ProductsBean> products, RecyclerView recycler) {
        mContext = context;
        getCategory = products;
        recyclerView = recycler;
        // Throws ClassCastException at construction if the context does not implement
        // SendCartCount.
        cartCountListener = (SendCartCount) context;
    }

    @Override
    public int getItemCount() {
        // A null list throws inside the try and is caught, so the adapter then reports 0 rows
        // instead of crashing.
        int size = 0;
        try {
            size = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a product's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView never hands a
        // holder built for one position to another, and onCreateViewHolder runs once per position.
        return position;
    }

    @NonNull
    @Override
    public AdapterCombo.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_combo, parent, false);
        return new AdapterCombo.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCombo.ViewHolder holder, int position) {
        // setData fills the views and setAction wires the clicks; both look up the bean through
        // getAdapterPosition at the time they run.
        holder.setData();
        holder.setAction();
    }

    public void filterList() {
        // Builds a fresh adapter over the same list and context, which rebinds every row; the new
        // adapter casts mContext to SendCartCount again.
        AdapterCombo itemListDataAdapter = new AdapterCombo(mContext, getCategory, recyclerView);
        recyclerView.setAdapter(itemListDataAdapter);
    }


    private void callWebservice(int position, ProgressBar progressBar, String product_variant_id, int previousCount) {
        // The request carries the product id and the cart count already stored in the list, so
        // callers must set the new count before calling this. On any failure the row's count
        // goes back to previousCount.
        Call<List<Update_cartCart>> call = RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(),
                getCategory.get(position).getProductID(), String.valueOf(getCategory.get(position).getCart_count()), "0", LocalConstant.getInstance(mContext).getCityID());
        // Retrofit's enqueue sends the request asynchronously. position is captured when the call
        // is made, so any rollback writes to that index.
        call.enqueue(new HttpCallback<List<Update_cartCart>>() {
            @Override
            public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                if (response.isSuccessful()) {
                    // Only the first element of the body is read, and an update counts as done
                    // only when its result equals "success", ignoring case.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        progressBar.setVisibility(View.GONE);
                        // On success the row keeps the count already set before the request, and
                        // only the host is told the server's count.
                        cartCountListener.sendupdateCartCount(response.body().get(0).getCart_count());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        // The server refused the change, so the count goes back to previousCount
                        // and the row is rebound to show it.
                        getCategory.get(position).setCart_count(previousCount);
                        notifyItemChanged(position);
                    }
                } else {
                    // A non-2xx response is handled like a network failure: rollback plus the same
                    // toast as onError.
                    progressBar.setVisibility(View.GONE);
                    getCategory.get(position).setCart_count(previousCount);
                    notifyItemChanged(position);
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                getCategory.get(position).setCart_count(previousCount);
                notifyItemChanged(position);
                Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the views of one card. The click handlers read the position when they fire, not when
     * they were bound, so they act on whatever product the holder shows at that moment.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView card;
        private ImageView retorantImage, vegNonVeg, minusBtn, sumBtn;
        private TextView sponsored, itemCategory, addcartButton, itemname, itemWeight, itemMrp, itemPrice, sort_dis, textBtn, outofstock;
        private LinearLayout llVisibel, llmarginButtom;
        private ProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            retorantImage = itemView.findViewById(R.id.retorantImage);
            sponsored = itemView.findViewById(R.id.sponsored);
            itemname = itemView.findViewById(R.id.itemname);
            itemCategory = itemView.findViewById(R.id.itemCategory);
            itemWeight = itemView.findViewById(R.id.itemWeight);
            itemMrp = itemView.findViewById(R.id.itemMrp);
            itemPrice = itemView.findViewById(R.id.itemPrice);
            llVisibel = itemView.findViewById(R.id.llVisibel);
            minusBtn = itemView.findViewById(R.id.minus_btn);
            textBtn = itemView.findViewById(R.id.text_btn);
            sumBtn = itemView.findViewById(R.id.sum_btn);
            sort_dis = itemView.findViewById(R.id.sort_dis);
            addcartButton = itemView.findViewById(R.id.addcartButton);
            llmarginButtom = itemView.findViewById(R.id.llmarginButtom);
            outofstock = itemView.findViewById(R.id.outofstock);
            vegNonVeg = itemView.findViewById(R.id.vegNonVeg);
            progress = itemView.findViewById(R.id.progress);
            card = itemView.findViewById(R.id.card);
            // The background is set once, when the holder is created, not on each bind.
            card.setBackgroundResource(R.drawable.card_view_bg);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setData() {
            Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());


            // For example, unit_value "500" and unit "KG" display as "500 kg".
            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value() + " " + getCategory.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText(" \u20B9 " + getCategory.get(getAdapterPosition()).getRetail_price());
            // Strikes through the retail price so it reads as the old price.
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemPrice.setText("\u20B9 " + getCategory.get(getAdapterPosition()).getPrice());
            // Both prices are strings, and a value that is not numeric throws
            // NumberFormatException here. Example: price "80", retail "100" gives (100-80)/100*100
            // = 20, shown as "20%\noff".
            Double percentageOff = calPercentage(Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice()), Double.parseDouble(getCategory.get(getAdapterPosition()).getRetail_price()));
            sponsored.setText(String.valueOf(Math.round(percentageOff)) + "%\noff");
            sort_dis.setText(getCategory.get(getAdapterPosition()).getProduct_description());
            // When the price is not below retail, the percentage is 0 or negative, so the badge
            // and the struck-through price are hidden.
            if (percentageOff <= 0) {
                sponsored.setVisibility(View.GONE);
                itemMrp.setVisibility(View.GONE);
            }
            // With no units in the cart the row shows the add button; otherwise it shows the
            // minus/count/plus stepper.
            if (getCategory.get(getAdapterPosition()).getCart_count() <= 0) {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);
            } else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            }

            if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {

                int cartCount = getCategory.get(getAdapterPosition()).getCart_count();
                // stock_count is parsed as a double. A product with units in the cart but no stock
                // left shows the out-of-stock label and hides both controls.
                if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0.0) {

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
                // With nothing in the cart and stock available, the count text is set to the
                // current count, which is 0 or below here.
                if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0.0) {
                    textBtn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getCart_count()));
                } else {
                    outofstock.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                }
            }
        }

        public void setAction() {

            // Like minus and plus, add changes the count before the server answers, so the row
            // updates right away. previousCount is kept for rollback. Going from 0 to 1 makes the
            // rebind switch the row to the stepper.
            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress bar is hidden only by callWebservice's response handlers.
                    progress.setVisibility(View.VISIBLE);
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                        int cartCount = getCategory.get(getAdapterPosition()).getCart_count();
                        cartCount = cartCount + 1;
                        getCategory.get(getAdapterPosition()).setCart_count(cartCount);
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        getCategory.get(getAdapterPosition()).setCart_count(getCategory.get(getAdapterPosition()).getCart_count() + 1);
                        notifyItemChanged(getAdapterPosition());
                    }
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });


            // Minus does nothing at a count of 0, so the count never goes below zero. At 1 it
            // drops to 0 and the rebind brings the add button back.
            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                        progress.setVisibility(View.VISIBLE);
                        final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                        getCategory.get(getAdapterPosition()).setCart_count(getCategory.get(getAdapterPosition()).getCart_count() - 1);
                        notifyItemChanged(getAdapterPosition());
                        callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);

                    }
                }
            });

            sumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progress.setVisibility(View.VISIBLE);
                    int newCount;
                    int cartCount = getCategory.get(getAdapterPosition()).getCart_count();
                    final int previousCount = cartCount;

                    // Only increase the cart count while stock is left
                    if ((int) Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > cartCount) {
                        // Example: stock "5.0" and count 2 pass the check (5 > 2), so the count
                        // becomes 3. With count 5 the check fails and a toast is shown instead.
                        cartCount = cartCount + 1;
                        newCount = cartCount;
                        getCategory.get(getAdapterPosition()).setCart_count(newCount);
                        notifyItemChanged(getAdapterPosition());

                    } else {
                        Toast.makeText(mContext, "Product is unavailable now !", Toast.LENGTH_SHORT).show();

                    }
                    // The request is sent even when the limit was reached, resending the unchanged
                    // count; the response is what hides the progress bar.
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });
            // Tapping the card opens the detail screen for this product, passing its id together
            // with fixed "title" and "key" extras.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("productID", getCategory.get(getAdapterPosition()).getProductID());
                    intent.putExtra("title", "Product");
                    intent.putExtra("key", "category");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when mContext is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    private void initView() {
    }

    // Discount of createdPrice relative to basePrice, in percent
    private Double calPercentage(double createdPrice, double basePrice) {
        // A basePrice of 0 gives Infinity or NaN instead of throwing. A price above basePrice
        // gives a negative result, which setData treats as no discount.
        return ((basePrice - createdPrice) / basePrice) * 100;
    }
}
