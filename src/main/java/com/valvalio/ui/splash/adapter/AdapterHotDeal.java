/*
 * Shows the products of one deal as rows with image, struck-out retail price, selling price,
 * discount, veg mark and stock state, and lets the user change each product's cart quantity.
 * onBindViewHolder fills a row through ViewHolder.setData and wires its buttons through setAction.
 * A quantity button first writes the new count into the shared product list and redraws the row.
 * callWebservice then sends that count to the server, and if the request fails it writes the old
 * count back and redraws again. A successful update passes the server's cart total to the hosting
 * context, which must implement SendCartCountTrending, and filterList swaps the outer list's
 * adapter for a fresh AdapterHotDealFirst over all deals.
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
import com.valvalio.webservices.ModelClass.DealsBean;
import com.valvalio.webservices.ModelClass.NotifyUserBean;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class AdapterHotDeal extends RecyclerView.Adapter<AdapterHotDeal.ViewHolder> {



    Context mContext;
    /**
     * Product rows for this deal; the cart count in each element is changed in place by the
     * buttons and by callWebservice, and the same list is handed to HotDealQuantityAdapter.
     */
    private final List<DealsBean.Product> products;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Receives the row view and position from ViewHolder.onClick; stays null until
     * setOnItemClickListener is called.
     */
    OnItemClickListener mItemClickListener;
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Receives the server's cart total after each successful update; it is the constructor's
     * context cast to this interface.
     */
    SendCartCountTrending sendCartCountListener;
    /**
     * The outer list that holds the deal groups, not the list this adapter fills; filterList sets
     * a new adapter on it.
     */
    RecyclerView recyclerView;
    /**
     * Every deal group, kept so filterList can rebuild the outer list and the variant dialog can
     * receive the full set.
     */
    List<DealsBean.DealProducts> dealProducts;

    public interface SendCartCountTrending {

        void sendupdateCartCount(String cartCount);
    }

    public AdapterHotDeal(Context mContext, List<DealsBean.Product> myProductList, RecyclerView recyclerView, List<DealsBean.DealProducts> dealProducts) {
        this.mContext=mContext;
        this.products=myProductList;
        this.recyclerView=recyclerView;
        this.dealProducts=dealProducts;
        // The cast throws ClassCastException at construction if the context does not implement
        // SendCartCountTrending, so the adapter can only be built from such a context.
        sendCartCountListener=(SendCartCountTrending)mContext;

    }

    /**
     * Holds one row's views; setData draws the product at getAdapterPosition and setAction wires
     * its buttons, both looking the product up in products each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout card;
        ImageView retorantImage;
        TextView sponsored;
        TextView itemname;
        TextView itemCategory,itemWeight;
        TextView itemMrp;
        TextView itemPrice;
        LinearLayout llVisibel;
        ImageView minusBtn,vegNonVeg;
        TextView textBtn;
        ImageView sumBtn;
        TextView addcartButton;
        TextView outofstock;
        ProgressBar progress;
        private TextView customization;
        ImageView mDropDownIV;
        private LinearLayout mNotifyUserLL;
        public ViewHolder(View itemView) {
            super(itemView);

            card =  itemView.findViewById(R.id.card);
            retorantImage =  itemView.findViewById(R.id.retorantImage);
            sponsored =  itemView.findViewById(R.id.sponsored);
            itemname =  itemView.findViewById(R.id.itemname);
            itemCategory =  itemView.findViewById(R.id.itemCategory);
            itemWeight =  itemView.findViewById(R.id.itemWeight);
            itemMrp =  itemView.findViewById(R.id.itemMrp);
            itemPrice =  itemView.findViewById(R.id.itemPrice);
            llVisibel =  itemView.findViewById(R.id.llVisibel);
            minusBtn =  itemView.findViewById(R.id.minus_btn);
            textBtn =  itemView.findViewById(R.id.text_btn);
            sumBtn =  itemView.findViewById(R.id.sum_btn);
            vegNonVeg =  itemView.findViewById(R.id.vegNonVeg);
            addcartButton =  itemView.findViewById(R.id.addcartButton);
            outofstock =  itemView.findViewById(R.id.outofstock);
            progress =  itemView.findViewById(R.id.progress);
            customization =  itemView.findViewById(R.id.customization);
            mDropDownIV =  itemView.findViewById(R.id.mDropDownIV);
            mNotifyUserLL=itemView.findViewById(R.id.mNotifyUserLL);

        }

        @Override
        public void onClick(View view) {
            // Forwards the click only when a listener has been registered.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setData() {

            Glide.with(mContext).load(products.get(getAdapterPosition()).getProductImage()).into(retorantImage);
            itemCategory.setText(products.get(getAdapterPosition()).getProductName());

            // The weight label joins the unit value and the lower-cased unit, so 500 and "GM" give
            // "500 gm".
            itemWeight.setText(products.get(getAdapterPosition()).getUnitValue()+" "+products.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText("₹ " + products.get(getAdapterPosition()).getRetailPrice());
            // ORs in the strike-through flag so the retail price is crossed out while the view's
            // other paint flags are kept.
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemPrice.setText("Price ₹ " + products.get(getAdapterPosition()).getPrice());

            // The discount comes from the price and retail price strings; with price 80 and retail
            // 100, calPercentage gives 20.0, which is shown as "20 Off".
            Double per = calPercentage(Double.parseDouble(products.get(getAdapterPosition()).getPrice()), Double.parseDouble(products.get(getAdapterPosition()).getRetailPrice()));
            sponsored.setText(String.valueOf(Math.round(per)) + " Off");


            // With a null variant list, the customization label and arrow keep whatever visibility
            // the layout or an earlier bind gave them.
            if(products.get(getAdapterPosition()).getAllVariants()!=null){
                if(products.get(getAdapterPosition()).getAllVariants().size()>1){
                    customization.setVisibility(View.VISIBLE);
                    mDropDownIV.setVisibility(View.VISIBLE);
                }
                else{
                    customization.setVisibility(View.GONE);
                    mDropDownIV.setVisibility(View.GONE);
                }

            }
            // "V" and "E" both show the veg mark, "N" shows the non-veg mark and "None" hides the
            // mark; case is ignored, and any other value leaves the view as it was.
            if (products.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("V")){
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            }else if(products.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("N")){
                Glide.with(mContext).load(R.drawable.nonveg).into(vegNonVeg);
            }else if(products.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("None")){
                vegNonVeg.setVisibility(View.GONE);
            }else if(products.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("E")){
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            }
            // A missing or non-numeric cart count falls back to 0 and is treated as not in the
            // cart.
            int cartCount =0;
            try{
                cartCount = Integer.parseInt(products.get(getAdapterPosition()).getCartCount());
            }catch (Exception e){
            }

            // A positive count swaps the add button for the minus, count and plus group.
            if (cartCount> 0) {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            } else {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);
            }
            if(cartCount>0){
                int cartcount = Integer.parseInt(products.get(getAdapterPosition()).getCartCount());
                // Stock is parsed as a double, so "2.0" counts as in stock; zero or less takes the
                // out-of-stock branch.
                if (Double.parseDouble(products.get(getAdapterPosition()).getStockCount()) > 0) {
                    textBtn.setText(String.valueOf(cartcount));
                    itemWeight.setVisibility(View.VISIBLE);
                    outofstock.setVisibility(View.GONE);
                    mNotifyUserLL.setVisibility(View.GONE);
                    Glide.with(mContext).load(products.get(getAdapterPosition()).getProductImage()).into(retorantImage);

                    // Applies the same button choice as above for the same count.
                    if (cartcount <= 0) {
                        addcartButton.setVisibility(View.VISIBLE);
                        llVisibel.setVisibility(View.GONE);
                    } else {
                        addcartButton.setVisibility(View.GONE);
                        llVisibel.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Out of stock: both cart controls are hidden, and the out-of-stock label and
                    // the notify option are shown.
                    outofstock.setVisibility(View.VISIBLE);
                    mNotifyUserLL.setVisibility(View.VISIBLE);
                    itemWeight.setVisibility(View.GONE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                    Glide.with(mContext).load(products.get(getAdapterPosition()).getProductImage()).into(retorantImage);
                    // Saturation 0 turns the product image greyscale to mark it as unavailable.
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);

                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    retorantImage.setColorFilter(filter);

                }
            }
else {
                // The count is 0 here, so the add button stays visible while stock remains.
                if (Double.parseDouble(products.get(getAdapterPosition()).getStockCount()) > 0) {
                    textBtn.setText(String.valueOf(products.get(getAdapterPosition()).getCartCount()));
                    itemWeight.setVisibility(View.VISIBLE);
                    outofstock.setVisibility(View.GONE);
                    mNotifyUserLL.setVisibility(View.GONE);
                }
                else {

                    itemWeight.setVisibility(View.GONE);
                    outofstock.setVisibility(View.VISIBLE);
                    mNotifyUserLL.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                    Glide.with(mContext).load(products.get(getAdapterPosition()).getProductImage()).into(retorantImage);
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    retorantImage.setColorFilter(filter);


                }

            }
        }

        /**
         * Sets the listeners for one row; it runs on each bind and replaces the listeners from any
         * earlier bind.
         */
        public void setAction(){

            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progress.setVisibility(View.VISIBLE);
                    // Kept so that callWebservice can restore this value if the server rejects the
                    // change or the call fails.
                    final String previousCount = products.get(getAdapterPosition()).getCartCount();
                    int cartcount =0;
                    try{
                        cartcount = Integer.parseInt(products.get(getAdapterPosition()).getCartCount());
                    }catch (Exception e){

                    }
                    // Both branches store the count plus one; an unparsable count is taken as 0,
                    // so "0" or a blank value becomes "1".
                    if (cartcount > 0) {
                        int count = Integer.parseInt(products.get(getAdapterPosition()).getCartCount());
                        products.get(getAdapterPosition()).setCartCount(String.valueOf(count + 1));
                        // Redraws the row at once, before the server replies, so the count group
                        // replaces the add button straight away.
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        products.get(getAdapterPosition()).setCartCount(String.valueOf(cartcount + 1));
                        notifyItemChanged(getAdapterPosition());
                    }
                    callWebservice(getAdapterPosition(), progress, products.get(getAdapterPosition()).getVariantDefaultId(), previousCount);

                }
            });
            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int cartcount = Integer.parseInt(products.get(getAdapterPosition()).getCartCount());
                    // At count 0 the minus button does nothing and sends no request, so the count
                    // never goes below zero; "3" becomes "2".
                    if (cartcount > 0) {
                        progress.setVisibility(View.VISIBLE);
                        final String previousCount = products.get(getAdapterPosition()).getCartCount();
                        products.get(getAdapterPosition()).setCartCount(String.valueOf(cartcount - 1));
                        notifyItemChanged(getAdapterPosition());
                        callWebservice(getAdapterPosition(), progress, products.get(getAdapterPosition()).getVariantDefaultId(), previousCount);

                    }

                }
            });

            sumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progress.setVisibility(View.VISIBLE);
                    final String previousCount = products.get(getAdapterPosition()).getCartCount();
                    int count = Integer.parseInt(products.get(getAdapterPosition()).getCartCount());
                    // Stock is parsed as a double, as in setData. The count only rises while it is
                    // below stock.
                    if ((int) Double.parseDouble(products.get(getAdapterPosition()).getStockCount()) > count) {
                        products.get(getAdapterPosition()).setCartCount(String.valueOf(count + 1));
                        notifyItemChanged(getAdapterPosition());

                    }else {
                        // When the count already equals the stock, for example stock "3.0" and
                        // count 3, the count is left unchanged and a message is shown.
                        Toast.makeText(mContext,"Product is unavailable now !",Toast.LENGTH_SHORT).show();
                    }
                    // The request is sent even when the count did not change, and it carries the
                    // unchanged count.
                    callWebservice(getAdapterPosition(), progress, products.get(getAdapterPosition()).getVariantDefaultId(), previousCount);
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for this row's product id, with fixed "title" and
                    // "key" extras.
                    Intent productDetailIntent = new Intent(mContext, ProductDetailsActivity.class);
                    productDetailIntent.putExtra("productID",products.get(getAdapterPosition()).getProductID());
                    productDetailIntent.putExtra("title","Product");
                    productDetailIntent.putExtra("key","category");
                    productDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(productDetailIntent);
                }
            });
            itemWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only when there is a choice of more than one variant.
                    if(products.get(getAdapterPosition()).getAllVariants()!=null && products.get(getAdapterPosition()).getAllVariants().size()>1) {
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.product_item_dialog);
                        dialog.setTitle("hello");
                        TextView tv_title = dialog.findViewById(R.id.tv_product_name);
                       tv_title.setText(products.get(getAdapterPosition()).getProductName());
                        RecyclerView rv_product_dialog = dialog.findViewById(R.id.rv_product_dialog);
                        rv_product_dialog.setHasFixedSize(true);
                        rv_product_dialog.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        // The dialog's adapter receives the whole product list, this row's
                        // position, the dialog itself, the outer list and all deals.
                        HotDealQuantityAdapter hotDealQuantityAdapter = new HotDealQuantityAdapter(mContext, products, getAdapterPosition(), dialog, recyclerView,dealProducts);
                        rv_product_dialog.setAdapter(hotDealQuantityAdapter);
                        dialog.show();
                    }
                }
            });

            // out of stock: asks the server to notify the user about this product
            mNotifyUserLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the user id and this product's id; the callback runs when the reply
                    // arrives.
                    RestClient.getInst().notifyUserBean(
                            LocalConstant.getInstance(mContext).getUserId(),
                            products.get(getAdapterPosition()).getProductID())
                            .enqueue(new Callback<NotifyUserBean>() {
                                @Override
                                public void onResponse(Call<NotifyUserBean> call, Response<NotifyUserBean> response) {
                                    // Any successful response with a non-null body shows the
                                    // server's message description, whatever the result string; an
                                    // unsuccessful response shows nothing.
                                    if(response.isSuccessful() && response.body() !=null){
                                        if(response.body().getResult().equalsIgnoreCase("success")){
                                            Toast.makeText(mContext,
                                                    response.body().getMessage().getDescription(),
                                                    Toast.LENGTH_SHORT ).show();
                                        }else {
                                            Toast.makeText(mContext,
                                                    response.body().getMessage().getDescription(),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<NotifyUserBean> call, Throwable t) {
                                    // Failures are only logged, and the user sees no message.
                                    Log.i("onFail", String.valueOf(t.getMessage()));

                                }
                            });

                }
            });




        }



    }


    /**
     * position is the index into products. The request sends the user, product, absolute cart
     * count, variant and city. On any failure the row's count goes back to previousCount.
     */
    private void callWebservice(int position, final ProgressBar progress, String variantDefaultId, final String previousCount) {

        // Sends the count that is already stored in products, so the caller must update the row
        // before calling.
        RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(),
                products.get(position).getProductID(),
                String.valueOf(products.get(position).getCartCount()),
                variantDefaultId,
                LocalConstant.getInstance(mContext).getCityID())
                .enqueue(new HttpCallback<List<Update_cartCart>>() {
                    @Override
                    public void onSuccess(Call<List<Update_cartCart>> call, final Response<List<Update_cartCart>> response) {


                        // Only the first element of a 2xx response body is read, and a result of
                        // "success" keeps the new count.
                        if (response.isSuccessful()) {
                            if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                                progress.setVisibility(View.GONE);
                                // The server's total cart count goes to the hosting context
                                // through SendCartCountTrending.
                                sendCartCountListener.sendupdateCartCount(response.body().get(0).getCart_count());
                            } else {
                                // Any other result string rolls the row back to previousCount
                                // without showing a message.
                                progress.setVisibility(View.GONE);
                                products.get(position).setCartCount(previousCount);
                                notifyItemChanged(position);
                            }
                        }else{
                            // Every non-2xx response is reported as a connectivity problem.
                            progress.setVisibility(View.GONE);
                            products.get(position).setCartCount(previousCount);
                            notifyItemChanged(position);
                            Toast.makeText(mContext,"No Internet Connection Available",Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call<List<Update_cartCart>> call, Throwable t) {
                        // A network or conversion failure gets the same rollback and the same
                        // message as a non-2xx response.
                        progress.setVisibility(View.GONE);
                        products.get(position).setCartCount(previousCount);
                        notifyItemChanged(position);
                        Toast.makeText(mContext,"No Internet Connection Available",Toast.LENGTH_SHORT).show();
                    }
                });

    }


    void initView() {


    }

    /**
     * Returns the percentage saved going from Total down to num; num 75 and Total 100 give
     * (100-75)/100*100 = 25.0.
     */
    Double calPercentage(double num, double Total) {
        double percentage = (Total - num) / Total * 100;
        return percentage;
    }


    @Override
    public int getItemCount() {

        // products can be null if the constructor received null; the exception is caught and the
        // list counts as empty.
        int listsize = 0;
        try {
            listsize = products.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listsize;


    }

    @Override
    public AdapterHotDeal.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from list_hot_deal_adapter with the parent's context.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hot_deal_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so a holder built for one position is never rebound
        // to a different position.
        return position;
    }

    @Override
    public void onBindViewHolder(AdapterHotDeal.ViewHolder holder, int position) {


        // setData runs before setAction, and both read the product through getAdapterPosition
        // rather than the position argument.
        holder.setData();
        holder.setAction();

    }


    /**
     * Replaces whatever adapter the shared outer list holds with a fresh AdapterHotDealFirst over
     * all deals, then jumps to index position.
     */
    public void filterList(int position) {

        // must define a new instance
        AdapterHotDealFirst hotDealFirst = new AdapterHotDealFirst(mContext,dealProducts, recyclerView);
        recyclerView.setAdapter(hotDealFirst); // set new adapter on list



        // A LinearLayoutManager jumps straight to the position with its top edge at offset 0; any
        // other manager scrolls there smoothly.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager)
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        else
        recyclerView.smoothScrollToPosition(position);


    }


    @Override
    public long getItemId(int position) {
        // The item id is simply the row index.
        return position;
    }


}
