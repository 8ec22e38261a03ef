/*
 * Shows a list of products, each with an image, a name, a weight, a struck-through MRP, a price, a
 * discount badge, a veg marker and a cart quantity stepper. Each tap first changes the quantity in
 * the shared product list and in the local cart store (User_Cart_DB), then redraws the row, and
 * only then sends the new quantity to the cart update call. If that call fails or does not return
 * success, the count the row had before the tap is written back to both places. onBindViewHolder
 * must run setData before setAction, and both read the row's current adapter position.
 */
package com.valvalio.ui.splash.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.ui.splash.database.User_Cart_DB;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Deals_all_productBean;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AdapterOrder_History extends RecyclerView.Adapter<AdapterOrder_History.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called from ViewHolder.onClick with the item view and the holder's position; while it is
     * null, clicks do nothing.
     */
    OnItemClickListener mItemClickListener;
    Context mContext;
    /**
     * Holds the caller's list by reference, so quantity changes made by the click handlers and the
     * server callback also show up in the caller's list.
     */
    List<Deals_all_productBean.ProductsBean> getCategory;

    public AdapterOrder_History(Context context, List<Deals_all_productBean.ProductsBean> products) {
        mContext = context;
        getCategory = products;
    }

    private void initView() {
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public AdapterOrder_History.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_deals_product_list, parent, false);
        return new AdapterOrder_History.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterOrder_History.ViewHolder holder, int position) {
        // Fills the row from the list first, then registers the click handlers that change it.
        holder.setData();
        holder.setAction();
    }

    @Override
    public int getItemCount() {
        // If the list is null, size() throws, the exception is caught and the adapter reports zero
        // rows.
        int count = 0;
        try {
            count = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever reused for the position
        // it was created for.
        return position;
    }

    /**
     * Looks up every child view once when the holder is built; setData and setAction reuse these
     * references on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView itemname, itemCategory, itemWeight, itemMrp, itemPrice, addcartButton, textBtn;
        private LinearLayout llmarginButtom, llVisibel;
        private ImageView retorantImage, vegNonVeg, minusBtn, sumBtn;
        private TextView sponsored;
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
            addcartButton = itemView.findViewById(R.id.addcartButton);
            llmarginButtom = itemView.findViewById(R.id.llmarginButtom);
            vegNonVeg = itemView.findViewById(R.id.vegNonVeg);
            progress = itemView.findViewById(R.id.progress);
        }

        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        @SuppressLint({"SetTextI18n", "CheckResult"})
        public void setData() {

            // Every value is read from the list at getAdapterPosition() at bind time rather than
            // from the position passed to onBindViewHolder.
            Glide.with(mContext)
                    .load(getCategory.get(getAdapterPosition()).getProduct_image())
                    .into(retorantImage);

            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());
            // For example, a unit value of 500 with unit "GM" is shown as "500 gm".
            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value() + " " + getCategory.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText("MRP : Rs " + getCategory.get(getAdapterPosition()).getRetail_price());
            // The strike-through flag is ORed in so that the existing paint flags are kept.
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemPrice.setText("Rs " + getCategory.get(getAdapterPosition()).getPrice());

            // Both strings must parse as doubles or parseDouble throws. For example, price "80"
            // with retail "100" gives 20, shown as "20%" and "off" on two lines.
            Double per = calPercentage(Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice()), Double.parseDouble(getCategory.get(getAdapterPosition()).getRetail_price()));
            sponsored.setText(Math.round(per) + "%\n" + "off");
            // Only this branch changes the visibility of these views. A discount of zero or less,
            // such as price 120 against retail 100 (-20), hides both the badge and the struck MRP.
            if (per <= 0.0) {
                sponsored.setVisibility(View.GONE);
                itemMrp.setVisibility(View.GONE);
            }

            // The list quantity decides between the add button and the stepper first; a product
            // found in the local cart overrides this choice below.
            if (getCategory.get(getAdapterPosition()).getQty() <= 0) {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);
            } else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            }

            // "V" and "E" both load the veg symbol and "N" loads the non-veg one; any other value
            // leaves the image untouched.
            if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("V")) {
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);

            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("N")) {
                Glide.with(mContext).load(R.drawable.nonveg).into(vegNonVeg);

            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("E")) {
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            }

            // A product in the local cart shows its stored count, parsed from a string, and that
            // count decides the button or stepper. Otherwise the list quantity is shown.
            if (CartItemCheck(getCategory.get(getAdapterPosition()).getProductID())) {
                int count = Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID()));
                textBtn.setText(String.valueOf(count));
                if (count <= 0) {
                    addcartButton.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                } else {
                    addcartButton.setVisibility(View.GONE);
                    llVisibel.setVisibility(View.VISIBLE);
                }
            } else {
                textBtn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getQty()));
            }
        }

        /**
         * All three handlers look up getAdapterPosition() when they are clicked, not when they are
         * registered, so they act on the row's position at tap time.
         */
        public void setAction() {

            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner stays visible until the server callback hides it. If the product
                    // is stored, its stored count plus one becomes the new quantity; otherwise the
                    // list quantity plus one does.
                    progress.setVisibility(View.VISIBLE);
                    if (CartItemCheck(getCategory.get(getAdapterPosition()).getProductID())) {
                        int count = Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID()));
                        ++count;
                        getCategory.get(getAdapterPosition()).setQty(count);
                        saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        getCategory.get(getAdapterPosition()).setQty(getCategory.get(getAdapterPosition()).getQty() + 1);
                        saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                        notifyItemChanged(getAdapterPosition());
                    }
                    // The count before the tap is the new quantity minus one. For example, a
                    // stored "2" becomes 3, the server is sent "3", and a failure restores 2.
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getQty() - 1);

                }
            });
            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored count, parsed from the string returned by getCount, must be above
                    // zero before it is decremented; otherwise the product row is deleted from the
                    // local cart, with no server call and no redraw.
                    if (Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID())) > 0) {
                        progress.setVisibility(View.VISIBLE);
                        if (CartItemCheck(getCategory.get(getAdapterPosition()).getProductID())) {
                            int count = Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID()));
                            --count;
                            getCategory.get(getAdapterPosition()).setQty(count);
                            saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                            notifyItemChanged(getAdapterPosition());
                        } else {

                            // Reached only if getCount gave a positive count but the cart check
                            // then reports the product missing; in that case the list quantity is
                            // decremented instead.
                            getCategory.get(getAdapterPosition()).setQty(getCategory.get(getAdapterPosition()).getQty() - 1);
                            saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                            notifyItemChanged(getAdapterPosition());
                        }
                        // The count before the tap is the new quantity plus one. For example, a
                        // stored 1 becomes 0, the server is sent "0", and a failure restores 1.
                        callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getQty() + 1);
                    } else {
                        delete(getCategory.get(getAdapterPosition()).getProductID());
                    }
                }
            });

            // Follows the same increment, local save, redraw and server call sequence as the add
            // button.
            sumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progress.setVisibility(View.VISIBLE);
                    if (CartItemCheck(getCategory.get(getAdapterPosition()).getProductID())) {
                        int count = Integer.parseInt(getCount(getCategory.get(getAdapterPosition()).getProductID()));
                        ++count;
                        getCategory.get(getAdapterPosition()).setQty(count);
                        saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                        notifyItemChanged(getAdapterPosition());

                    } else {
                        getCategory.get(getAdapterPosition()).setQty(getCategory.get(getAdapterPosition()).getQty() + 1);
                        saveLocalCartQty(getAdapterPosition(), getCategory.get(getAdapterPosition()).getQty());
                        notifyItemChanged(getAdapterPosition());
                    }
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getQty() - 1);
                }
            });
        }
    }

    /**
     * Sends the user, product, list quantity and city to the cart update call. A failed update
     * puts previousCount, the count the row showed before the tap, back in the list and the local
     * cart.
     */
    private void callWebservice(int adapterPosition, ProgressBar progress, final int previousCount) {
        // Sends the user id, the product id, the new quantity as a string, an empty string and the
        // city id, all read when the call is made.
        RestClient
                .getInst()
                .Update_cartCart(
                        LocalConstant.getInstance(mContext).getUserId(),
                        getCategory.get(adapterPosition).getProductID(),
                        String.valueOf(getCategory.get(adapterPosition).getQty()),
                        "",
                        LocalConstant.getInstance(mContext).getCityID()
                ).enqueue(new HttpCallback<List<Update_cartCart>>() {
            // The callback reuses the index captured when the call was made, so if the list
            // changes before the reply arrives, the rollback lands on whatever item is at that
            // index by then.
            @Override
            public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                // The spinner is hidden on any reply; one other than "success" puts the count back.
                if (response.isSuccessful()) {
                    // Only the first element of the reply body is checked for the result text.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        progress.setVisibility(View.GONE);
                    } else {
                        progress.setVisibility(View.GONE);
                        getCategory.get(adapterPosition).setQty(previousCount);
                        saveLocalCartQty(adapterPosition, previousCount);
                        notifyItemChanged(adapterPosition);
                    }

                } else {
                    // Any HTTP reply that is not successful shows the same no-connection toast and
                    // the same rollback as a network failure.
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                    getCategory.get(adapterPosition).setQty(previousCount);
                    saveLocalCartQty(adapterPosition, previousCount);
                    notifyItemChanged(adapterPosition);
                }
            }

            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable t) {
                // A transport failure hides the spinner and puts back previousCount, in the list
                // and in the local cart, before redrawing the row.
                progress.setVisibility(View.GONE);
                Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                getCategory.get(adapterPosition).setQty(previousCount);
                saveLocalCartQty(adapterPosition, previousCount);
                notifyItemChanged(adapterPosition);
            }
        });
    }

    /**
     * Inserts a cart row, tagged with the current user id, the first time a product is saved;
     * after that it only updates the stored quantity, always as a string.
     */
    private void saveLocalCartQty(int adapterPosition, int qty) {
        if (!CartItemCheck(getCategory.get(adapterPosition).getProductID())) {
            AddCartItem(getCategory.get(adapterPosition).getProductID(), LocalConstant.getInstance(mContext).getUserId(), String.valueOf(qty));
        } else {
            updateCartItem(getCategory.get(adapterPosition).getProductID(), String.valueOf(qty));
        }
    }

    /**
     * Each of these static helpers creates a new User_Cart_DB for its single call and does not
     * keep an instance between calls.
     */
    public static boolean CartItemCheck(String productID) {
        return new User_Cart_DB().CheckIsDataAlreadyInDBorNot(productID);
    }

    public static void AddCartItem(String productID, String userId, String qty) {
        new User_Cart_DB().addProduct(productID, userId, qty);
    }

    public static void updateCartItem(String productID, String qty) {
        new User_Cart_DB().updateProductInKart(productID, qty);
    }

    /**
     * DeleteProduct and delete both call deleteCartItem on the given id; the minus handler uses
     * delete.
     */
    public static void DeleteProduct(String id) {
        new User_Cart_DB().deleteCartItem(id);
    }

    public static String getCount(String productID) {
        return new User_Cart_DB().getArAmount(productID);
    }

    public static void delete(String productID) {
        new User_Cart_DB().deleteCartItem(productID);
    }

    /**
     * price is the selling price and retailPrice the retail price. The result is the percent
     * below retail and is negative when the price is higher.
     */
    private Double calPercentage(double price, double retailPrice) {
        // The division is done in doubles, so a retail price of zero gives infinity or NaN instead
        // of throwing.
        double per = (((retailPrice - price) / retailPrice) * 100.0);
        return per;
    }
}
