/*
 * Shows one server-supplied text page, chosen by the "type" extra, and also holds a mobile-number
 * OTP request flow. onCreate inflates the layout, finds the views through initView and sets up the
 * toolbar so its navigation button opens HomeActivity and closes this screen. It then maps
 * "about_us", "terms_condition" or "privacy_policy" to a toolbar title and a getData call, and
 * getData fills tv_detail with the HTML the server returns. The OTP path runs from onClick through
 * isFormValid to processWebservice, which sends a fresh four-digit code with the number and opens
 * OtpScreenActivity1 when the server answers "new".
 */
package com.valvalio.ui.splash.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.valvalio.webservices.ModelClass.OtpBean;
import com.valvalio.webservices.ModelClass.ProfileBean1;
import com.valvalio.webservices.RestClient;

import java.security.SecureRandom;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    RestClient apiClient;
    Button btn_Add;
    String customer_id;
    DialogLoader dialogLoader;
    EditText et_Mobile;
    String mobile;
    String name;
    String otp;
    String otpgenerated;
    DatePickerDialog picker;
    Toolbar toolbar;
    TextView tv_detail;
    TextView tv_toolbar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.about_us);
        // initView must run after setContentView, since findViewById only finds views in the
        // inflated layout, and before the toolbar is used below.
        initView();
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutUsActivity.this.startActivity(new Intent(AboutUsActivity.this, HomeActivity.class));
                AboutUsActivity.this.finish();
            }
        });
        String type = getIntent().getStringExtra("type");
        System.out.println("djddjhd" + type);
        // A type outside the three known values keeps the title and detail text the layout defines
        // and makes no request.
        if (type.equals("about_us")) {
            this.tv_toolbar.setText("About Us");
            getData("about_us");
        } else if (type.equals("terms_condition")) {
            this.tv_toolbar.setText("Term & Condition");
            getData("terms_condition");
        } else if (type.equals("privacy_policy")) {
            this.tv_toolbar.setText("Privacy Policy");
            getData("privacy_policy");
        }
    }

    public void initView() {
        this.tv_detail = findViewById(R.id.tv_detail);
        this.toolbar = findViewById(R.id.toolbar);
        this.tv_toolbar = findViewById(R.id.toolbar_name);
    }

    /**
     * Only the first element of the response list is read. A "success" result renders its data as
     * HTML, any other result gives a toast, and a non-2xx response shows the no-connection toast.
     * onError does nothing, so after a failed call the page keeps its empty detail text.
     */
    private void getData(String type) {
        RestClient.getInst().About_Type(type).enqueue(new HttpCallback<List<ProfileBean1>>() {
            @Override
            public void onSuccess(Call<List<ProfileBean1>> call, Response<List<ProfileBean1>> response) {
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        AboutUsActivity.this.tv_detail.setText(Html.fromHtml(response.body().get(0).getData()));
                        return;
                    } else {
                        Toast.makeText(AboutUsActivity.this, "SomeThing Went Wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(AboutUsActivity.this.getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call<List<ProfileBean1>> call, Throwable error) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Acts only for the btn_add view and only when the number passes isFormValid; every other
        // click is ignored.
        if (view.getId() != R.id.btn_add || !isFormValid()) {
            return;
        }
        processWebservice();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void processWebservice() {
        this.dialogLoader.showProgressDialog();
        SecureRandom random = new SecureRandom();
        // nextInt(9000) yields 0 to 8999, so adding 1000 gives 1000 to 9999: always exactly four
        // digits. The value is kept in otpgenerated so the code sent to the server is the same one
        // passed to the next screen.
        this.otpgenerated = String.valueOf(random.nextInt(9000) + 1000);
        RestClient.getInst().OtpBean(this.et_Mobile.getText().toString().trim(), this.otpgenerated).enqueue(new HttpCallback<List<OtpBean>>() {
            @Override
            public void onSuccess(Call<List<OtpBean>> call, Response<List<OtpBean>> response) {
                AboutUsActivity.this.dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // A "success" result means the number is already known: a toast is shown and
                    // the user stays here. "new" moves on to the OTP screen, and any other result
                    // does nothing visible.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        Toast.makeText(AboutUsActivity.this, "Same Number", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (response.body().get(0).getResult().equalsIgnoreCase("new")) {
                        AboutUsActivity.this.startActivity(new Intent(AboutUsActivity.this, OtpScreenActivity1.class).putExtra("otp", AboutUsActivity.this.otpgenerated).putExtra("mobile", AboutUsActivity.this.et_Mobile.getText().toString()));
                        return;
                    } else {
                        return;
                    }
                }
                Toast.makeText(AboutUsActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call<List<OtpBean>> call, Throwable error) {
                AboutUsActivity.this.dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Checks run in order: empty first, then shorter than 10 characters. For example "98765"
     * passes the first check and fails the second with "Enter Valid Mobile"; input of 10 or more
     * characters is accepted.
     */
    private boolean isFormValid() {
        if (TextUtils.isEmpty(this.et_Mobile.getText().toString())) {
            runOnUiThread(() -> {
                this.et_Mobile.setError("Please Enter Mobile");
                this.et_Mobile.requestFocus();
            });
            return false;
        } else if (this.et_Mobile.getText().toString().length() < 10) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AboutUsActivity.this.et_Mobile.setError("Enter Valid Mobile");
                    AboutUsActivity.this.et_Mobile.requestFocus();
                }
            });
            return false;
        } else {
            return true;
        }
    }
}
