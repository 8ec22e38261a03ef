/*
 * Shows one recipe taken from a serialized recipe list passed in the intent, playing its video,
 * listing its products and showing its type, name, time, ingredients and preparation text. The
 * recipe is chosen by the "position" extra, a decimal string that is parsed again at every use and
 * must index into the "list" extra. Pressing add to cart turns each product of that recipe into an
 * ItemModel with quantity "1" and sends them as JSON, with the stored city and user ids, in one
 * request. On a success result it shows a toast and opens the cart screen two seconds later.
 */
package com.valvalio.ui.splash.activity.recipy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.CartListActivity;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Get_recipeBean;
import com.valvalio.webservices.ModelClass.updateRecipeCartBean;
import com.valvalio.webservices.RestClient;
import com.potyvideo.library.AndExoPlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class RecipyDetailActivity extends AppCompatActivity {
    private TextView productName,type,time,description,preparation;
    private LinearLayout share;
    private RecyclerView recyclerview;
    private AndExoPlayerView andExoPlayerView;
    private Button add_to_cart;
    private TextView instraction;
    DialogLoader dialogLoader;
    /**
     * Recipe list read from the "list" intent extra; initView fills it before any method below
     * uses it.
     */
    ArrayList<Get_recipeBean.RecipeCartBean> getRecipe_cart;
    /**
     * Rebuilt from scratch on every add-to-cart press.
     */
    ArrayList<ItemModel> itemModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipy_detail);
        initView();


    }

    private void loadMP4ServerSide() {
        // Precondition: the "position" extra is a numeric string within the list's bounds,
        // otherwise parsing or indexing throws.
        this.andExoPlayerView.setSource(getRecipe_cart.get(Integer.parseInt(getIntent().getStringExtra("position"))).getVideo_url());
    }

    public void initView(){
        productName = findViewById(R.id.product_name);
        type = findViewById(R.id.type);
        time = findViewById(R.id.time);
        share = findViewById(R.id.share);
        description = findViewById(R.id.description);
        preparation = findViewById(R.id.preparation);
        dialogLoader = new DialogLoader(this);
        add_to_cart = findViewById(R.id.add_to_cart);
        recyclerview = findViewById(R.id.recyclerview);
        // Tells the RecyclerView its own size does not depend on the adapter's contents.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        andExoPlayerView = findViewById(R.id.andExoPlayerView);
        // The cast requires the sender to have put an ArrayList of RecipeCartBean under "list".
        getRecipe_cart = (ArrayList<Get_recipeBean.RecipeCartBean>)getIntent().getSerializableExtra("list");
        // Must follow the read of getRecipe_cart, since the video URL comes from that list.
        loadMP4ServerSide();

        // The adapter is given the selected recipe's product list, which its delete action
        // shortens.
        AdapterForProductRecipyList adapterRecipyList = new AdapterForProductRecipyList(RecipyDetailActivity.this,getRecipe_cart.get(Integer.parseInt(getIntent().getStringExtra("position"))).getProduct_json(),recyclerview);
        recyclerview.setAdapter(adapterRecipyList);

        type.setText(getRecipe_cart.get(Integer.parseInt(getIntent().getStringExtra("position"))).getType());
        productName.setText(getRecipe_cart.get(Integer.parseInt(getIntent().getStringExtra("position"))).getName());
        time.setText(getRecipe_cart.get(Integer.parseInt(getIntent().getStringExtra("position"))).getRecipe_time());
        // Ingredients and preparation are trimmed, so surrounding whitespace from the data is not
        // shown.
        description.setText(getRecipe_cart.get(Integer.parseInt(getIntent().getStringExtra("position"))).getIngredients().trim());
        preparation.setText(getRecipe_cart.get(Integer.parseInt(getIntent().getStringExtra("position"))).getPreparation().trim());
        add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs how many products the recipe holds at the moment of the press.
                System.out.println("====>"+getRecipe_cart.get(Integer.parseInt(getIntent().getStringExtra("position"))).getProduct_json().size());
                callWebservice();
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped after the superclass teardown.
        andExoPlayerView.stopPlayer();
    }

    private synchronized void callWebservice() {
        itemModels = new ArrayList<>();
        // The loop re-reads the product list at each step; three products produce three
        // ItemModels, each with the product id, its variant id and quantity "1".
        int size = getRecipe_cart.get(Integer.parseInt(getIntent().getStringExtra("position"))).getProduct_json().size();
        for (int i=0;i<size;i++){
            itemModels.add(new ItemModel(getRecipe_cart.get(Integer.parseInt(getIntent().getStringExtra("position"))).getProduct_json().get(i).getProductID(),getRecipe_cart.get(Integer.parseInt(getIntent().getStringExtra("position"))).getProduct_json().get(i).getVariant_id(),"1"));
        }
        System.out.println("====>"+itemModels.size());

            // The progress dialog is hidden in both the onSuccess and the onError path.
            dialogLoader.showProgressDialog();
            // The item list goes to the server as one Gson JSON array string next to the city and
            // user ids.
            RestClient.getInst().updateRecipeCartBean(LocalConstant.getInstance(getApplicationContext()).getCityID(), LocalConstant.getInstance(getApplicationContext()).getUserId(),new Gson().toJson(itemModels)).enqueue(new HttpCallback<List<updateRecipeCartBean>>() {
                @Override
                public void onSuccess(Call<List<updateRecipeCartBean>> call, Response<List<updateRecipeCartBean>> response) {
                    dialogLoader.hideProgressDialog();
                    if (response.isSuccessful()) {
                        // Only the first element of the response body is checked; its result must
                        // equal "success" ignoring case, and any other result closes the dialog
                        // with no message.
                        if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                            Toast.makeText(RecipyDetailActivity.this, "Items successfully added to your cart", Toast.LENGTH_SHORT).show();
                            // Navigation waits 2000 ms so the toast can be read. run executes on
                            // the Timer's own thread, so the player's pause is posted to the main
                            // thread.
                            Timer buttonTimer = new Timer();
                            buttonTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(RecipyDetailActivity.this, CartListActivity.class));
                                    // Applies the fade transition to the cart screen opened from
                                    // the timer thread just above.
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    try{
                                        // Failures while posting the pause are ignored so that they
                                        // cannot interrupt the switch to the cart.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                andExoPlayerView.pausePlayer();
                                            }
                                        });
                                    }catch (Exception e){

                                    }

                                }
                            }, 2000);
                        }
                    } else {
                        // Any non-2xx HTTP response is reported with this connectivity message.
                        Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call<List<updateRecipeCartBean>> call, Throwable t) {
                    // Transport failures only close the dialog, with no message to the user.
                    dialogLoader.hideProgressDialog();
                }
            });


 }

}
