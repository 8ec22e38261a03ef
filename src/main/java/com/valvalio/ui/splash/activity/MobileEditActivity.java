/*
 * Lets a signed-in user enter a new phone number and start verifying it with a one-time code.
 * onCreate fills the field from the mobile extra, and the Send Otp button checks it with
 * isFormValid. processWebservice then sends a generated code to the number. When the server
 * reports the number as new, the code and number go to OtpScreenActivity1; a success result
 * instead shows a Same Number toast. callWebservice posts the stored user id and number to the
 * edit endpoint and shows the server's message.
 */
package com.valvalio.ui.splash.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvalio.R;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.OtpBean;
import com.valvalio.webservices.ModelClass.ProfileBean1;
import com.valvalio.webservices.RestClient;

import java.security.SecureRandom;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MobileEditActivity extends AppCompatActivity implements View.OnClickListener {

    EditText et_Mobile;
    Button btn_Add;
    String name;
    String otp;
    String otpgenerated;
    RestClient apiClient;
    String mobile;
    DialogLoader dialogLoader;
    String customer_id;
    Toolbar toolbar;
    DatePickerDialog picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_mobile);
        initView();

        // Must follow initView, because toolbar stays null until it is found there.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation opens ProfileActivity explicitly and finishes this screen.
                startActivity(new Intent(MobileEditActivity.this, ProfileActivity.class));
                finish();
            }
        });

         // A missing extra gives null, which leaves the field empty.
         mobile = getIntent().getStringExtra("mobile");
        et_Mobile.setText(mobile);


    }

    public void initView() {
        dialogLoader = new DialogLoader(this);
        toolbar = findViewById(R.id.toolbar);
        et_Mobile = findViewById(R.id.et_mobile);
        btn_Add = findViewById(R.id.btn_add);
        btn_Add.setText("Send Otp");
        // Routes to this activity's onClick, which dispatches on the view id.
        btn_Add.setOnClickListener(this::onClick);


    }

    private void callWebservice(String mobile) {
        dialogLoader.showProgressDialog();
        // The user id comes from LocalConstant, so it is whatever a previous login stored.
        RestClient.getInst().EditMobile(LocalConstant.getInstance(getApplicationContext()).getUserId(), mobile)
                .enqueue(new HttpCallback<List<ProfileBean1>>() {
                    @Override
                    public void onSuccess(Call<List<ProfileBean1>> call, Response<List<ProfileBean1>> response) {
                        dialogLoader.hideProgressDialog();
                        if (response.isSuccessful()) {

                            if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                                Toast.makeText(MobileEditActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();


                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call<List<ProfileBean1>> call, Throwable t) {
                        dialogLoader.hideProgressDialog();
                    }
                });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.btn_add:
                if (isFormValid())
                    processWebservice();
                break;

        }
    }

    private void processWebservice() {
        dialogLoader.showProgressDialog();
        // Four-digit OTP sent to the new number and checked on the next screen
        SecureRandom random = new SecureRandom();
        // Same range as the login code: nextInt gives 0 to 8999, so the code is 1000 to 9999.
        otpgenerated = String.valueOf(random.nextInt(9000) + 1000);
        RestClient.getInst().OtpBean(et_Mobile.getText().toString().trim(), otpgenerated)
                .enqueue(new HttpCallback<List<OtpBean>>() {
                    @Override
                    public void onSuccess(Call<List<OtpBean>> call, Response<List<OtpBean>> response) {
                        dialogLoader.hideProgressDialog();
                        if (response.isSuccessful()) {

                            // A success result only shows a toast and does not move on; new opens
                            // OtpScreenActivity1 with the code and the untrimmed number.
                            if (response.body().get(0).getResult().equalsIgnoreCase("success")) {

                                Toast.makeText(MobileEditActivity.this, "Same Number", Toast.LENGTH_SHORT).show();
                            } else if (response.body().get(0).getResult().equalsIgnoreCase("new")) {
                                startActivity(new Intent(MobileEditActivity.this, OtpScreenActivity1.class)
                                        .putExtra("otp", otpgenerated).
                                            putExtra("mobile", et_Mobile.getText().toString()));

                            }

                        } else {
                            Toast.makeText(MobileEditActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call<List<OtpBean>> call, Throwable t) {
                        // A failure only hides the loader, with no message to the user.
                        dialogLoader.hideProgressDialog();
                    }
                });

    }


    /**
     * Empty text sets the Please Enter Mobile error, and fewer than 10 characters sets Enter Valid
     * Mobile; each case focuses the field and returns false.
     */
    private boolean isFormValid() {

        if (TextUtils.isEmpty(et_Mobile.getText().toString())) {
            runOnUiThread(() -> {

                et_Mobile.setError("Please Enter Mobile");
                et_Mobile.requestFocus();
            });
            return false;
        } else if (et_Mobile.getText().toString().length() < 10) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_Mobile.setError("Enter Valid Mobile");
                    et_Mobile.requestFocus();
                }
            });
            return false;
        }
        return true;
    }
}
