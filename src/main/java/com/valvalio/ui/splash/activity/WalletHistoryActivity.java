/*
 * Shows the wallet balance and its transaction history, fetched from the server for the stored
 * user id. initView sets up the toolbar, the vertical list and a link to WalletActivity, then
 * starts the fetch. A successful reply fills the list, shows the balance and saves it locally, and
 * that saved value is the starting balance WalletActivity reads.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterForWalletHistoryList;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.WalletBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class WalletHistoryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    AdapterForWalletHistoryList adapterForWalletHistoryList;
    private RecyclerView recyclerview;
    DialogLoader dialogLoader;
    private TextView amount;
    private LinearLayout walletHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        initView();


    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns on the toolbar's up arrow, whose clicks reach onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);
        dialogLoader = new DialogLoader(this);
        amount = findViewById(R.id.amount);
        walletHistory = findViewById(R.id.wallet_history);
        recyclerview = findViewById(R.id.recyclerview);
        // Fixed size lets the list skip resizing itself when its items change; nested scrolling is
        // turned off so the list does not scroll apart from an enclosing scroll parent.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        // The fetch runs once, when the activity is created, so coming back from WalletActivity
        // does not reload the list.
        callWebservice();

        // Tapping the history area opens the top-up screen on top of this one.
        walletHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletHistoryActivity.this, WalletActivity.class);
                startActivity(intent);

            }
        });


    }

    private void callWebservice() {
        dialogLoader.showProgressDialog();
        RestClient.getInst().Wallet_History(LocalConstant.getInstance(this).getUserId()).enqueue(new HttpCallback<List<WalletBean>>() {
            @Override
            public void onSuccess(Call<List<WalletBean>> call, Response<List<WalletBean>> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Only the first element is read; a result other than success leaves the list
                    // empty and shows no message.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")){
                        adapterForWalletHistoryList=new AdapterForWalletHistoryList(WalletHistoryActivity.this,response.body().get(0).getHistory());
                        recyclerview.setAdapter(adapterForWalletHistoryList);
                        amount.setText("₹ " + response.body().get(0).getWallet());
                        // Saving the balance here keeps the value that WalletActivity shows at
                        // start-up in step with the server.
                        LocalConstant.getInstance(WalletHistoryActivity.this).setUserWallet(response.body().get(0).getWallet());

                    }
                } else
                    Toast.makeText(WalletHistoryActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Call<List<WalletBean>> call, Throwable t) {
                // Failures only hide the loader; the screen stays empty and shows no message.
                dialogLoader.hideProgressDialog();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Maps the toolbar up arrow to the back action; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
