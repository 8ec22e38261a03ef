/*
 * Collects a name and an email for an account whose mobile number arrives in the launching intent,
 * checks the name, and posts the sign-up request. A tap on the sign-in button runs
 * isRegisterFormValid and, only when it passes, processSetupAccountservice. The first element of
 * the reply decides between storing the returned profile in LocalConstant and opening
 * HomeActivity, or showing the server's message. Both input fields share one watcher class that
 * resets the error labels and red borders on each edit.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvalio.R;
import com.valvalio.util.DeviceData;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.SignupBean;
import com.valvalio.webservices.RestClient;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in initView and shared by the request and all callback paths, each of which must
     * hide the progress dialog it shows.
     */
    DialogLoader dialogLoader;
    /**
     * Read and trimmed when the request is built; each field gets its own GenericTextWatcher.
     */
    EditText emailLayout,nameTextView;
    private RelativeLayout rr_email,rr_name;

    /**
     * tvFirstError belongs to the name field, the two others to the email field; rr_name and
     * rr_email are the bordered containers whose background turns red on error.
     */
    private TextView tvFirstError,tvEmailError,tvEmailError1;
    private RelativeLayout sign_in_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        initView();

    }

    private void initView() {
        dialogLoader = new DialogLoader(this);
        nameTextView= findViewById(R.id.name_textView);
        emailLayout = findViewById(R.id.email_layout);

        tvFirstError = findViewById(R.id.tv_first_error);
        tvEmailError = findViewById(R.id.tv_email_error);
        tvEmailError1 = findViewById(R.id.tv_email_error1);

        sign_in_btn = findViewById(R.id.sign_in_btn);

        rr_name = findViewById(R.id.rr_name);
        rr_email = findViewById(R.id.rr_email);

        // Registering the watchers means any typing resets the error styling that
        // isRegisterFormValid sets.
        nameTextView.addTextChangedListener(new GenericTextWatcher(nameTextView));
        emailLayout.addTextChangedListener(new GenericTextWatcher(emailLayout));

        sign_in_btn.setOnClickListener(this);


    }

    /**
     * Shows the progress dialog before the request. It is hidden when the HTTP answer arrives,
     * whatever its status, and in onError. On success the activity stack is cleared.
     */
    private void processSetupAccountservice() {
        dialogLoader.showProgressDialog();

        // The number comes from the "mobile" extra put by the screen that started this one;
        // getStringExtra gives null when that extra is absent.
        String mobile = getIntent().getStringExtra("mobile");
        String name = nameTextView.getText().toString().trim();
        String email = emailLayout.getText().toString().trim();
        String deviceId = DeviceData.GetDeviceId(this);
        String token = LocalConstant.getInstance(this).getToken();
        String device = "android";

        // Arguments go in the order mobile, name, email, deviceId, token, device; enqueue runs the
        // call off the main thread and the callbacks update the UI.
        RestClient.getInst().SignupBean(mobile,name,email,deviceId,token,device).enqueue(new HttpCallback<List<SignupBean>>() {
            @Override
            public void onSuccess(Call<List<SignupBean>> call, Response<List<SignupBean>> response) {
                if (response.isSuccessful()){
                    dialogLoader.hideProgressDialog();

                    // Only the first list element is read, and its result string is compared
                    // ignoring case.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")){

                        // Three flags set to "1" mark the session as logged in; the lines after
                        // copy each profile field from the same first element.
                        LocalConstant.getInstance(SignUpActivity.this).setIsReferal("1");
                        LocalConstant.getInstance(SignUpActivity.this).setIsLogin("1");
                        LocalConstant.getInstance(SignUpActivity.this).setKey("1");
                        LocalConstant.getInstance(SignUpActivity.this).setUserName(response.body().get(0).getName());
                        LocalConstant.getInstance(SignUpActivity.this).setUserId(response.body().get(0).getUserID());
                        LocalConstant.getInstance(SignUpActivity.this).setUserEmail(response.body().get(0).getEmail());
                        LocalConstant.getInstance(SignUpActivity.this).setUserMobile(response.body().get(0).getMobile());
                        LocalConstant.getInstance(SignUpActivity.this).setUserImage(response.body().get(0).getImage());
                        LocalConstant.getInstance(SignUpActivity.this).setUserWallet(response.body().get(0).getWallet());
                        LocalConstant.getInstance(SignUpActivity.this).setUserReferal(response.body().get(0).getReferral_code());

                        Intent intent = new Intent(SignUpActivity.this, HomeActivity.class);
                        startActivity(intent);
                        // finishAffinity closes this activity and those below it in the task, so
                        // Back from HomeActivity does not return to sign-up.
                        finishAffinity();

                    }else {
                        dialogLoader.hideProgressDialog();
                        Toast.makeText(SignUpActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    dialogLoader.hideProgressDialog();
                    // Any HTTP status outside the success range leads to this toast.
                    Toast.makeText(SignUpActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<SignupBean>> call, Throwable t) {
                // On a failed call the dialog is hidden and no message is shown.
                dialogLoader.hideProgressDialog();
            }
        });
    }




    /**
     * Only the name is checked, and untrimmed, so a name of spaces passes here although the
     * request sends it trimmed; email is not checked before sending.
     */
    private boolean isRegisterFormValid() {

        if (TextUtils.isEmpty(nameTextView.getText().toString())) {
            // onClick already runs on the UI thread, so runOnUiThread executes this block at once,
            // before false is returned.
            this.runOnUiThread(new Runnable() {
                public void run() {
                    tvFirstError.setVisibility(View.VISIBLE);
                    rr_name.setBackgroundResource(R.drawable.round_red_bg_error);
                    tvFirstError.requestFocus();
                }
            });
            return false;
        }

        return true;
    }
    public boolean validateLetters(String txt) {
        // find searches for a matching substring, so any single letter anywhere is enough: "12a"
        // gives true, "123" gives false.
        Pattern pattern = Pattern.compile("[a-zA-Z][a-zA-Z ]*", Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(txt);
        return matcher.find();
    }
    public boolean isValidEmail(String email) {
        String pattern = "[a-zA-Z0-9._-]+@[a-z]+.[a-z]+";
        return Pattern.compile(pattern).matcher(email).matches();
    }

    /**
     * Applies the same handling whichever of the two fields changed.
     */
    public class GenericTextWatcher implements TextWatcher {


        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The framework calls afterTextChanged right after this within the same edit, so after
            // each keystroke the labels end hidden and the borders back to the normal background.
            tvFirstError.setVisibility(View.VISIBLE);
            tvEmailError.setVisibility(View.VISIBLE);
            tvEmailError1.setVisibility(View.VISIBLE);
            rr_name.setBackgroundResource(R.drawable.round_red_bg_error);
            rr_email.setBackgroundResource(R.drawable.round_red_bg_error);

        }

        @Override
        public void afterTextChanged(Editable editable) {
            tvFirstError.setVisibility(View.GONE);
            tvEmailError.setVisibility(View.GONE);
            tvEmailError1.setVisibility(View.GONE);
            rr_name.setBackgroundResource(R.drawable.login_edit_bg);
            rr_email.setBackgroundResource(R.drawable.login_edit_bg);
        }
    }


    @Override
    public void onClick(View v) {
        // Only sign_in_btn has this activity as its listener; the id check keeps other views from
        // starting the request.
        if (v.getId() == R.id.sign_in_btn) {
            if (isRegisterFormValid()) {
                processSetupAccountservice();
            }
        }
    }
}
