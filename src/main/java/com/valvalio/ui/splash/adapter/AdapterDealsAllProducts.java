/*
 * Lists deal products in a RecyclerView and lets the user change each product's cart quantity in
 * place. ViewHolder.setData reads each bean together with the local cart store, reached through
 * the static User_Cart_DB helpers at the bottom. When the product is already in that store, the
 * stored count wins over the bean's qty. Each add, plus or minus tap first writes the new qty to
 * the bean and the local store and rebinds the row. It then sends the qty to the server through
 * callWebservice, which rolls both back on failure and passes the server's cart count to the host
 * context on success. Tapping a row opens ProductDetailsActivity.
 */
package com.valvalio.ui.splash.adapter;

import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.ProductDetailsActivity;
import com.valvalio.ui.splash.database.User_Cart_DB;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Deals_all_productBean;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AdapterDealsAllProducts extends RecyclerView.Adapter<AdapterDealsAllProducts.ViewHolder> {
    /**
     * Used for Glide, Toasts, starting activities and LocalConstant lookups; it is also cast to
     * SendCartCountTrending in the constructor.
     */
    Context mContext;
    OnItemClickListener mItemClickListener;
    /**
     * The product beans shown, held by the reference passed in; the cart handlers change their qty
     * through setQty, so the caller's list sees those changes.
     */
    List<Deals_all_productBean.ProductsBean> getCategory;
    /**
     * Null when the context does not implement SendCartCountTrending.
     */
    SendCartCountTrending cartCountListener;


    /**
     * Implemented by the host context to receive the cart_count string from a successful cart
     * update.
     */
    public interface SendCartCountTrending {
        public void sendupdateCartCount(String str);
    }

    /**
     * The context doubles as the cart-count receiver. If it does not implement
     * SendCartCountTrending, the cast failure is logged and cartCountListener stays null. The later call in
     * callWebservice is wrapped in try for that case.
     */
    public AdapterDealsAllProducts(Context context, List<Deals_all_productBean.ProductsBean> products) {
        this.mContext = context;
        this.getCategory = products;
        try {
            cartCountListener = (SendCartCountTrending) context;
        } catch (Exception e) {
            Log.d("=====", e.getMessage());
        }

    }

    private void initView() {

    }

    /**
     * Stores the listener that ViewHolder.onClick forwards to; with none set, that click does
     * nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    @Override
    public AdapterDealsAllProducts.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View customView = layoutInflater.inflate(R.layout.layout_deals_product_list1, parent, false);
        return new ViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(final AdapterDealsAllProducts.ViewHolder holder, final int position) {
        holder.setData();
        holder.setAction();


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        int size = 0;
        try {
            size = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public interface OnItemClickListener {
        void onItemClick(View item, int position);
    }


    /**
     * Holds one row's views; setData fills them from the bean and the local cart, and setAction
     * wires the cart buttons and the row tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView retorantImage;
        private TextView sponsored, itemname, itemCategory, itemWeight, itemMrp, itemPrice;
        private ImageView minusBtn, sumBtn, vegNonVeg;
        private LinearLayout llVisibel, llmarginButtom;
        private TextView addcartButton, textBtn, outofstock;
        private ProgressBar progress;
        private RelativeLayout outofstoc;

        public ViewHolder(View customView) {
            super(customView);
            retorantImage = customView.findViewById(R.id.retorantImage);
            sponsored = customView.findViewById(R.id.sponsored);
            itemname = customView.findViewById(R.id.itemname);
            itemCategory = customView.findViewById(R.id.itemCategory);
            itemWeight = customView.findViewById(R.id.itemWeight);
            itemMrp = customView.findViewById(R.id.itemMrp);
            itemPrice = customView.findViewById(R.id.itemPrice);
            llVisibel = customView.findViewById(R.id.llVisibel);
            minusBtn = customView.findViewById(R.id.minus_btn);
            textBtn = customView.findViewById(R.id.text_btn);
            sumBtn = customView.findViewById(R.id.sum_btn);
            addcartButton = customView.findViewById(R.id.addcartButton);
            outofstock = customView.findViewById(R.id.outofstock);
            llmarginButtom = customView.findViewById(R.id.llmarginButtom);
            vegNonVeg = customView.findViewById(R.id.vegNonVeg);
            progress = customView.findViewById(R.id.progress);
            outofstoc = customView.findViewById(R.id.outofstoc);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        /**
         * Visibility is decided in order: the out-of-stock overlay from in_stock, then the
         * discount badge from the percentage, then the add button versus the stepper from the
         * bean's qty. A second pass from the local cart and stock_count can then override the
         * qty-based choice.
         */
        public void setData() {
            Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());
            // For example, unit_value "500" and unit "KG" show as "500 kg".
            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value() + " " + getCategory.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText("₹ " + getCategory.get(getAdapterPosition()).getRetail_price());
            // ORing keeps the view's existing paint flags and adds the strike-through, so the
            // retail price appears crossed out.
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemPrice.setText("₹ " + getCategory.get(getAdapterPosition()).getPrice());
            // Both prices are strings parsed as doubles, so a non-numeric value throws
            // NumberFormatException here. For example, price "80" and retail "100" give 20.0,
            // shown as "20%\noff".
            Double percentage = calPercentage(Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice()),
                    Double.parseDouble(getCategory.get(getAdapterPosition()).getRetail_price()));
            sponsored.setText(String.valueOf(Math.round(percentage)) + "%\noff");
            // Only an in_stock of "Y", in any case, hides the overlay; any other value shows it.
            if (getCategory.get(getAdapterPosition()).getIn_stock().equalsIgnoreCase("Y")) {
                outofstoc.setVisibility(View.GONE);
            } else {
                outofstoc.setVisibility(View.VISIBLE);
            }

            // A price equal to or above the retail price gives 0 or less, so the badge and the
            // crossed-out retail price are hidden. For example, price 100 and retail 100 give 0.
            if (percentage <= 0) {
                sponsored.setVisibility(View.GONE);
                itemMrp.setVisibility(View.GONE);

            }

            // This first choice uses the bean alone: qty 0 or less shows the add button, otherwise
            // the plus/minus stepper.
            if (getCategory.get(getAdapterPosition()).getQty() <= 0) {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);

            } else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            }
            // "V" and "E" both load the veg symbol, "N" the non-veg one, and "None" hides the
            // icon; any other value leaves the image view as it was.
            if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("V")) {
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("N")) {
                Glide.with(mContext).load(R.drawable.nonveg).into(vegNonVeg);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("None")) {
                vegNonVeg.setVisibility(View.GONE);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("E")) {
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            }

            // When the product is in the local cart, the stored count replaces the bean's qty for
            // the label and the button choice. For example, a stored "3" with stock_count "12"
            // shows "3" and the stepper, while stock_count "0" shows the out-of-stock text and
            // hides both controls.
            if (CartItemCheck(getCategory.get(getAdapterPosition()).getProductID())) {
                int cartCount = Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID()));
                if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0) {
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
                // When the product is not in the local cart, the label shows the bean's qty unless
                // stock_count is 0 or less, which shows the out-of-stock text instead.
                if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0) {
                    textBtn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getQty()));
                } else {
                    outofstock.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                }
            }
        }


        /**
         * Each listener reads getAdapterPosition at click time, so it acts on the row's current
         * position rather than the one it was bound at.
         */
        public void setAction() {
            // Acts only for products whose in_stock is "Y"; other taps are ignored.
            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCategory.get(getAdapterPosition()).getIn_stock().equalsIgnoreCase("Y")) {
                        progress.setVisibility(View.VISIBLE);
                        final int previousCount = CartItemCheck(getCategory.get(getAdapterPosition()).getProductID()) ? Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID())) : getCategory.get(getAdapterPosition()).getQty();
                        // The increment starts from the stored cart count when the product is in
                        // the local cart, otherwise from the bean's qty. saveLocalCartQty writes the
                        // database before notifyItemChanged, because the rebind reads the count
                        // back from it.
                        if (CartItemCheck(getCategory.get(getAdapterPosition()).getProductID())) {
                            int cartCount = Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID()));
                            getCategory.get(getAdapterPosition()).setQty(cartCount + 1);
                            saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                            notifyItemChanged(getAdapterPosition());
                        } else {
                            getCategory.get(getAdapterPosition()).setQty(getCategory.get(getAdapterPosition()).getQty() + 1);
                            saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                            notifyItemChanged(getAdapterPosition());
                        }
                        // The server gets the new qty only after the local write. On any failure the
                        // qty and the local cart go back to previousCount.
                        callWebservice(getAdapterPosition(), progress, previousCount);

                    }
                }
            });
            // Unlike the add and plus buttons, this has no in_stock check.
            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count above 0 (the stored one, else the bean's qty) is decremented and
                    // synced. Otherwise the product is removed from the local cart with no server call.
                    final int previousCount = CartItemCheck(getCategory.get(getAdapterPosition()).getProductID()) ? Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID())) : getCategory.get(getAdapterPosition()).getQty();
                    // For example, a stored count of 1 becomes 0, is written as "0" to the local
                    // store and sent to the server, and the rebind then shows the add button.
                    if (previousCount > 0) {
                        progress.setVisibility(View.VISIBLE);
                        if (CartItemCheck(getCategory.get(getAdapterPosition()).getProductID())) {
                            int cartCount = Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID()));
                            getCategory.get(getAdapterPosition()).setQty(cartCount - 1);
                            saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                            notifyItemChanged(getAdapterPosition());

                        } else {
                            getCategory.get(getAdapterPosition()).setQty(getCategory.get(getAdapterPosition()).getQty() - 1);
                            saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                            notifyItemChanged(getAdapterPosition());
                        }
                        callWebservice(getAdapterPosition(), progress, previousCount);
                    } else {
                        // Removes the product's row from the local cart; the bean's qty and the
                        // row's views are not changed here, and the progress bar is not shown.
                        delete(getCategory.get(getAdapterPosition()).getProductID());
                    }
                }
            });
            // Same steps as the add button: the count from the local store or the bean, plus one,
            // is saved locally and rebound, then synced, with previousCount kept for rollback.
            sumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCategory.get(getAdapterPosition()).getIn_stock().equalsIgnoreCase("Y")) {
                        progress.setVisibility(View.VISIBLE);
                        final int previousCount = CartItemCheck(getCategory.get(getAdapterPosition()).getProductID()) ? Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID())) : getCategory.get(getAdapterPosition()).getQty();
                        if (CartItemCheck(getCategory.get(getAdapterPosition()).getProductID())) {
                            int cartCount = Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID()));
                            getCategory.get(getAdapterPosition()).setQty(cartCount + 1);
                            saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                            notifyItemChanged(getAdapterPosition());
                        } else {
                            getCategory.get(getAdapterPosition()).setQty(getCategory.get(getAdapterPosition()).getQty() + 1);
                            saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                            notifyItemChanged(getAdapterPosition());
                        }
                        callWebservice(getAdapterPosition(), progress, previousCount);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity; the extras pass the product id plus fixed "Product" and "category"
                    // values.
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("productID", getCategory.get(getAdapterPosition()).getProductID());
                    intent.putExtra("title", "Product");
                    intent.putExtra("key", "category");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    /**
     * Sends the product's current qty for the user and city. Only the first element of the
     * response body is read, and its cart_count is passed to the host. On any failure the qty and
     * the local cart go back to previousCount.
     */
    private void callWebservice(int position, ProgressBar progress, int previousCount) {
        // The caller reads the position once and it is captured here, so the callback updates that
        // index. The qty sent is the bean's, already incremented or decremented. The fourth
        // argument is an empty string, and the user and city come from LocalConstant.
        RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(position).getProductID(), String.valueOf(getCategory.get(position).getQty()),
                "", LocalConstant.getInstance(mContext).getCityID())
                .enqueue(new HttpCallback<List<Update_cartCart>>() {
                    @Override
                    public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                        if (response.isSuccessful()) {
                            // A result other than "success", in any case, rolls back with no
                            // Toast.
                            if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                                progress.setVisibility(View.GONE);
                                try {
                                    // The try covers a null cartCountListener, so a host that does
                                    // not implement SendCartCountTrending just gets no count
                                    // update.
                                    cartCountListener.sendupdateCartCount(response.body().get(0).getCart_count());
                                } catch (Exception e) {
                                    Log.d("=====", e.getMessage());
                                }


                            } else {
                                progress.setVisibility(View.GONE);
                                getCategory.get(position).setQty(previousCount);
                                saveLocalCartQty(position, previousCount);
                                notifyItemChanged(position);
                            }
                        } else {
                            // A non-2xx response is rolled back like a network error and shows the
                            // same "No Internet Connection Available" Toast.
                            progress.setVisibility(View.GONE);
                            getCategory.get(position).setQty(previousCount);
                            saveLocalCartQty(position, previousCount);
                            notifyItemChanged(position);
                            Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call<List<Update_cartCart>> call, Throwable t) {
                        // On a call failure, the spinner is hidden, previousCount is restored in
                        // the bean and the local store, and the row is rebound so the label shows
                        // the old count.
                        progress.setVisibility(View.GONE);
                        getCategory.get(position).setQty(previousCount);
                        saveLocalCartQty(position, previousCount);
                        notifyItemChanged(position);
                        Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Writes qty as a string under the product's id. It adds a row with the current user id when
     * the product is not yet in the local store and updates the row otherwise. The rebind that
     * follows reads this value back through getCount.
     */
    private void saveLocalCartQty(int position, int qty) {

        if (!CartItemCheck(getCategory.get(position).getProductID())) {
            AddCartItem(getCategory.get(position).getProductID(), LocalConstant.getInstance(mContext).getUserId(), String.valueOf(qty));
        } else {
            updateCartItem(getCategory.get(position).getProductID(), String.valueOf(qty));
        }
    }

    // Discount of price against retail price, in percent
    private Double calPercentage(double price, double retail_price) {
        return ((retail_price - price) / retail_price) * 100;
    }

    /**
     * Each helper below creates a new User_Cart_DB for a single call.
     */
    public static void AddCartItem(String productID, String userId, String qty) {
        new User_Cart_DB().addProduct(productID, userId, qty);
    }

    public static void updateCartItem(String productID, String qty) {
        new User_Cart_DB().updateProductInKart(productID, qty);
    }

    public static boolean CartItemCheck(String productID) {
        return new User_Cart_DB().CheckIsDataAlreadyInDBorNot(productID);
    }

    public static void DeleteProduct(String productID) {
        new User_Cart_DB().deleteCartItem(productID);
    }

    /**
     * Returns the stored count as a string; callers parse it with Integer.parseInt, so a
     * non-numeric value throws there.
     */
    public static String getCount(String productID) {
        return new User_Cart_DB().getArAmount(productID);
    }

    /**
     * Same call as DeleteProduct; the minus button uses this one.
     */
    public static void delete(String productID) {
        new User_Cart_DB().deleteCartItem(productID);
    }

}
