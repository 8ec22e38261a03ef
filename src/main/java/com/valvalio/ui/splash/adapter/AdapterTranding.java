/*
 * Binds a list of product records to product cards in a RecyclerView, showing price, discount
 * badge, veg mark, favourite heart, stock state and a cart quantity stepper. Each bind runs
 * setData to draw the row from its ProductsBean, then setAction to attach click handlers, and
 * those handlers read the row's adapter position at tap time. Cart taps usually change the bean's
 * count in the shared list first and redraw the row. They then send that count through
 * callWebservice, which rolls back to the previous count on failure and reports the server's cart
 * total to the hosting context. Favourite taps, the variant dialog, the out-of-stock notify
 * request and the details screen all start from the same shared list.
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
import com.valvalio.webservices.ModelClass.NotifyUserBean;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter stores the caller's list reference itself, so edits made here to cart counts and
 * favourite flags are visible to every other holder of that list, including the variant dialog
 * adapter.
 */
public class AdapterTranding extends RecyclerView.Adapter<AdapterTranding.ViewHolder>  {
    /**
     * Used for image loading, toasts, the variant dialog, starting the details screen and reading
     * the user and city ids from LocalConstant.
     */
    Context mContext;
    AdapterTranding.OnItemClickListener mItemClickListener;
    /**
     * Every row and every network callback indexes this list by position. Callbacks use the
     * position captured when the request started, so reordering the list before a reply lands
     * would update a different product.
     */
    List<ProductsBeans.ProductsBean> getCategory;
    /**
     * The RecyclerView showing this adapter, kept so filterList can swap in a fresh adapter and so
     * the variant dialog adapter can be handed it.
     */
    RecyclerView recyclerView;
    SendCartCountTrending cartCountListener;

    public AdapterTranding(Context mContext, List<ProductsBeans.ProductsBean> getCategory, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.getCategory = getCategory;
        this.recyclerView = recyclerView;
        // The context is cast to the callback interface, so whatever context is passed must
        // implement SendCartCountTrending or construction throws ClassCastException.
        this.cartCountListener = (SendCartCountTrending) mContext;

    }

    public void setOnItemClickListener(AdapterTranding.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;

    }



