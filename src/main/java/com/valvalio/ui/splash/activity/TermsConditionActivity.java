/*
 * Shows one of three server-provided text pages, chosen by the "type" intent extra, with a
 * matching toolbar title. getData fetches the page for that type and renders its HTML body into
 * tv_detail. The toolbar's navigation button opens LoginActivity and finishes this screen, while
 * the system Back key only finishes it.
 */
package com.valvalio.ui.splash.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvalio.R;
import com.valvalio.util.DialogLoader;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProfileBean1;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TermsConditionActivity extends AppCompatActivity {
    TextView tv_detail, tv_toolbar;

    DatePickerDialog picker;
    RestClient apiClient;
    String name, mobile, otp, otpgenerated, customer_id;
    Button btn_Add;
    EditText et_Mobile;
    DialogLoader dialogLoader;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
        initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        // Clicks on the Up indicator come to this listener rather than to onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TermsConditionActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The "type" extra must be present; matching is exact and case-sensitive, and any other
        // value leaves the title and text unchanged and sends no request.
        String type = getIntent().getStringExtra("type");
        if (type.equals("about_us")) {
            tv_toolbar.setText("About Us");
            getData("about_us");

        } else if (type.equals("terms_condition")) {
            tv_toolbar.setText("Terms & Condition");
            getData("terms_condition");

        } else if (type.equals("privacy_policy")) {
            tv_toolbar.setText("Privacy Policy");
            getData("privacy_policy");

        }

    }

    public void initView() {
        tv_detail = findViewById(R.id.tv_detail);
        toolbar = findViewById(R.id.toolbar);
        tv_toolbar = findViewById(R.id.toolbar_name);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void getData(String type) {
        // The same type string read from the intent is sent to the server to pick the page.
        RestClient.getInst().About_Type(type).enqueue(new HttpCallback<List<ProfileBean1>>() {
            @Override
            public void onSuccess(Call<List<ProfileBean1>> call, Response<List<ProfileBean1>> response) {
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // Html.fromHtml turns the markup of the first element's data into styled
                        // text.
                        tv_detail.setText(Html.fromHtml(response.body().get(0).getData()));

                    } else {
                        Toast.makeText(TermsConditionActivity.this, "SomeThing Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any HTTP status outside the success range shows this toast.
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<ProfileBean1>> call, Throwable t) {

            }
        });
    }

}
