/*
 * Verifies the four-digit one-time code for a mobile number and routes the user onward. Four
 * single-character fields move focus forward and back as digits are typed or deleted. The sign-in
 * button joins the digits and sends them, with the device id and stored token, to the login
 * service. A "new" user goes to sign-up and an "old" user has their profile saved to LocalConstant
 * before going home. The resend link creates a fresh four-digit code and sends it to the same
 * number, which is read from the "mobile" extra on every call.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvalio.R;
import com.valvalio.util.DeviceData;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.LoginBean;
import com.valvalio.webservices.ModelClass.OtpBean;
import com.valvalio.webservices.RestClient;

import java.security.SecureRandom;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OtpScreenActivity extends AppCompatActivity {


    private FloatingActionButton floatOtp;
    /**
     * Static, so the latest code outlives this instance; it starts as the "otp" extra and is
     * overwritten on each resend.
     */
    static String otpgenerated;
    DialogLoader dialogLoader;
    TextView otpverify;
    TextView resendotp;
    private TextView otpedit;
    Button float_otp;
    LinearLayout otpline;
    EditText edt1, edt2, edt3, edt4;
    private Button signInBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_screen);
        initView();


    }

    private void initView() {
        dialogLoader = new DialogLoader(this);
        otpgenerated = getIntent().getStringExtra("otp");
        // float_otp and signInBtn both refer to the same sign_in_btn view; the click listener is
        // attached through float_otp.
        float_otp = findViewById(R.id.sign_in_btn);
        resendotp = findViewById(R.id.resendotp);
        edt1 = findViewById(R.id.edt1);
        edt2 = findViewById(R.id.edt2);
        edt3 = findViewById(R.id.edt3);
        edt4 = findViewById(R.id.edt4);
        otpline = findViewById(R.id.otpline);
        signInBtn = findViewById(R.id.sign_in_btn);
        // Each field gets its own watcher so that focus follows the cursor across the four boxes.
        edt1.addTextChangedListener(new GenericTextWatcher(edt1));
        edt2.addTextChangedListener(new GenericTextWatcher(edt2));
        edt3.addTextChangedListener(new GenericTextWatcher(edt3));
        edt4.addTextChangedListener(new GenericTextWatcher(edt4));
        float_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each box is checked in order and the first empty one stops the submit, with the
                // same toast for every box.
                if (edt1.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(OtpScreenActivity.this, "Please enter valid otp number.", Toast.LENGTH_SHORT);
                    toast.show();

                } else if (edt2.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(OtpScreenActivity.this, "Please enter valid otp number.", Toast.LENGTH_SHORT);
                    toast.show();

                } else if (edt3.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(OtpScreenActivity.this, "Please enter valid otp number.", Toast.LENGTH_SHORT);
                    toast.show();

                } else if (edt4.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(OtpScreenActivity.this, "Please enter valid otp number.", Toast.LENGTH_SHORT);
                    toast.show();

                } else {
                    // Trimmed digits are joined in box order, so boxes holding 1, 2, 3 and 4 give
                    // "1234".
                    String otpVal = edt1.getText().toString().trim() + edt2.getText().toString().trim() + edt3.getText().toString().trim() + edt4.getText().toString().trim();
                    processOtpservice(otpVal);
                }
            }
        });

        resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending starts a new code request; the digits already typed stay in the boxes.
                processWebservice();

            }
        });
    }

    private void processOtpservice(String val) {
        dialogLoader.showProgressDialog();
        // The login call carries the mobile number from the Intent, the device id, the token
        // stored in LocalConstant, the literal platform "android" and the code the user entered.
        Call<List<LoginBean>> call = RestClient.getInst().LoginBean(getIntent().getStringExtra("mobile"), DeviceData.GetDeviceId(OtpScreenActivity.this), LocalConstant.getInstance(OtpScreenActivity.this).getToken(), "android", val);
        call.enqueue(new HttpCallback<List<LoginBean>>() {
            @Override
            public void onSuccess(Call<List<LoginBean>> call, Response<List<LoginBean>> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // When the result is "success", the status picks the route: "new" goes to
                        // sign-up with the mobile number, "old" goes home; any other status leaves
                        // the user on this screen.
                        if (response.body().get(0).getStatus().equalsIgnoreCase("new")) {
                            startActivity(new Intent(OtpScreenActivity.this, SignUpActivity.class).putExtra("mobile", getIntent().getStringExtra("mobile")));
                            // finishAffinity closes every activity of this task below the new one,
                            // so back does not return to the code screen.
                            finishAffinity();
                        } else if (response.body().get(0).getStatus().equalsIgnoreCase("old")) {

                            // The login flags and every profile field are stored before
                            // HomeActivity starts, so the next screen can read them from
                            // LocalConstant.
                            LocalConstant.getInstance(OtpScreenActivity.this).setIsLogin("1");
                            LocalConstant.getInstance(OtpScreenActivity.this).setKey("1");
                            LocalConstant.getInstance(OtpScreenActivity.this).setUserName(response.body().get(0).getUser().getName());
                            LocalConstant.getInstance(OtpScreenActivity.this).setUserId(response.body().get(0).getUser().getID());
                            LocalConstant.getInstance(OtpScreenActivity.this).setUserEmail(response.body().get(0).getUser().getEmail());
                            LocalConstant.getInstance(OtpScreenActivity.this).setUserMobile(response.body().get(0).getUser().getMobile());
                            LocalConstant.getInstance(OtpScreenActivity.this).setUserImage(response.body().get(0).getUser().getImage());
                            LocalConstant.getInstance(OtpScreenActivity.this).setUserReferal(response.body().get(0).getUser().getReferral_code());
                            startActivity(new Intent(OtpScreenActivity.this, HomeActivity.class));
                            finishAffinity();
                        }
                    } else if (response.body().get(0).getResult().equalsIgnoreCase("failure")) {
                        // On "failure" the server's own message is shown as the toast text.
                        Toast toast = Toast.makeText(OtpScreenActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT);
                        toast.show();


                    }

                } else {
                    // An unsuccessful response carries no parsed body
                    String message = response.body() != null && !response.body().isEmpty()
                            ? response.body().get(0).getMessage() : "No Internet Connection Available";
                    Toast toast = Toast.makeText(OtpScreenActivity.this, message, Toast.LENGTH_SHORT);
                    toast.show();


                }
            }

            @Override
            public void onError(Call<List<LoginBean>> call, Throwable throwable) {
                // Transport failures are only logged and the dialog dismissed; the user sees no
                // message.
                System.out.println("====>" + throwable.getMessage());
                dialogLoader.hideProgressDialog();
            }
        });
    }

    private void processWebservice() {
        dialogLoader.showProgressDialog();
        // nextInt(9000) gives 0 to 8999, so adding 1000 gives 1000 to 9999 and the code always has
        // four digits, one for each box; for example 0 becomes 1000 and 8999 becomes 9999.
        int randomPIN = new SecureRandom().nextInt(9000) + 1000;
        otpgenerated = String.valueOf(randomPIN);
        // The number comes from the same "mobile" extra that the login call uses, paired with the
        // freshly generated code.
        Call<List<OtpBean>> call = RestClient.getInst().OtpBean(getIntent().getStringExtra("mobile"), otpgenerated);
        call.enqueue(new HttpCallback<List<OtpBean>>() {
            @Override
            public void onSuccess(Call<List<OtpBean>> call, Response<List<OtpBean>> response) {
                dialogLoader.hideProgressDialog();
                // A 2xx reply only dismisses the dialog; there is no confirmation message.
                if (response.isSuccessful()) {


                } else {
                    Toast.makeText(OtpScreenActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<OtpBean>> call, Throwable throwable) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * One watcher per box, bound to that box's view, so afterTextChanged knows which field
     * changed.
     */
    public class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // One character moves focus to the next box and an empty box moves focus back to the
            // previous one.
            switch (view.getId()) {

                // The first box has no earlier box, so clearing it keeps the focus where it is.
                case R.id.edt1:
                    if (text.length() == 1)
                        edt2.requestFocus();
                    break;

                case R.id.edt2:
                    if (text.length() == 1)
                        edt3.requestFocus();
                    else if (text.length() == 0)
                        edt1.requestFocus();
                    break;

                case R.id.edt3:
                    if (text.length() == 1)
                        edt4.requestFocus();
                    else if (text.length() == 0)
                        edt2.requestFocus();
                    break;

                // The last box has no later box, so entering its digit keeps the focus there.
                case R.id.edt4:
                    if (text.length() == 0)
                        edt3.requestFocus();

                    break;
            }
        }


        /**
         * Only the final text matters for moving focus, so the before and during callbacks do
         * nothing.
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
