/*
 * Shows a list of products as rows with image, brand, name, weight, prices, discount badge, veg
 * marker, favourite heart and either an add button, a count stepper or an out-of-stock notice. For
 * each bind, onBindViewHolder calls setData to fill the row from getCategory and then setAction to
 * attach click handlers. The cart buttons change the entry's cart count locally and rebind the row
 * first. callWebservice then sends the new total to the server, rolls back to the previous count
 * when the update fails, and passes the server's cart total to the host through
 * SendCartCountTrending. The favourite, notify-me, details and variant-picker handlers use the
 * same shared list, which filterListdd can replace.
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

public class AdapterForProductList extends
        RecyclerView.Adapter<AdapterForProductList.ViewHolder> {
    /**
     * The list the rows are drawn from, and the one the click handlers change in place: cart
     * counts and favourite flags are written into its entries. filterListdd swaps in a different
     * list object.
     */
    List<ProductsBeans.ProductsBean> getCategory;
    Context mContext;
    /**
     * The host RecyclerView. filterList uses it to install a fresh adapter and scroll, and it is
     * handed to the variant dialog's adapter.
     */
    RecyclerView recyclerView;
    /**
     * Receives the server's cart total after a successful cart update. It is null when the context
     * does not implement SendCartCountTrending.
     */
    SendCartCountTrending cartCountListener;

    public AdapterForProductList(Context context,
                                 List<ProductsBeans.ProductsBean> getCategory,
                                 RecyclerView recyclerView) {
        this.mContext = context;
        this.getCategory = getCategory;
        this.recyclerView = recyclerView;
        // The context is only used for cart count callbacks if it implements
        // SendCartCountTrending. Otherwise the cast fails here, cartCountListener stays null, and the call at the
        // cart response is wrapped in its own try.
        try {
            cartCountListener = (SendCartCountTrending) context;
        } catch (Exception e) {
            Log.d("=====", e.getMessage());
        }

    }

    //  1. define an interface required by the viewholder
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //    2. define a member variable to store the listener
    OnItemClickListener mItemClickListener;

    //    3. make a method to set the listener on the recyclerview as a whole
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Holds one product row's views. setData fills them and setAction wires their clicks, and both
     * read the row through getAdapterPosition at the time they run.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private TextView outofstock, addcartButton,
                 customization, sponsored;
        private LinearLayout llmarginButtom, llVisibel, mNotifyUserLL;
        private TextView itemname, itemPrice;
        private TextView itemCategory, textBtn;
        private TextView itemWeight;
        private TextView itemMrp;
        private ImageView retorantImage, sumBtn, minusBtn, mDropDownIV, favorite_item, vegNonVeg,
                outofstockIV;
        private ProgressBar progress;
        private TextView itemDiscription;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder from layout_deals_product_list1, the only layout
            // onCreateViewHolder inflates.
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
            addcartButton = itemView.findViewById(R.id.addcartButton);
            llmarginButtom = itemView.findViewById(R.id.llmarginButtom);
            outofstock = itemView.findViewById(R.id.outofstock);
            vegNonVeg = itemView.findViewById(R.id.vegNonVeg);
            progress = itemView.findViewById(R.id.progress);
            itemDiscription = itemView.findViewById(R.id.itemDiscription);
            mNotifyUserLL = itemView.findViewById(R.id.mNotifyUserLL);

        }

        //    5. implementing on click in viewholder
        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        /**
         * Every value is read again from getCategory at getAdapterPosition, not from the position
         * onBindViewHolder received. The order matters: the discount and cart-count checks set the
         * default visibility first, and the stock block at the end overrides it for out-of-stock
         * rows.
         */
        public void setData() {

            Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
            itemname.setText(getCategory.get(getAdapterPosition()).getBrand());
            itemCategory.setText(getCategory.get(getAdapterPosition()).getProduct_name());
            // Weight reads as the value, a space, then the unit in lower case; "500" and "GM" give
            // "500 gm".
            itemWeight.setText(getCategory.get(getAdapterPosition()).getUnit_value() + " " + getCategory.get(getAdapterPosition()).getUnit().toLowerCase());

            itemMrp.setText(" ₹ " + getCategory.get(getAdapterPosition()).getRetail_price());
            // The retail price keeps a strike-through flag so it reads as the old price beside the
            // selling price.
            itemMrp.setPaintFlags(itemMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemPrice.setText("₹ " + getCategory.get(getAdapterPosition()).getPrice());
            // Both prices are strings parsed as doubles. With price 80 and retail 100 the discount
            // is 20; a result of 19.6 would round to 20 in the badge.
            Double percentage = calPercentage(Double.parseDouble(getCategory.get(getAdapterPosition()).getPrice()), Double.parseDouble(getCategory.get(getAdapterPosition()).getRetail_price()));
            sponsored.setText(String.valueOf(Math.round(percentage)) + "%\noff");
            // The variant picker shows only for more than one variant; a null variant list leaves
            // both views as they were.
            if (getCategory.get(getAdapterPosition()).getAll_variants() != null) {
                if (getCategory.get(getAdapterPosition()).getAll_variants().size() > 1) {
                    customization.setVisibility(View.VISIBLE);
                    mDropDownIV.setVisibility(View.VISIBLE);
                } else {
                    customization.setVisibility(View.GONE);
                    mDropDownIV.setVisibility(View.GONE);
                }
            }
            // No discount, meaning price equal to or above retail, hides both the badge and the
            // struck-out retail price.
            if (percentage <= 0) {
                sponsored.setVisibility(View.GONE);
                itemMrp.setVisibility(View.GONE);
            } else {
                sponsored.setVisibility(View.VISIBLE);
                itemMrp.setVisibility(View.VISIBLE);
            }
            // A count of zero or below shows the single add button; any positive count shows the
            // minus, count and plus stepper instead.
            if (getCategory.get(getAdapterPosition()).getCart_count() <= 0) {
                addcartButton.setVisibility(View.VISIBLE);
                llVisibel.setVisibility(View.GONE);
            } else {
                addcartButton.setVisibility(View.GONE);
                llVisibel.setVisibility(View.VISIBLE);
            }

            // "V" and "E" both use the veg symbol, "N" the non-veg one, and "None" hides the
            // marker. Any other code leaves the marker as it was last bound.
            if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("V")) {
                vegNonVeg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("N")) {
                vegNonVeg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.nonveg).into(vegNonVeg);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("None")) {
                vegNonVeg.setVisibility(View.GONE);
            } else if (getCategory.get(getAdapterPosition()).getVegtype().equalsIgnoreCase("E")) {
                vegNonVeg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.veg_symbol).into(vegNonVeg);
            }
            // Only "Y", in any case, counts as a favourite. The heart drawn here is the state the
            // favourite click will flip.
            if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                Glide.with(mContext).load(R.drawable.heart_fill).into(favorite_item);
            } else {
                Glide.with(mContext).load(R.drawable.heart).into(favorite_item);

            }

            if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {
                int cart_count = getCategory.get(getAdapterPosition()).getCart_count();


                // Rows already in the cart still check stock. At zero stock the cart controls are
                // replaced by the out-of-stock label and notify option. With no stock value the
                // row keeps the stepper set earlier in this method and shows the count.
                if (getCategory.get(getAdapterPosition()).getStock_count() == null) {
                    textBtn.setText(String.valueOf(cart_count));
                } else if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0) {
                    // In stock: the count is shown, the out-of-stock label and notify option are
                    // hidden, and any grey filter from an earlier bind is cleared before the image
                    // reloads.
                    textBtn.setText(String.valueOf(cart_count));
                    outofstock.setVisibility(View.GONE);
                    mNotifyUserLL.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.VISIBLE);
                    retorantImage.setColorFilter(null);
                    Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
                    System.out.println("===>Count" + Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()));
                    if (cart_count <= 0) {
                        addcartButton.setVisibility(View.VISIBLE);
                        llVisibel.setVisibility(View.GONE);
                    } else {
                        addcartButton.setVisibility(View.GONE);
                        llVisibel.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Stock at zero or below: the cart controls are hidden and setSaturation(0)
                    // makes the product image grayscale.
                    outofstock.setVisibility(View.VISIBLE);
                    mNotifyUserLL.setVisibility(View.VISIBLE);
                    llVisibel.setVisibility(View.GONE);
                    addcartButton.setVisibility(View.GONE);
                    Glide.with(mContext).load(getCategory.get(getAdapterPosition()).getProduct_image()).into(retorantImage);
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    retorantImage.setColorFilter(filter);
                }

            } else {
                // Not in the cart and with no stock value, the visibility set earlier in this
                // method stays as is.
                if (getCategory.get(getAdapterPosition()).getStock_count() == null) {
                } else {
                    if (Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count()) > 0) {
                        // In stock with nothing in the cart: the add button shows and the stepper
                        // is hidden. The count text is set to the current count, zero or below
                        // here, so the stepper starts from it.
                        textBtn.setText(String.valueOf(getCategory.get(getAdapterPosition()).getCart_count()));
                        outofstock.setVisibility(View.GONE);
                        mNotifyUserLL.setVisibility(View.GONE);
                        llVisibel.setVisibility(View.GONE);
                        addcartButton.setVisibility(View.VISIBLE);
                        retorantImage.setColorFilter(null);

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
                    }
                }
            }

        }

        /**
         * Runs on every bind. setOnClickListener replaces the previous listener on each view, so a
         * rebound holder carries a single set. Each handler looks up its product at click time
         * through getAdapterPosition.
         */
        public void setAction() {
            addcartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progress.setVisibility(View.VISIBLE);
                    // previousCount is taken before the change so callWebservice can restore it if
                    // the server rejects the update or the call fails. Either branch adds one, and
                    // notifyItemChanged rebinds at once: 0 becomes 1 and the add button gives way
                    // to the stepper before the server replies.
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    if (getCategory.get(getAdapterPosition()).getCart_count() > 0) {

                        int cart_count = getCategory.get(getAdapterPosition()).getCart_count();
                        getCategory.get(getAdapterPosition()).setCart_count(cart_count + 1);

                        notifyItemChanged(getAdapterPosition());

                    } else {

                        getCategory.get(getAdapterPosition()).setCart_count((getCategory.get(getAdapterPosition()).getCart_count()) + 1);
                        notifyItemChanged(getAdapterPosition());
                    }
                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });

            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The minus button does nothing at zero. From 1 it goes to 0, and the rebind
                    // shows the add button again.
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
                    final int previousCount = getCategory.get(getAdapterPosition()).getCart_count();
                    int cart_count = getCategory.get(getAdapterPosition()).getCart_count();
                    // Stock is read as a double, as setData does, so a value such as "5.0" is 5.
                    int maxCount = (int) Double.parseDouble(getCategory.get(getAdapterPosition()).getStock_count());

                    // The count grows only while it is below the stock. With stock "3" and count 3
                    // the toast shows and the count stays 3. The update request below is sent in
                    // both cases, with the count as it now stands.
                    if (maxCount > cart_count) {
                        getCategory.get(getAdapterPosition()).setCart_count(++cart_count);
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        Toast.makeText(mContext, "Product is unavailable now !", Toast.LENGTH_SHORT).show();
                    }


                    callWebservice(getAdapterPosition(), progress, getCategory.get(getAdapterPosition()).getVariant_default_id(), previousCount);
                }
            });


            favorite_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request asks for the opposite of the current flag. The local flag
                    // changes only after the server confirms.
                    if (getCategory.get(getAdapterPosition()).getFavourite().equalsIgnoreCase("Y")) {
                        callWebserviceAddFavorite(getAdapterPosition(), progress, "N");
                    } else {
                        callWebserviceAddFavorite(getAdapterPosition(), progress, "Y");
                    }
                }
            });

            retorantImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the details screen for this product. FLAG_ACTIVITY_NEW_TASK lets the
                    // start work even when mContext is not an Activity.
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
                public void onClick(View view) {
                    // Same condition as in setData, so the weight opens the picker only when the
                    // dropdown arrow is visible.
                    if (getCategory.get(getAdapterPosition()).getAll_variants() != null && getCategory.get(getAdapterPosition()).getAll_variants().size() > 1) {
                        Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.product_item_dialog);
                        dialog.setTitle("hello");
                        TextView title = dialog.findViewById(R.id.tv_product_name);
                        title.setText(getCategory.get(getAdapterPosition()).getProduct_name());
                        RecyclerView rv_Product = dialog.findViewById(R.id.rv_product_dialog);
                        rv_Product.setHasFixedSize(true);
                        rv_Product.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                        // The dialog's adapter gets the shared list, this row's position, the
                        // dialog and the outer RecyclerView, so it works on the same entries this
                        // adapter shows.
                        rv_Product.setAdapter(new ProductQuantityAdapter(mContext, getCategory, getAdapterPosition(), dialog, recyclerView));
                        dialog.show();
                    }
                }
            });


            mNotifyUserLL.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Asks the server to notify this user about the product, sending the stored
                    // user id and the product id.
                    RestClient.getInst().notifyUserBean(LocalConstant.getInstance(mContext).getUserId(),
                            getCategory.get(getAdapterPosition()).getProductID())
                            .enqueue(new Callback<NotifyUserBean>(){
                                @Override
                                public void onResponse(Call<NotifyUserBean> call, Response<NotifyUserBean> response) {
                                    if (response.isSuccessful())
                                    {
                                        // Both results toast the server's message description. An
                                        // unsuccessful HTTP response or an empty body shows
                                        // nothing, and a failure is only logged.
                                        if(response.body()!=null) {
                                            if (response.body().getResult().equalsIgnoreCase("success")) {
                                                Toast.makeText(mContext, response.body().getMessage().getDescription(), Toast.LENGTH_SHORT).show();
                                            }
                                            else{
                                                Toast.makeText(mContext, response.body().getMessage().getDescription(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<NotifyUserBean> call, Throwable t) {
                                    Log.i("onFail",String.valueOf(t.getMessage()));
                                }
                            });
                }
            });
        }
    }
    //WebService for ADd cart Count

    private void callWebservice(final int position, final ProgressBar progress, String variantId, final int previousCount) {
        // The count sent is the row's total after the local change, not a delta. The variantId
        // parameter carries the variant default id; the product id itself is read from the list
        // entry. On any failure the row's count goes back to previousCount.
        RestClient.getInst().Update_cartCart(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(position).getProductID(), String.valueOf(getCategory.get(position).getCart_count()), variantId, LocalConstant.getInstance(mContext).getCityID()).enqueue(new HttpCallback<List<Update_cartCart>>() {
            @Override
            public void onSuccess(Call<List<Update_cartCart>> call, Response<List<Update_cartCart>> response) {
                // Only the first element of the reply list is read. On "success" the server's cart
                // total goes to cartCountListener, and the row keeps its new count whether or not
                // that call succeeds.
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        progress.setVisibility(View.GONE);
                        try {
                            cartCountListener.sendupdateCartCount(response.body().get(0).getCart_count());
                        } catch (Exception e) {
                            Log.d("=====", e.getMessage());
                        }
                    } else {
                        // A non-success result puts the row back to previousCount and rebinds it,
                        // so the stepper undoes the click.
                        progress.setVisibility(View.GONE);
                        getCategory.get(position).setCart_count(previousCount);
                        notifyItemChanged(position);
                    }
                } else {
                    // An HTTP error response also rolls back, then shows the no-connection toast.
                    progress.setVisibility(View.GONE);
                    getCategory.get(position).setCart_count(previousCount);
                    notifyItemChanged(position);
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Update_cartCart>> call, Throwable t) {
                // A transport failure does the same rollback and toast as an HTTP error.
                progress.setVisibility(View.GONE);
                getCategory.get(position).setCart_count(previousCount);
                notifyItemChanged(position);
                Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //WebService to Add or Remove Favorite
    private void callWebserviceAddFavorite(final int Position, final ProgressBar progress, String status) {
        // Sends the user, product, city and the requested status, "Y" or "N".
        RestClient.getInst().add_wishlistBean(LocalConstant.getInstance(mContext).getUserId(), getCategory.get(Position).getProductID(), LocalConstant.getInstance(mContext).getCityID(), status).enqueue(new HttpCallback<List<AddWishListModel>>() {
            @Override
            public void onSuccess(Call<List<AddWishListModel>> call, Response<List<AddWishListModel>> response) {
                if (response.isSuccessful()) {
                    // On success the local flag takes the sent status and the row rebinds, which
                    // switches the heart icon.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        getCategory.get(Position).setFavourite(status);
                        notifyItemChanged(Position);
                        progress.setVisibility(View.GONE);
                    } else {
                        // A non-success result leaves the flag and the heart unchanged.
                        progress.setVisibility(View.GONE);
                    }
                } else {
                    // An HTTP error only shows a toast; the flag is left as it was.
                    Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            // Transport failures are ignored: no toast and no change to the row.
            @Override
            public void onError(Call<List<AddWishListModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Discount as a percentage of the retail price, (mrp - price) / mrp * 100. Price 150 against
     * an mrp of 100 gives -50, which setData treats as no discount.
     */
    private Double calPercentage(double price, double mrp) {
        double dl = ((mrp - price) / mrp) * 100;
        return dl;
    }

    @Override
    public int getItemCount() {

        // A null list makes size throw; the catch leaves the count at 0, so the list shows empty.
        int noOfItems = 0;
        try {
            noOfItems = getCategory.size();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return noOfItems;
    }

    private void initView() {

    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows a place in the list rather than a product.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so the pool only hands a recycled holder back to
        // the same position. A filter or a variant pick can still rebind that position with other
        // data, so setData restores what it hides.
        return position;
    }

    @Override
    public AdapterForProductList.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // viewType is ignored here, and every row inflates the same layout. It is not attached to
        // the parent, because RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_deals_product_list1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both run on every bind, including each notifyItemChanged fired by a click, so the row's
        // views and handlers always match the current entry.
        holder.setData();
        holder.setAction();
    }

    // For scroll to Particular Position
    public void filterList(int position) {
        // Installs a new adapter over the same list and host instead of notifying this one, then
        // scrolls. The new adapter's constructor casts mContext again to get its own
        // cartCountListener.
        AdapterForProductList adapterForProductList = new AdapterForProductList(mContext, getCategory, recyclerView);
        recyclerView.setAdapter(adapterForProductList);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With a LinearLayoutManager the row is placed at the top edge at once (offset 0); other
        // managers scroll there with animation.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    public void filterListdd(List<ProductsBeans.ProductsBean> filterdNames) {
        // After this the adapter reads the given list, and later cart and favourite changes are
        // written into its entries, not the old list's. notifyDataSetChanged rebinds every row.
        this.getCategory = filterdNames;
        notifyDataSetChanged();
    }


    /**
     * Host callback for the cart total. The count arrives as the string taken from the server's
     * reply.
     */
    public interface SendCartCountTrending {
        void sendupdateCartCount(String count);
    }
}
