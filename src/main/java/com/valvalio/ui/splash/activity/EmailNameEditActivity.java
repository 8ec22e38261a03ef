/*
 * Lets a signed-in user edit their name and email and change their mobile number, each through its
 * own server call keyed by the stored user id. Name and email pass isFormValid() and go to
 * callWebservice(), which on success writes the returned profile to LocalConstant and opens
 * HomeActivity. A new mobile number is checked by validation() and sent by callMobileUpdateApi().
 * On a "success" result, an OTP dialog collects four single-character boxes whose joined value a
 * second call verifies. The OTP boxes and the otp string are activity fields shared by
 * callOTPDialog() and GenericTextWatcher, and one DialogLoader spinner is shown around every
 * request.
 */
package com.valvalio.ui.splash.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvalio.R;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.MobileNoUpdate;
import com.valvalio.webservices.ModelClass.ProfileBean1;
import com.valvalio.webservices.ModelClass.UpdateMobileBeanOTP;
import com.valvalio.webservices.RestClient;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener only for the Add button; the send-OTP row and the toolbar use
 * their own anonymous listeners.
 */
public class EmailNameEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * email, name and mobile come from the launching Intent; otp holds the four joined characters
     * from the last Continue press with every box filled.
     */
    String customer_id, email, name, mobile, otp;
    Toolbar toolbar;
    /**
     * edt1 to edt4 are set only when callOTPDialog() inflates the dialog, and GenericTextWatcher
     * reads them, so they are usable only after that call.
     */
    EditText et_Email, et_Name, edt1, edt2, edt3, edt4, et_mobile;
    RestClient apiClient;
    Button btn_Add;
    DialogLoader dialogLoader;
    DatePickerDialog picker;
    LinearLayout mSendOTPLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_email);
        // initView() must run first, because the listener below and the setText calls use the
        // views it looks up.
        initView();
        mSendOTPLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a number of exactly 10 characters reaches the server; on failure,
                // validation() has already put an error on the field.
                if (validation()) {
                    String mobileNo = et_mobile.getText().toString();
                    callMobileUpdateApi(mobileNo);
                }

            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back explicitly starts ProfileActivity and finishes this screen instead of
                // simply returning to the previous screen.
                startActivity(new Intent(EmailNameEditActivity.this, ProfileActivity.class));
                finish();
            }
        });

        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        name = intent.getStringExtra("name");
        mobile = intent.getStringExtra("mobile");

        et_Email.setText(email);
        et_Name.setText(name);

        // Show the number without the country code
        // Strips every "+91" so the field shows the bare number that validation() measures, e.g.
        // "+919876543210" becomes "9876543210". The "mobile" extra must be present, because
        // replace() is called on it directly.
        et_mobile.setText(mobile.replace("+91", ""));

    }

    /**
     * Asks the server to send an OTP to mobileNo for the stored user id. Only a "success" result
     * in the first list element opens the OTP dialog. Any other result, or a null body, just
     * closes the spinner with no message.
     */
    private void callMobileUpdateApi(String mobileNo) {
        dialogLoader.showProgressDialog();
        RestClient.getInst()
                .mobileNoUpdateBean(LocalConstant.getInstance(getApplicationContext()).getUserId(),
                        mobileNo).enqueue(new Callback<List<MobileNoUpdate>>() {
                    @Override
                    public void onResponse(Call<List<MobileNoUpdate>> call, Response<List<MobileNoUpdate>> response) {
                        // A non-2xx HTTP status is reported to the user with the same connectivity
                        // message used elsewhere in this screen.
                        if (response.isSuccessful()) {
                            dialogLoader.hideProgressDialog();
                            if (response.body() != null) {
                                if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                                    Toast.makeText(
                                            EmailNameEditActivity.this,
                                            response.body().get(0).getMessage(),
                                            Toast.LENGTH_SHORT
                                    ).show();

                                    // The same number is passed on, so the dialog text and the
                                    // verify request use exactly what was sent.
                                    callOTPDialog(mobileNo);

                                }
                            }
                        } else {
                            dialogLoader.hideProgressDialog();
                            Toast.makeText(getApplicationContext(), "No Internet Connection Available",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<MobileNoUpdate>> call, Throwable t) {
                        // Network errors only close the spinner; the user sees no message.
                        dialogLoader.hideProgressDialog();
                    }
                });
    }

    /**
     * Builds and shows a new dialog on every call, including after a resend, and repoints edt1 to
     * edt4 at the new dialog's boxes.
     */
    private void callOTPDialog(String mobileNo) {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.otp_popup, null);
        final AlertDialog otpDialog = new AlertDialog.Builder(this, R.style.cardAddItem).create();

        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setView(dialogView);
        Button btn_continue = dialogView.findViewById(R.id.btn_continue);
        TextView tv_continueText = dialogView.findViewById(R.id.tv_continueText);
        TextView mResendBTN = dialogView.findViewById(R.id.mResendBTN);

        tv_continueText.setText("Sent To " + mobileNo);
        edt1 = dialogView.findViewById(R.id.edt1);
        edt2 = dialogView.findViewById(R.id.edt2);
        edt3 = dialogView.findViewById(R.id.edt3);
        edt4 = dialogView.findViewById(R.id.edt4);

        // Each watcher moves focus forward when its box gets one character and back when the box
        // is cleared.
        edt1.addTextChangedListener(new GenericTextWatcher(edt1));
        edt2.addTextChangedListener(new GenericTextWatcher(edt2));
        edt3.addTextChangedListener(new GenericTextWatcher(edt3));
        edt4.addTextChangedListener(new GenericTextWatcher(edt4));

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before the checks, so the early return below must hide it
                // again.
                dialogLoader.showProgressDialog();
                // Each empty box shows its own toast, so up to four identical messages can queue.
                // otp is built whenever edt4 is filled, but the check below stops it from being
                // sent if an earlier box is empty.
                if (edt1.getText().toString().isEmpty()) {
                    Toast.makeText(EmailNameEditActivity.this, "Please enter valid otp number.", Toast.LENGTH_SHORT).show();
                }
                if (edt2.getText().toString().isEmpty()) {
                    Toast.makeText(EmailNameEditActivity.this, "Please enter valid otp number.", Toast.LENGTH_SHORT).show();

                }
                if (edt3.getText().toString().isEmpty()) {
                    Toast.makeText(EmailNameEditActivity.this, "Please enter valid otp number.", Toast.LENGTH_SHORT).show();

                }
                if (edt4.getText().toString().isEmpty()) {
                    Toast.makeText(EmailNameEditActivity.this, "Please enter valid otp number.", Toast.LENGTH_SHORT).show();

                } else {
                    // Example: boxes holding 1, 2, 3 and 4 give otp "1234"; trim() drops any
                    // surrounding spaces.
                    otp = edt1.getText().toString().trim() + edt2.getText().toString().trim() + edt3.getText().toString().trim() + edt4.getText().toString().trim();
                }
                // With a box empty only the message shows; no code is sent.
                if (edt1.getText().toString().isEmpty() || edt2.getText().toString().isEmpty()
                        || edt3.getText().toString().isEmpty() || edt4.getText().toString().isEmpty()) {
                    dialogLoader.hideProgressDialog();
                    return;
                }

                // Verifies the code against the same user id and number that requested it.
                RestClient.getInst().mobileNoUpdateBeanOtp(
                        LocalConstant.getInstance(getApplicationContext()).getUserId(),
                        otp,
                        mobileNo
                ).enqueue(new Callback<List<UpdateMobileBeanOTP>>() {
                    @Override
                    public void onResponse(Call<List<UpdateMobileBeanOTP>> call, Response<List<UpdateMobileBeanOTP>> response) {
                        if (response.isSuccessful()) {
                            dialogLoader.hideProgressDialog();
                            if (response.body() != null) {
                                if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                                    Toast.makeText(
                                            EmailNameEditActivity.this,
                                            response.body().get(0).getMessage(),
                                            Toast.LENGTH_SHORT
                                    ).show();

                                    // Only a success closes the dialog, so the user can still
                                    // correct the digits or resend after any other result.
                                    otpDialog.dismiss();

                                } else if (response.body().get(0).getResult().equalsIgnoreCase("failure")) {
                                    Toast.makeText(
                                            EmailNameEditActivity.this,
                                            response.body().get(0).getMessage(),
                                            Toast.LENGTH_SHORT
                                    ).show();
                                }


                            }

                        } else {
                            dialogLoader.hideProgressDialog();
                            Toast.makeText(getApplicationContext(), "No Internet Connection Available",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<UpdateMobileBeanOTP>> call, Throwable t) {
                        dialogLoader.hideProgressDialog();
                        // Network errors are printed to standard output; the dialog stays open.
                        System.out.println("===>Update Mobile" + t.getMessage());
                    }
                });
            }
        });

        // Resend closes this dialog and repeats the send request; a new dialog is built only if
        // that request returns success.
        mResendBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
                callMobileUpdateApi(mobileNo);
            }
        });

        otpDialog.show();

    }

    /**
     * Checks only that the field is non-empty and exactly 10 characters long; the characters
     * themselves are not examined here.
     */
    private boolean validation() {

        if (et_mobile.getText().toString().isEmpty()) {
            et_mobile.requestFocus();
            et_mobile.setError("Enter Mobile Number");
            return false;
        }

        if (et_mobile.getText().toString().length() != 10) {
            et_mobile.requestFocus();
            et_mobile.setError("Enter Valid mobile Number");
            return false;
        }

        return true;
    }

    /**
     * Looks up the main-screen views; the OTP boxes are not in this layout and are bound later by
     * callOTPDialog().
     */
    public void initView() {
        dialogLoader = new DialogLoader(this);
        toolbar = findViewById(R.id.toolbar);
        et_Email = findViewById(R.id.et_email);
        et_Name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        mSendOTPLL = findViewById(R.id.mSendOTPLL);
        btn_Add = findViewById(R.id.btn_add);
        // Routes Add clicks to this activity's onClick().
        btn_Add.setOnClickListener(this::onClick);
    }

    /**
     * Saves name and email on the server. On a "success" result, the server's copy of the profile,
     * not the typed values, is stored in LocalConstant before HomeActivity starts. This activity
     * does not call finish() here.
     */
    private void callWebservice(String name, String emailId) {
        dialogLoader.showProgressDialog();
        RestClient.getInst().EditNameEmail(LocalConstant.getInstance(getApplicationContext()).getUserId(),
                name, emailId).enqueue(new HttpCallback<List<ProfileBean1>>() {
            @Override
            public void onSuccess(Call<List<ProfileBean1>> call, Response<List<ProfileBean1>> response) {
                // The spinner is hidden first, so every branch of onSuccess leaves it closed.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {

                        LocalConstant.getInstance(getApplicationContext()).setUserName(response.body().get(0).getProfile().getName());
                        LocalConstant.getInstance(getApplicationContext()).setUserEmail(response.body().get(0).getProfile().getEmail());
                        Intent intent = new Intent(EmailNameEditActivity.this, HomeActivity.class);
                        startActivity(intent);
                        Toast.makeText(EmailNameEditActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<ProfileBean1>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }

        });
    }


    @Override
    public void onClick(View v) {
        // Only btn_add is handled; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.btn_add:
                if (isFormValid()) {
                    callWebservice(et_Name.getText().toString(), et_Email.getText().toString());
                }
                break;

        }
    }

    /**
     * Checks, in order, that the email is present, that its format is valid and that the name is
     * present. It stops at the first failure, so only one field shows an error. When called from a
     * click on the main thread, runOnUiThread runs each block at once.
     */
    private boolean isFormValid() {
        if (TextUtils.isEmpty(et_Email.getText().toString())) {
            runOnUiThread(() -> {
                et_Email.setError("Please Enter Email");
                et_Email.requestFocus();
            });

            return false;
        }
        if (!isValidEmail(et_Email.getText().toString())) {
            runOnUiThread(() -> {
                et_Email.setError("Please Enter Valid Email");
                et_Email.requestFocus();
            });

            return false;
        }

        if (TextUtils.isEmpty(et_Name.getText().toString())) {
            runOnUiThread(() -> {
                et_Name.setError("Please Enter Name");
                et_Name.requestFocus();
            });

            return false;
        }

        return true;
    }

    public boolean isValidEmail(String email) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    // Moves focus between the OTP digit fields as digits are typed or deleted
    public class GenericTextWatcher implements TextWatcher {
        /**
         * The box this watcher is attached to; its id selects which neighbouring box gets focus.
         */
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        /**
         * Acts on the new length: one character moves focus to the next box and zero moves it to
         * the previous one. Example: typing into edt2 focuses edt3, and clearing edt2 focuses
         * edt1. edt1 never moves back and edt4 never moves forward.
         */
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch (view.getId()) {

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
                case R.id.edt4:
                    if (text.length() == 0)
                        edt3.requestFocus();
                    break;


            }
        }

        /**
         * Left empty because all focus handling happens in afterTextChanged.
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
