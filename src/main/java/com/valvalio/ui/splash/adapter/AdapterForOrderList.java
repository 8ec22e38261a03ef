/*
 * Shows a cart list of ProductDetailModel items, one row per item, with name, unit price, a
 * quantity label and a pack-size line. Each row shows either an add button or a quantity block,
 * depending on whether qty is positive. The list given to the constructor is kept by reference,
 * and every ViewHolder reads it through getAdapterPosition(). callWebservice sends one row's
 * quantity to the cart-update endpoint; on a "success" result for a zero-quantity row it removes
 * that row, and it opens CartListActivity once the list is empty. calculatePrice sums totals and
 * hands them to the hosting context, which must be a DeliveryOptionActivity for its cast to
 * succeed.
 */
package com.valvalio.ui.splash.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.ui.splash.activity.CartListActivity;
import com.valvalio.ui.splash.activity.DeliveryOptionActivity;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProductDetailModel;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AdapterForOrderList extends RecyclerView.Adapter<AdapterForOrderList.ViewHolder> {

    /**
     * Shared by reference with the caller; holders index into it by adapter position, and
     * callWebservice may remove entries from it.
     */
    ArrayList<ProductDetailModel> getCategory;
    Context mContext;


    /**
     * The context is used to read LocalConstant ids, show toasts and start activities, and
     * calculatePrice casts it to DeliveryOptionActivity.
     */
    public AdapterForOrderList(Context context, ArrayList<ProductDetailModel> products) {
        this.mContext = context;
        this.getCategory = products;

    }

    /**
     * Optional; onClick checks it for null, so an unset listener means taps are ignored.
     */
    OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Sums price*qty, retailPrice*qty and qty over the given items, e.g. (price "50", retail "60",
     * qty 2) and (price "10", retail "10", qty 1) give 110.0, 130.0 and 3. Price strings must
     * parse as doubles, or a NumberFormatException is thrown.
     */
    private void calculatePrice(ArrayList<ProductDetailModel> product_details) {
        Double price = 0.0;
        Double retailPrice = 0.0;
        int itemCount = 0;
        for (int i = 0; i < product_details.size(); i++) {
            // Concatenating an int with "" gives its decimal text, such as "2" or "-1", so this
            // string is never empty; it is parsed back to an int below.
            String qty = "" + product_details.get(i).getQty();

            if (qty.isEmpty()) {
                qty = "0";
            }
            price = price + Double.parseDouble(product_details.get(i).getPrice()) * Integer.parseInt(qty);
            retailPrice = retailPrice + Double.parseDouble(product_details.get(i).getRetailPrice()) * Integer.parseInt(qty);

            if (qty.length() > 0) {
                itemCount = itemCount + Integer.parseInt(qty);
            }

        }

        ((DeliveryOptionActivity) mContext).GetPrice_Count(price, retailPrice, itemCount);

    }

    @Override
    public int getItemCount() {
        // If getCategory is null, size() throws a NullPointerException, which is caught here, so
        // the count stays 0.
        int count = 0;
        try {
            count = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies the layout params from the XML.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_list1, parent, false);
        return new ViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The holder finds its own row through getAdapterPosition() rather than through the
        // position argument.
        holder.setData();
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when a row above it is removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position, and onCreateViewHolder runs once for each new position.
        return position;
    }


    /**
     * Sends the user id, the product id, the row's current qty as text, an empty string and the
     * city id. Position must still index the same item when the response arrives, because the
     * callback reads the list again.
     */
    private void callWebservice(final int Position, final ProgressBar progress, final ArrayList<ProductDetailModel> getCategory) {

        Call<List<Update_cartCart>> call = RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(Position).getProductID(),
                String.valueOf(getCategory.get(Position).getQty()), "", LocalConstant.getInstance(mContext).getCityID());

        call.enqueue(new HttpCallback<List<Update_cartCart>>() {
            @Override
            public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {

                // Only non-2xx responses reach the toast branch; transport failures go to onError,
                // which does nothing.
                if (response.isSuccessful()) {

                    // Only the first element of the body is checked, so the body must hold at
                    // least one entry.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {

                        // Only rows whose quantity is now zero are removed; rows with other
                        // quantities stay in place.
                        if (getCategory.get(Position).getQty() == 0) {
                            getCategory.remove(Position);
                            // After the removal, later rows shift up by one, so with 3 rows,
                            // removing index 1 moves the old index 2 to index 1. The full refresh
                            // that follows rebinds every row at its new position.
                            notifyItemRemoved(Position);
                            notifyDataSetChanged();

                            // Once the last row is gone, the app navigates to CartListActivity;
                            // CLEAR_TOP pops any activities above an existing instance in the
                            // task.
                            if (getCategory.size() < 1) {
                                Intent intent = new Intent(mContext, CartListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(intent);
                            }
                        }
                        // The spinner is hidden only on a "success" result; any other result
                        // leaves it as it was.
                        progress.setVisibility(View.GONE);

                    }


                } else {
                    // Shown for any non-2xx HTTP response.
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable t) {
            }
        });
    }

    /**
     * Returns how far number1 is below number2, as a percent of number2; for example, 45 and 60
     * give (60-45)/60*100 = 25.0. A number2 of 0 yields Infinity or NaN.
     */
    private Double calPercentage(double number1, double number2) {
        Double val = 0.0;
        val = ((number2 - number1) / number2) * 100;
        return val;
    }

    /**
     * Holds one row's views; setData fills only the text views, the add button and the quantity
     * container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView proName, pro_unit, textBtn, addcartButton, pro_unitprice;
        private ImageView minusBtn, sumBtn;
        private ProgressBar progress;
        private LinearLayout llVisibel;

        public ViewHolder(View view) {
            super(view);
            proName = view.findViewById(R.id.pro_name);
            pro_unit = view.findViewById(R.id.pro_unit);
            minusBtn = view.findViewById(R.id.minus_btn);
            textBtn = view.findViewById(R.id.text_btn);
            sumBtn = view.findViewById(R.id.sum_btn);
            addcartButton = view.findViewById(R.id.addcartButton);
            llVisibel = view.findViewById(R.id.llVisibel);
            progress = view.findViewById(R.id.progress);
            pro_unitprice = view.findViewById(R.id.pro_unitprice);


        }

        /**
         * Reports the whole row view and its position to the listener, if one is set.
         */
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }


        /**
         * For example, qty 3, price "120", unit value "500" and unit "GM" show "₹ 120", "3 qty"
         * and "( 500 gm * 3 )".
         */
        public void setData() {
            pro_unitprice.setText("₹ " + getCategory.get(getAdapterPosition()).getPrice());
            proName.setText(getCategory.get(getAdapterPosition()).getProduct_name());

            // A quantity of zero or less shows the add button and hides the quantity block; a
            // positive quantity does the reverse.
            if (getCategory.get(getAdapterPosition()).getQty() <= 0) {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);

            } else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            }

            if (getCategory.get(getAdapterPosition()).getQty() > 0) {
                int count = getCategory.get(getAdapterPosition()).getQty();
                textBtn.setText(String.valueOf(count) + " qty");
                pro_unit.setText("( " + getCategory.get(getAdapterPosition()).getUnitValue() + " " + getCategory.get(getAdapterPosition()).getUnit().toLowerCase() + " *" + " " + String.valueOf(count) + " )");

                // Writes the same count back into the model, so the item is unchanged here.
                getCategory.get(getAdapterPosition()).setQty(count);
                if (count <= 0) {
                    addcartButton.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                } else {
                    addcartButton.setVisibility(View.GONE);
                    llVisibel.setVisibility(View.VISIBLE);
                }

            } else {
                // A zero or negative quantity is stored as 0, so a model holding -2 ends up with 0
                // and the label shows "0 qty".
                getCategory.get(getAdapterPosition()).setQty(0);
                textBtn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getQty()) + " qty");
            }

        }

        public void setAction() {
        }


    }
}
