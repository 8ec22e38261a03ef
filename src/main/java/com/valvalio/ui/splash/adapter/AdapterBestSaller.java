/*
 * Binds a list of product rows, each with an image, prices, a discount badge, a cart stepper and a
 * favourite heart, and turns taps into cart, wishlist and navigation actions. The adapter and its
 * holders share one product list, which click handlers change in place and then rebind through
 * notifyItemChanged. Cart taps change the stored count first, send it through callWebservice, and
 * put the earlier count back if the call fails. A successful call passes the server's cart total
 * to the hosting context. Favourite taps change the stored flag only after the server confirms,
 * and tapping the weight opens a variant dialog backed by the same list.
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
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AdapterBestSaller extends RecyclerView.Adapter<AdapterBestSaller.ViewHolder> {


    /**
     * Used for Glide loads, toasts, the variant dialog, LocalConstant lookups and starting the
     * details activity.
     */
    Context mContext;
    /**
     * The product list held by reference and read by every bind. Click handlers and the variant
     * dialog adapter change its items directly, so each rebind shows their edits.
     */
    List<ProductsBeans.ProductsBean> getCategory;
    SendCartCountTrending cartCountListener;
    /**
     * The list this adapter is shown in. filterList installs a fresh adapter on it, and the
     * variant dialog adapter receives it.
     */
    RecyclerView recyclerView;

    public AdapterBestSaller(Context mContext, List<ProductsBeans.ProductsBean> products, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.getCategory = products;
        this.recyclerView = recyclerView;
        // The cast throws ClassCastException unless the given context implements
        // SendCartCountTrending. The listener receives the server's cart total after each
        // successful cart update.
        cartCountListener= (SendCartCountTrending)mContext;


    }


    /**
     * Implemented by the hosting context to receive the cart total string returned by the server.
     */
    public interface SendCartCountTrending {
        void sendupdateCartCount(String cart_count);
    }

    OnItemClickListener mItemClickListener;

    /**
     * Stores the listener that ViewHolder.onClick reads; while it is null, that method does
     * nothing.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw; the exception is caught, and the adapter reports zero
        // rows.
        int len = 0;
        try {
            len = getCategory.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return len;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_trending_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Both calls read the product at the holder's current adapter position. setAction installs
        // new listeners on every bind, replacing the ones from the previous bind.
        holder.setData();
        holder.setAction();

    }


    public void filterList() {
        // Builds a new adapter over the same list and RecyclerView and installs it, so every
        // visible row is created and bound again from the list's current contents. Nothing is
        // removed or filtered here.
        AdapterBestSaller adapter = new AdapterBestSaller(mContext, getCategory, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list rather than a product.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView reuses a holder only for the row at
        // the same position.
        return position;
    }

    private void initView() {

    }

    /**
     * Holds one row's views. The product is looked up by getAdapterPosition each time, so handlers
     * act on whatever product is at the row's current position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView retorantImage;
        private TextView outofstock, sponsored;
        private TextView itemPrice, itemMrp,
                itemCategory, itemname, customization;
        CardView card;
        private ProgressBar progress;
        private TextView addcartButton;
        private LinearLayout llmarginButtom;
        private LinearLayout llVisibel;
        private ImageView minusBtn ,favorite_item;
        private TextView textBtn;
        private ImageView sumBtn;
        private TextView itemWeight,sort_dis;
        private ImageView vegNonVeg;


        public ViewHolder(View itemView) {
            super(itemView);
            favorite_item = itemView.findViewById(R.id.favorite_item);
            card = itemView.findViewById(R.id.card);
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
            textBtn =  itemView.findViewById(R.id.text_btn);
            sumBtn = itemView.findViewById(R.id.sum_btn);
            sort_dis = itemView.findViewById(R.id.sort_dis);
            addcartButton = itemView.findViewById(R.id.addcartButton);
            llmarginButtom = itemView.findViewById(R.id.llmarginButtom);
            outofstock = itemView.findViewById(R.id.outofstock);
            vegNonVeg = itemView.findViewById(R.id.vegNonVeg);
            progress = itemView.findViewById(R.id.progress);
            card.setBackgroundResource(R.drawable.card_view_bg);
        }

        @Override
        public void onClick(View v) {
            // Reports the row view and its position to the registered listener, if there is one.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        public void setData() {



            Glide.with(mContext)
                    .load(getCategory.get(getAdapterPosition()).getProduct_image())
                    .into(retorantImage);
            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());
            // Joins the unit value and the lowercased unit, e.g. "500" and "GM" give "500 gm".
            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value() + " " + getCategory.get(getAdapterPosition()).getUnit().toLowerCase());
            itemMrp.setText(" ₹ " + getCategory.get(getAdapterPosition()).getRetail_price());
            // The bitwise OR adds strike-through while keeping the view's other paint flags.
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemPrice.setText("₹ " + getCategory.get(getAdapterPosition()).getPrice());

            double strPrice, beforPrice;

            // Prices arrive as strings. A value that is not numeric makes parseDouble throw
            // NumberFormatException during the bind.
            strPrice = Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice());
            beforPrice = Double.parseDouble(getCategory.get(getAdapterPosition()).getRetail_price());
            // Example: a price of 80 against a retail price of 100 gives 20.0, shown as
            // "20%\noff". Math.round turns 19.6 into 20.
            Double per_of = calPercentage(strPrice, beforPrice);
            sponsored.setText(String.valueOf(Math.round(per_of)) + "%\noff");

            sort_dis.setText(getCategory.get(getAdapterPosition()).getProduct_description());

            // The variant hint is shown under the same more-than-one-variant condition that the
            // weight tap uses to open the picker.
            if (getCategory.get(getAdapterPosition()).getAll_variants().size() > 1) {
                customization.setVisibility(View.VISIBLE);
            } else {
                customization.setVisibility(View.GONE);
            }
            // A zero or negative discount hides both the badge and the struck retail price. For
            // example, a price of 120 against 100 gives -20.
            if (per_of <= 0) {
                sponsored.setVisibility(View.GONE);
                itemMrp.setVisibility(View.GONE);
            }
            // Picks the add button or the stepper from the cart count; the stock checks below can
            // hide both.
            if (getCategory.get(getAdapterPosition()).getCart_count()<=0){
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);
            }else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            }

            // The stock count is a string parsed as a double, so "3.0" counts as 3. A value of
            // zero or less shows the out-of-stock label and hides both cart controls.
            String stockCount = getCategory.get(getAdapterPosition()).getStock_count();
            if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                int count = getCategory.get(getAdapterPosition()).getCart_count();
                if (Double.parseDouble(stockCount) > 0) {
                    textBtn.setText(String.valueOf(count));
                    if (count<=0){
                        addcartButton.setVisibility(View.VISIBLE);
                        llVisibel.setVisibility(View.GONE);
                    }else {
                        addcartButton.setVisibility(View.GONE);
                        llVisibel.setVisibility(View.VISIBLE);
                    }

                } else {
                    outofstock.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                }
            } else {
                // With nothing in the cart and stock available, the stepper text is set to "0"
                // while the add button stays in front.
                if (Double.parseDouble(stockCount) > 0) {
                    textBtn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getCart_count()));
                } else {
                    outofstock.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                }
            }
            // Only "Y", in any case, shows the active heart; every other value shows the inactive
            // one.
            if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                Glide.with(mContext).load(R.drawable.heart_active).into(favorite_item);
            } else {
                Glide.with(mContext).load(R.drawable.heart_deactive).into(favorite_item);
            }

        }

        public void setAction() {
            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progress.setVisibility(View.VISIBLE);
                    // The count is saved before the change so callWebservice can restore it. Both
                    // branches add one, e.g. 0 becomes 1, and that new value is what the request
                    // sends.
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    if (getCategory.get(getAdapterPosition()).getCart_count()>0){
                        int crt = getCategory.get(getAdapterPosition()).getCart_count();
                        crt+=1;
                        getCategory.get(getAdapterPosition()).setCart_count(crt);
                        notifyItemChanged(getAdapterPosition());
                    }else {
                        getCategory.get(getAdapterPosition()).setCart_count(getCategory.get(getAdapterPosition()).getCart_count()+1);
                        notifyItemChanged(getAdapterPosition());
                    }
                    callWebservice(getAdapterPosition(), progress , getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });
            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // At zero the tap does nothing and sends no request. Going from 1 to 0 rebinds
                    // the row with the add button again.
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                        progress.setVisibility(View.VISIBLE);
                        final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                        getCategory.get(getAdapterPosition()).setCart_count(getCategory.get(getAdapterPosition()).getCart_count()-1);
                        notifyItemChanged(getAdapterPosition());
                        callWebservice(getAdapterPosition(), progress , getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                    }
                }
            });
            sumBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    progress.setVisibility(View.VISIBLE);
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    int cart_count = getCategory.get(getAdapterPosition()).getCart_count();
                    // The cast truncates a fractional stock, so "2.5" becomes 2. Example: with
                    // stock 3 and count 3, the toast appears and 3 is sent again.
                    int stock_count = (int) Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count());

                    // The count is capped at the stock count, read as a number as setData does.
                    // The request is sent even when the cap is hit, carrying the unchanged count.
                    if (stock_count > cart_count) {
                        getCategory.get(getAdapterPosition()).setCart_count(cart_count+1);
                        notifyItemChanged(getAdapterPosition());
                    }else {
                        Toast.makeText(mContext, "Product is unavailable now !", Toast.LENGTH_SHORT).show();
                    }
                    callWebservice(getAdapterPosition(), progress , getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });
            favorite_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the opposite of the current flag. The local flag stays as it is
                    // until the server reports success.
                    if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                        callWebserviceAddFavorite(getAdapterPosition(), progress , "N" );
                    }else {
                        callWebserviceAddFavorite(getAdapterPosition(), progress,  "Y");

                    }

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not
                    // an Activity. The extras carry the product id and fixed title and key
                    // strings.
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("productID",getCategory.get(getAdapterPosition()).getProductID());
                    intent.putExtra("title", "Product");
                    intent.putExtra("key", "category");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });
            itemWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // variant picker dialog, only when there is more than one variant
                    if (getCategory.get(getAdapterPosition()).getAll_variants().size() > 1) {
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.product_item_dialog);
                        dialog.setTitle("hello");
                        TextView tv_product_name = dialog.findViewById(R.id.tv_product_name);
                        tv_product_name.setText(getCategory.get(getAdapterPosition()).getProduct_name());
                        // This local variable hides the adapter's recyclerView field, which is why
                        // the outer list is reached through AdapterBestSaller.this below.
                        RecyclerView recyclerView = dialog.findViewById(R.id.rv_product_dialog);
                        recyclerView.setHasFixedSize(true);
                        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(llm);
                        // The dialog adapter gets the shared product list, this row's position,
                        // the dialog itself and the outer list.
                        ProductQuantityBestSallerAdapter adapter_p = new ProductQuantityBestSallerAdapter(mContext, getCategory, getAdapterPosition(), dialog, AdapterBestSaller.this.recyclerView);
                        recyclerView.setAdapter(adapter_p);
                        dialog.show();
                    }
                }
            });


        }

    }

    /**
     * Sends the product's current cart count as a string for the given variant id. Only the first
     * element of the response body is read. On any failure the row's count goes back to
     * previousCount.
     */
    private void callWebservice(int position, ProgressBar progress, String def_id, int previousCount) {

        // Sends the count already written into the list, not previousCount. The user and city ids
        // come from LocalConstant.
        RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(position).getProductID(),
                String.valueOf(getCategory.get(position).getCart_count()), def_id, LocalConstant.getInstance(mContext).getCityID()).enqueue(new HttpCallback<List<Update_cartCart>>() {
            @Override
            public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                if (response.isSuccessful()) {
                    // The result string is compared to "success" without regard to case.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        progress.setVisibility(View.GONE);
                        // Forwards the server's cart total, not this row's count, to the host.
                        cartCountListener.sendupdateCartCount(response.body().get(0).getCart_count());
                    } else {
                        // A non-success result restores the earlier count and rebinds the row,
                        // with no message.
                        progress.setVisibility(View.GONE);
                        getCategory.get(position).setCart_count(previousCount);
                        notifyItemChanged(position);
                    }
                } else {
                    // An unsuccessful HTTP status also restores the earlier count, and shows a
                    // connectivity toast.
                    progress.setVisibility(View.GONE);
                    getCategory.get(position).setCart_count(previousCount);
                    notifyItemChanged(position);
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable t) {
                // A transport failure is handled the same way as an error status: the count is
                // restored and the toast is shown.
                progress.setVisibility(View.GONE);
                getCategory.get(position).setCart_count(previousCount);
                notifyItemChanged(position);
                Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Sends the flag to set, "Y" or "N". The product's stored flag and its heart change only when
     * the server answers with a success result.
     */
    private void callWebserviceAddFavorite(int position, ProgressBar progress, String favorite) {

        RestClient.getInst().add_wishlistBean(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(position).getProductID(), LocalConstant.getInstance(mContext).getCityID(),
                favorite).enqueue(new HttpCallback<List<AddWishListModel>>() {
            @Override
            public void onSuccess(Call<List<AddWishListModel>> call, Response<List<AddWishListModel>> response) {
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        getCategory.get(position).setFavourite(favorite);
                        notifyItemChanged(position);
                        progress.setVisibility(View.GONE);
                    } else {
                        // A non-success result leaves the flag unchanged and only hides the
                        // progress bar.
                        progress.setVisibility(View.GONE);
                    }
                } else {
                    // An unsuccessful HTTP status only shows a toast; the flag and the row stay
                    // unchanged.
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            // A transport failure changes nothing and shows nothing.
            @Override
            public void onError(Call<List<AddWishListModel>> call, Throwable t) {
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Gives the discount as a percent of the retail price: (retail − price) / retail × 100. A
     * retail price of 0 with a positive price gives negative infinity, so setData hides the badge.
     */
    private Double calPercentage(double strPrice, double beforPrice) {

        return ((beforPrice - strPrice) / beforPrice) * 100;

    }
}
