/*
 * Saves a changed phone number directly, with no code step, using the same edit layout with its
 * button relabelled Submit. The Submit click checks the field with isFormValid and passes its text
 * to callWebservice, which posts it with the stored user id. On a success result the number is
 * also written to LocalConstant before returning to ProfileActivity.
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
import com.valvalio.webservices.ModelClass.ProfileBean1;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MobileEditActivity1 extends AppCompatActivity implements View.OnClickListener {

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

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the save path, this does not call finish, so this screen stays on the
                // back stack under ProfileActivity.
                startActivity(new Intent(MobileEditActivity1.this, ProfileActivity.class));
            }
        });

         mobile = getIntent().getStringExtra("mobile");
        et_Mobile.setText(mobile);


    }

    public void initView() {
        dialogLoader = new DialogLoader(this);
        toolbar = findViewById(R.id.toolbar);
        et_Mobile = findViewById(R.id.et_mobile);
        btn_Add = findViewById(R.id.btn_add);
        btn_Add.setText("Submit");
        btn_Add.setOnClickListener(this::onClick);


    }

    private void callWebservice(String mobile) {
        dialogLoader.showProgressDialog();
        RestClient.getInst().EditMobile(LocalConstant.getInstance(getApplicationContext()).getUserId(), mobile)
                .enqueue(new HttpCallback<List<ProfileBean1>>() {
                    @Override
                    public void onSuccess(Call<List<ProfileBean1>> call, Response<List<ProfileBean1>> response) {
                        dialogLoader.hideProgressDialog();
                        if (response.isSuccessful()) {

                            // Any result other than success leaves the screen open with no
                            // message.
                            if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                                // The local copy of the number is updated only after the server
                                // reports success.
                                LocalConstant.getInstance(getApplicationContext()).setUserMobile(et_Mobile.getText().toString());
                                Toast.makeText(MobileEditActivity1.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(MobileEditActivity1.this, ProfileActivity.class));
                                finish();


                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call<List<ProfileBean1>> call, Throwable t) {
                        // A failure only hides the loader.
                        dialogLoader.hideProgressDialog();
                    }
                });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.btn_add:
                // Sends the raw, untrimmed text once it passes isFormValid.
                if (isFormValid())
                    callWebservice(et_Mobile.getText().toString());
                break;

        }
    }


    /**
     * Same rules as MobileEditActivity: empty text, or fewer than 10 characters, fails with an
     * error on the field and returns false.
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