    /**
     * Sends the wanted favourite state, Y or N, for the product at Position. Only when the first
     * reply element says success does it store that state in the bean and rebind the row, so
     * setData swaps the heart drawable. A non-success result only hides the progress bar, an HTTP
     * error shows a toast, and onError does nothing, so the heart stays as it was in those cases.
     */
    private void callWebserviceAddFavorite(final int Position, final ProgressBar progressBar, final String status) {
        Call<List<AddWishListModel>> call = RestClient.getInst().add_wishlistBean(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(Position).getProductID(), LocalConstant.getInstance(mContext).getCityID(), status);
        call.enqueue(new HttpCallback<List<AddWishListModel>>() {
            @Override
            public void onSuccess(Call<List<AddWishListModel>> call, Response<List<AddWishListModel>> response) {
                if (response.isSuccessful()) {
                    // Reads element 0 of the body, so the reply list must be non-empty; the result
                    // check ignores case.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        getCategory.get(Position).setFavourite(status);
                        notifyItemChanged(Position);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<AddWishListModel>> call, Throwable t) {

            }
        });
    }






        /**
         * Worked case: a row at 2 tapped plus becomes 3 locally and is sent as "3". If the server
         * answers anything but success, the row is set back to 2 and redrawn.
         */
        private void callWebservice(int position, final ProgressBar progressBar, String variantId, int previousCount) {
        // The cart count sent is whatever the list holds now, so callers update it first. On any
        // failure the row's count goes back to previousCount.
        Call<List<Update_cartCart>> call = RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(position).getProductID(), String.valueOf(getCategory.get(position).getCart_count()), variantId, LocalConstant.getInstance(mContext).getCityID());
        call.enqueue(new HttpCallback<List<Update_cartCart>>() {
            @Override
            public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                if (response.isSuccessful()) {
                    // Only the first element of the body is read, so the reply must be a non-empty
                    // list. Success hands the server's cart count to the host through cartCountListener.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        progressBar.setVisibility(View.GONE);
                        // The server's count string is passed on unchanged; the row's local count
                        // is not replaced by it.
                        cartCountListener.sendupdateCartCount(response.body().get(0).getCart_count());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        getCategory.get(position).setCart_count(previousCount);
                        // notifyItemChanged makes setData run again, so the stepper text and add
                        // button match the restored count.
                        notifyItemChanged(position);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    getCategory.get(position).setCart_count(previousCount);
                    notifyItemChanged(position);
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable t) {
                // A network failure takes the same rollback path as an HTTP error, including the
                // toast.
                progressBar.setVisibility(View.GONE);
                getCategory.get(position).setCart_count(previousCount);
                notifyItemChanged(position);
                Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Returns the discount as a percentage of MRP. Price 80 against MRP 100 gives (100 - 80) / 100
     * = 0.2, then 20. A price above MRP gives a negative value. Because this is double arithmetic,
     * an MRP of 0 gives an infinite or NaN result instead of throwing.
     */
    private Double calPercentage(double productPrice, double productMRP) {
        double discountPerc=(productMRP-productPrice)/productMRP;
        double disPercentage = discountPerc*100;
        return disPercentage;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, which is caught here so the adapter reports 0 rows.
        int count;
        try {
            count = getCategory.size();
        } catch (Exception ex) {
            ex.printStackTrace();
            count = 0;
        }
        return count;

    }

    @Override
    public AdapterTranding.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

            // Every row inflates the same card layout, whatever view type getItemViewType reports.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_deals_product_list1, viewGroup, false);

        return new AdapterTranding.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterTranding.ViewHolder viewHolder, int position) {
        // setData and setAction read getAdapterPosition rather than the position argument. Because
        // setAction runs on every bind, it replaces the listeners attached at the previous bind.
        viewHolder.setData();
        viewHolder.setAction();
    }



    /**
     * Holds one card's views, looked up once in the constructor, and draws and wires them through
     * setData and setAction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView favorite_item,sumBtn,minusBtn,mDropDownIV,retorantImage,vegNonVeg,outofstockIV;
        private TextView sponsored,itemname,itemCategory,itemWeight,itemMrp,itemPrice,outofstock,textBtn,addcartButton,sort_dis,customization;
        private LinearLayout llVisibel,llmarginButtom,mNotifyUserLL;
        private ProgressBar progress;
        private RelativeLayout mProductItem;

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
            mNotifyUserLL = itemView.findViewById(R.id.mNotifyUserLL);


        }

        @Override
        public void onClick(View v) {
            // Forwards the row view and its position to the listener set through
            // setOnItemClickListener; does nothing when none is set.
            if (mItemClickListener != null) mItemClickListener.onItemClick(itemView, getPosition());
        }

        public void setData() {

            Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);

            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());
            // Shows the unit value, a space, then the unit in lower case, so 500 and "GM" give
            // "500 gm"; a null unit throws here.
            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value() +" "+getCategory.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText(" ₹"+" "+getCategory.get(getAdapterPosition()).getRetail_price());
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemPrice.setText("₹"+" "+getCategory.get(getAdapterPosition()).getPrice());

            // Both price strings are parsed as doubles, so a null or non-numeric value throws.
            // Price "80" and MRP "100" give 20, shown below as "20%" over "off".
            Double percentage = calPercentage(Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice()),Double.parseDouble(getCategory.get(getAdapterPosition()).getRetail_price()));

            // Math.round picks the nearest whole number, so 19.6 shows as 20%.
            sponsored.setText(String.valueOf(Math.round(percentage))+"%"+"\n" +"off");
            // With more than one variant, the customization label and drop-down arrow are shown. A
            // null variant list skips this block and leaves both views in their current state.
            if(getCategory.get(getAdapterPosition()).getAll_variants() != null){
                if(getCategory.get(getAdapterPosition()).getAll_variants().size() > 1){
                    customization.setVisibility(View.VISIBLE);
                    mDropDownIV.setVisibility(View.VISIBLE);
                }else{
                    customization.setVisibility(View.GONE);
                    mDropDownIV.setVisibility(View.GONE);
                }
            }

            // Vegtype V and E both use the veg symbol, N uses the non-veg one, and None hides the
            // mark. Any other value leaves the image as it is, and a null vegtype throws.
            if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("V"))
            {
                Glide.with(mContext)
                        .load(R.drawable.veg_symbol).into(vegNonVeg);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("N")){
                Glide.with(mContext)
                        .load(R.drawable.nonveg).into(vegNonVeg);
            }
            else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("None")){
                vegNonVeg.setVisibility(View.GONE);
            }
            else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("E")){
                Glide.with(mContext)
                        .load(R.drawable.veg_symbol).into(vegNonVeg);
            }

            // Only Y, in any case, draws the filled heart; every other value draws the empty one.
            if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y"))
                Glide.with(mContext).load(R.drawable.heart_fill).into(favorite_item);
            else
                Glide.with(mContext).load(R.drawable.heart).into(favorite_item);

            // With no discount, meaning price at or above MRP, the badge and the struck-through
            // MRP are hidden.
            if (percentage <= 0){
                sponsored.setVisibility(View.GONE);
                itemMrp.setVisibility(View.GONE);
            }

            //cart view show hide for cart or add button
            if (getCategory.get(getAdapterPosition()).getCart_count() <= 0) {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);
            } else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            }
            //check qty in text Box
            if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                // With items in the cart, the stepper is shown only if the stock count is above 0
                // and in_stock is Y. If either check fails, the row switches to the out-of-stock
                // state.
                int cartCount = getCategory.get(getAdapterPosition()).getCart_count();
                if(Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0){
                    if(getCategory.get(getAdapterPosition()).getIn_stock().equalsIgnoreCase("Y")){
                        textBtn.setText(String.valueOf(cartCount));
                        if (cartCount <= 0) {
                            addcartButton.setVisibility(View.VISIBLE);
                            llVisibel.setVisibility(View.GONE);
                        } else {
                            addcartButton.setVisibility(View.GONE);
                            llVisibel.setVisibility(View.VISIBLE);
                        }

                    }else{
                        // out of stock: show notify option and grey out the image
                        outofstock.setVisibility(View.VISIBLE);
                        mNotifyUserLL.setVisibility(View.VISIBLE);
                        llVisibel.setVisibility(View.GONE);
                        addcartButton.setVisibility(View.GONE);
                        Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
                        ColorMatrix matrix = new ColorMatrix();
                        // A saturation of 0 turns the product image grayscale.
                        matrix.setSaturation(0);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        retorantImage.setColorFilter(filter);
                        llVisibel.setVisibility(View.GONE);
                    }
                }else{
                    // out of stock: show notify option and grey out the image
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

            } else{
                // With nothing in the cart and stock above 0, the add button stays visible and the
                // hidden stepper text is set to the current count.
                if(Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0){
                    textBtn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getCart_count()));
                }else{
                    // out of stock: show notify option and grey out the image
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





        /**
         * Attaches this card's click handlers. Each handler calls getAdapterPosition when tapped,
         * so it acts on the row's current position rather than the one at bind time.
         */
        public void setAction() {
            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner is shown before the request; callWebservice hides it when the
                    // reply or error arrives.
                    progress.setVisibility(View.VISIBLE);
                    // Both branches below add one, so 0 becomes 1 and 2 becomes 3; previousCount
                    // keeps the old value for rollback.
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                        int productCount = getCategory.get(getAdapterPosition()).getCart_count();
                        getCategory.get(getAdapterPosition()).setCart_count(productCount + 1);
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        getCategory.get(getAdapterPosition()).setCart_count(getCategory.get(getAdapterPosition()).getCart_count() + 1);
                        notifyItemChanged(getAdapterPosition());
                    }
                    // The last argument is the product's default variant id, passed through as the
                    // variantId parameter.
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });


            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus is ignored at 0, so the count never drops below 0 from here. Going
                    // from 1 to 0 makes setData show the add button again.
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
                public void onClick(View v) {
                    progress.setVisibility(View.VISIBLE);
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    int productCount = getCategory.get(getAdapterPosition()).getCart_count();
                    // The stock count is read as a double, as setData does, so "2.5" counts as 2.
                    int stockCount = (int) Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count());
                    // With stock 5 and count 4, the count rises to 5. At 5 it stays and a toast is
                    // shown, and the request below is still sent with the unchanged count.
                    if(stockCount > productCount){
                        getCategory.get(getAdapterPosition()).setCart_count(productCount + 1);
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        Toast.makeText(mContext,"Product is unavailable now !",Toast.LENGTH_SHORT).show();

                    }
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });



            // Toggles the favourite: a Y row asks for N, and anything else asks for Y.
            favorite_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y"))
                        callWebserviceAddFavorite(getAdapterPosition(), progress, "N");
                    else
                        callWebserviceAddFavorite(getAdapterPosition(), progress, "Y");


                }
            });



            mProductItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the details screen for this product, passing its id plus fixed title
                    // and key extras.
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("productID", getCategory.get(getAdapterPosition()).getProductID());
                    intent.putExtra("title", "Product");
                    intent.putExtra("key", "category");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            // A view keeps a single click listener, so this one replaces the toggle set above. It
            // sends the same requests but catches and ignores any exception from the lookup or the
            // call.
            favorite_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                            callWebserviceAddFavorite(getAdapterPosition(), progress, "N");
                        } else {
                            callWebserviceAddFavorite(getAdapterPosition(), progress, "Y");
                        }
                    } catch (Exception e) {
                    }
                }
            });


            itemWeight.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    // Like setData, this allows a null variant list.
                    if (getCategory.get(getAdapterPosition()).getAll_variants() != null && getCategory.get(getAdapterPosition()).getAll_variants().size() > 1) {

                        // Shows a dialog listing the product's variants. Its adapter is handed the
                        // shared list, this row's position, the dialog and the outer RecyclerView.
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.product_item_dialog);
                        dialog.setTitle("hello");

                        TextView mProductName = dialog.findViewById(R.id.tv_product_name);
                        mProductName.setText(getCategory.get(getAdapterPosition()).getProduct_name());
                        RecyclerView rvProductDialog = dialog.findViewById(R.id.rv_product_dialog);
                        rvProductDialog.setHasFixedSize(true);
                        rvProductDialog.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        ProductQuantityTrendingAdapter pad = new ProductQuantityTrendingAdapter(mContext, getCategory, getAdapterPosition(), dialog, recyclerView);
                        rvProductDialog.setAdapter(pad);
                        dialog.show();
                    }
                }
            });


            mNotifyUserLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the server to notify this user about the product, sending the user id
                    // and the product id.
                    Call<NotifyUserBean> userBeanCall = RestClient.getInst().notifyUserBean(LocalConstant.getInstance(mContext).getUserId(),getCategory.get(getAdapterPosition()).getProductID());
                    userBeanCall.enqueue(new Callback<NotifyUserBean>() {
                        @Override
                        public void onResponse(Call<NotifyUserBean> call, Response<NotifyUserBean> response) {

                            // An HTTP error or a null body shows nothing. Otherwise the server's
                            // description is shown whether the result is success or not.
                            if(response.isSuccessful() && response.body() != null){
                                if(response.body().getResult().equalsIgnoreCase("success")){
                                    Toast.makeText(mContext,response.body().getMessage().getDescription(),Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(mContext,response.body().getMessage().getDescription(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<NotifyUserBean> call, Throwable t) {
                            // Failures are only logged, so the user sees no message.
                            Log.i("onFail",String.valueOf(t.getMessage()));
                        }
                    });
                }
            });

        }



    }

    /**
     * Implemented by code that wants row taps; it receives the row view and the row's position.
     */
    public interface OnItemClickListener {
        void onItemClick(View item, int position);
    }

    /**
     * The hosting context must implement this because the constructor casts to it. It receives the
     * server's cart count string after each successful cart update.
     */
    public interface SendCartCountTrending {
        public void sendupdateCartCount(String count);
    }

    /**
     * Replaces this adapter on recyclerView with a new one over the same list, then brings
     * position into view. The new adapter has no item click listener, since none is copied across.
     */
    public void filterList(int position) {
        AdapterTranding tranding = new  AdapterTranding(mContext,getCategory,recyclerView);
        recyclerView.setAdapter(tranding);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A LinearLayoutManager, including subclasses such as GridLayoutManager, jumps so that the
        // row sits at the top edge with offset 0; position 7 becomes the first visible row. Other
        // layout managers get an animated scroll instead.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
    }



    private void initView() {
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows a row's place in the list rather than the product
        // shown there.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

}
