/*
 * Shows the user's cart as a RecyclerView list. Each row shows a product's image, name, unit,
 * prices, discount badge, stock overlay, veg mark and quantity controls. Add, plus and minus taps
 * change the quantity in the shared product list and redraw the row. They then send the new
 * quantity to the server through callWebservice and recompute the totals in two TextViews owned by
 * the caller. A successful reply drops a product whose quantity is "0" and leaves the screen once
 * the list is empty. A failed reply puts back the quantity held before the tap and recomputes the
 * totals.
 */
package com.valvalio.ui.splash.adapter;

import android.content.Context;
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
import com.valvalio.ui.splash.activity.CartListActivity;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.List_user_cartBean;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class AdapterForCartList extends RecyclerView.Adapter<AdapterForCartList.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called, and onClick does nothing while it is
     * null.
     */
    OnItemClickListener mItemClickListener;


    Context mContext;

    /**
     * Holds the constructor values only; calculatePrice declares locals of the same names, so
     * these fields are not updated there.
     */
    Double totalPrice;
    Double retailPrice;

    /**
     * Held by reference rather than copied, so setQty and remove calls here change the caller's
     * list in place.
     */
    List<List_user_cartBean.ProductsBean> getCategory;


    /**
     * Views from the caller's layout; calculatePrice writes the cart total and the saved amount
     * into them after every quantity change or rollback.
     */
    TextView saveAmountText, totalPriceText;

    public AdapterForCartList(Context mContext, List<List_user_cartBean.ProductsBean> getCategory, Double totalPrice, Double retailPrice, TextView totalPriceText, TextView saveAmountText) {
        this.mContext = mContext;
        this.getCategory = getCategory;

        this.totalPrice = totalPrice;
        this.retailPrice = retailPrice;
        this.totalPriceText = totalPriceText;
        this.saveAmountText = saveAmountText;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * A null list makes size() throw, which is caught here, so the adapter then reports zero rows.
     */
    @Override
    public int getItemCount() {
        try {
            return getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cart_list, parent, false);
        return new ViewHolder(view);


    }


    /**
     * Listeners are attached again on every bind, and they read getAdapterPosition when tapped, so
     * a click always acts on the row the holder shows at that moment.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
        holder.setAction();
    }

    private void initView() {

    }


    /**
     * It will return position
     */

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the position as the item view type
     */

    @Override
    public int getItemViewType(final int position) {
        // Each position gets its own view type, so a holder is only reused for the same position;
        // onCreateViewHolder ignores viewType and inflates the same layout for all of them.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private ImageView retorantImage, vegNonVeg;

        private TextView sponsored;

        private TextView itemname, itemCategory, itemWeight, itemMrp, itemPrice, textBtn;

        private LinearLayout llVisibel, llmarginButtom;

        private ImageView minusBtn;


        private ImageView sumBtn;

        private RelativeLayout outofstoc;


        private TextView addcartButton;
        private ProgressBar progress;


        /**
         * Looks each view up once here, so setData and setAction work on cached references rather
         * than searching the layout on every bind.
         */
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

            outofstoc = itemView.findViewById(R.id.outofstoc);


        }


        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }

        }

        /**
         * The position argument is not used; every field is read from the item at
         * getAdapterPosition().
         */
        public void setData(int position) {

            Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);


            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());
            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value() + " " + getCategory.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText("" + "\u20B9 " + getCategory.get(getAdapterPosition()).getRetail_price());
            // Adds the strike-through flag to the flags already on the view, so the MRP appears
            // crossed out.
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            itemPrice.setText("" + "\u20B9" + getCategory.get(getAdapterPosition()).getPrice());

            // Price arrives as a String and is parsed, while the retail price is already numeric;
            // the result is rounded for the badge text.
            Double percentage = calPercentage(Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice()), getCategory.get(getAdapterPosition()).getRetail_price());

            sponsored.setText(String.valueOf(Math.round(percentage)) + "%\noff");


            // When price and retail price match exactly, the crossed-out MRP is hidden because
            // there is no discount to show.
            if (Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice()) == getCategory.get(getAdapterPosition()).getRetail_price()) {
                itemMrp.setVisibility(View.GONE);
            }


            // The out-of-stock overlay shows for any in_stock value other than "Y". It also shows
            // for "Y" when stock_count parses to zero, so "0" and "0.0" both count as sold out.
            if (getCategory.get(getAdapterPosition()).getIn_stock().equalsIgnoreCase("Y")) {

                if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) == 0) {
                    outofstoc.setVisibility(View.VISIBLE);
                } else {
                    outofstoc.setVisibility(View.GONE);

                }
            } else {
                outofstoc.setVisibility(View.VISIBLE);
            }

            // A retail price at or below the selling price gives zero or a negative percentage, so
            // both the badge and the MRP are hidden.
            if (percentage <= 0) {
                sponsored.setVisibility(View.GONE);
                itemMrp.setVisibility(View.GONE);
            }


            // "V" and "E" both load the veg symbol, "N" loads the non-veg one and "None" hides the
            // view; any other value leaves the view untouched.
            if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("V")) {
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("N")) {
                Glide.with(mContext).load(R.drawable.nonveg).into(vegNonVeg);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("None")) {
                vegNonVeg.setVisibility(View.GONE);

            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("E")) {
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            }

            try {
                // A quantity above stock is clamped and written back to the model. For example,
                // qty "5" with stock_count "3" shows and stores "3". Qty reaches 0 here only when
                // stock is 0, and only then does the add button replace the counter. A parse
                // failure is caught, leaving the rest of the row as it was.
                if (Integer.parseInt(getCategory.get(getAdapterPosition()).getQty()) > 0) {
                    int stockQty = Integer.parseInt(getCategory.get(getAdapterPosition()).getQty());
                    if (stockQty > Integer.parseInt(getCategory.get(getAdapterPosition()).getStock_count())) {
                        stockQty = Integer.parseInt(getCategory.get(getAdapterPosition()).getStock_count());
                    }
                    textBtn.setText(String.valueOf(stockQty));
                    getCategory.get(getAdapterPosition()).setQty(String.valueOf(stockQty));
                    if (Integer.parseInt(getCategory.get(getAdapterPosition()).getQty()) == 0) {
                        addcartButton.setVisibility(View.VISIBLE);
                        llVisibel.setVisibility(View.GONE);
                    } else {
                        addcartButton.setVisibility(View.GONE);
                        llVisibel.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A quantity of zero or below is normalised to "0" in the model.
                    getCategory.get(getAdapterPosition()).setQty("0");
                    textBtn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getQty()));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * In each handler, previousQty is read before the model changes, so callWebservice can put
         * it back if the server rejects the update.
         */
        public void setAction() {

            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Adding is only possible when in_stock is "Y"; otherwise the tap does nothing
                    // and no request is sent.
                    if (getCategory.get(getAdapterPosition()).getIn_stock().equalsIgnoreCase("Y")) {
                        final String previousQty = getCategory.get(getAdapterPosition()).getQty();

                        progress.setVisibility(View.VISIBLE);

                        if (Integer.parseInt(getCategory.get(getAdapterPosition()).getQty()) > 0) {
                            int stockQty = Integer.valueOf(getCategory.get(getAdapterPosition()).getQty());
                            // The quantity is first clamped to stock and then increased. For
                            // example, qty 4 with stock 3 becomes 3 and then 4.
                            if (stockQty > Integer.parseInt(getCategory.get(getAdapterPosition()).getStock_count())) {
                                stockQty = Integer.parseInt(getCategory.get(getAdapterPosition()).getStock_count());
                            }
                            stockQty = stockQty + 1;
                            getCategory.get(getAdapterPosition()).setQty(String.valueOf(stockQty));

                            notifyItemChanged(getAdapterPosition());
                        } else {
                            getCategory.get(getAdapterPosition()).setQty(getCategory.get(getAdapterPosition()).getQty() + "1");
                            notifyItemChanged(getAdapterPosition());
                        }

                        // The request carries the quantity already written to the model. Totals
                        // are recomputed right away, before any reply arrives.
                        callWebservice(getAdapterPosition(), progress, getCategory, previousQty);
                        calculatePrice(getCategory);

                    }

                }
            });


            // Unlike add and plus, minus does not check in_stock, so a user can still lower
            // quantities of products that are out of stock.
            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Taps are ignored once the quantity is 0. A parse error in qty or
                        // stock_count is caught and logged, and nothing changes.
                        if (Integer.parseInt(getCategory.get(getAdapterPosition()).getQty()) > 0) {
                            final String previousQty = getCategory.get(getAdapterPosition()).getQty();
                            progress.setVisibility(View.VISIBLE);

                            if (Integer.parseInt(getCategory.get(getAdapterPosition()).getQty()) > 0) {
                                int stockQty = Integer.parseInt(getCategory.get(getAdapterPosition()).getQty());
                                if (stockQty > Integer.parseInt(getCategory.get(getAdapterPosition()).getStock_count())) {
                                    stockQty = Integer.parseInt(getCategory.get(getAdapterPosition()).getStock_count());
                                }
                                // The quantity is clamped to stock and then lowered by one. For
                                // example, qty 5 with stock 3 becomes 2. Reaching 0 makes a
                                // successful reply remove the row.
                                stockQty = stockQty - 1;
                                getCategory.get(getAdapterPosition()).setQty(String.valueOf(stockQty));
                            } else {
                                getCategory.get(getAdapterPosition()).setQty(String.valueOf(Integer.parseInt(getCategory.get(getAdapterPosition()).getQty()) - 1));
                            }
                            callWebservice(getAdapterPosition(), progress, getCategory, previousQty);

                            notifyItemChanged(getAdapterPosition());
                            calculatePrice(getCategory);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            sumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (getCategory.get(getAdapterPosition()).getIn_stock().equalsIgnoreCase("Y")) {
                        final String previousQty = getCategory.get(getAdapterPosition()).getQty();
                        progress.setVisibility(View.VISIBLE);


                        if (Integer.parseInt(getCategory.get(getAdapterPosition()).getQty()) > 0) {
                            int stockQty = Integer.parseInt(getCategory.get(getAdapterPosition()).getQty());

                            // Plus only goes up while stock_count is above the current quantity.
                            // At the limit it shows a toast, and the quantity stays the same.
                            if (Integer.parseInt(getCategory.get(getAdapterPosition()).getStock_count()) > stockQty) {
                                stockQty = stockQty + 1;
                                getCategory.get(getAdapterPosition()).setQty(String.valueOf(stockQty));
                                notifyItemChanged(getAdapterPosition());
                            } else {
                                Toast.makeText(mContext, "Product is unavailable now !", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            getCategory.get(getAdapterPosition()).setQty(getCategory.get(getAdapterPosition()).getQty() + "1");
                            notifyItemChanged(getAdapterPosition());
                        }

                        callWebservice(getAdapterPosition(), progress, getCategory, previousQty);
                        calculatePrice(getCategory);
                    }

                }
            });

        }
    }

    /**
     * Totals are rebuilt from every product each time rather than adjusted. An empty qty counts as
     * 0. Example: one product at 80 (retail 100) with qty 2 and one at 50 (retail 50) with qty 1
     * give a total of 210, retail of 250 and "Saved ₹ 40". Locale.US formatting groups thousands
     * with commas, e.g. 1,250.5.
     */
    private void calculatePrice(List<List_user_cartBean.ProductsBean> getCategory) {
        Double totalPrice = 0.0, retailPrice = 0.0;
        for (int i = 0; i < getCategory.size(); i++) {
            String qty = getCategory.get(i).getQty();
            if (qty.isEmpty()) {
                qty = "0";
            }
            totalPrice += Double.parseDouble(getCategory.get(i).getPrice()) * Double.parseDouble(qty);
            retailPrice += getCategory.get(i).getRetail_price() * Double.parseDouble(qty);

        }
        totalPriceText.setText("\u20B9 " + NumberFormat.getNumberInstance(Locale.US).format(totalPrice));
        saveAmountText.setText("Saved \u20B9 " + NumberFormat.getNumberInstance(Locale.US).format(retailPrice - totalPrice));
    }


    /**
     * The row's product is fixed when the request is sent, and the reply finds it wherever it sits
     * by then. A failed update puts back previousQty, the quantity before the tap.
     */
    private void callWebservice(int Position, ProgressBar progressBar, List<List_user_cartBean.ProductsBean> getCategory, final String previousQty) {
        // The product object is captured, not the index, because rows removed before the reply
        // arrives would shift the indexes.
        final List_user_cartBean.ProductsBean product = getCategory.get(Position);
        // Sends the stored user id and city id along with the product id, the new quantity and the
        // variant id. The call runs asynchronously, so the reply comes after the click handler has
        // finished.
        RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(),
                getCategory.get(Position).getProduct_id(), String.valueOf(getCategory.get(Position).getQty()), getCategory.get(Position).getVariantID(),
                LocalConstant.getInstance(mContext).getCityID()).enqueue(new HttpCallback<List<Update_cartCart>>() {
            @Override
            public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                if (response.isSuccessful()) {
                    // Only the first element of the reply list is checked; a result other than
                    // "success", in any letter case, rolls the change back.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        try {
                            // A product confirmed at quantity "0" is found again by indexOf and
                            // removed, and its removal is animated. Exceptions from this lookup
                            // are caught so the progress bar is still hidden.
                            if (product.getQty().equalsIgnoreCase("0")) {
                                int index = getCategory.indexOf(product);
                                getCategory.remove(index);
                                AdapterForCartList.this.notifyItemRemoved(index);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty cart closes the screen; this cast requires the adapter to have
                        // been built with a CartListActivity as its context.
                        if (getCategory.size() == 0) {
                            ((CartListActivity) mContext).onBackPressed();
                        }
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        product.setQty(previousQty);
                        notifyItemChanged(getCategory.indexOf(product));
                        calculatePrice(getCategory);
                    }
                } else {
                    // Any non-2xx reply shows this toast and puts the quantity back.
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    product.setQty(previousQty);
                    notifyItemChanged(getCategory.indexOf(product));
                    calculatePrice(getCategory);
                }
            }

            // Transport failures are logged, shown as a toast and rolled back to previousQty in
            // the same way as a non-2xx reply.
            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable t) {
                Log.e("Excepption:-", t.toString());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                product.setQty(previousQty);
                notifyItemChanged(getCategory.indexOf(product));
                calculatePrice(getCategory);
            }
        });
    }


    /**
     * Gives the discount as a percentage of the retail price. For example, price 80 and retail 100
     * give (100 - 80) / 100 * 100 = 20, shown as "20%\noff".
     */
    private Double calPercentage(double price, double retailPrice) {
        return ((retailPrice - price) / retailPrice) * 100;
    }
}
