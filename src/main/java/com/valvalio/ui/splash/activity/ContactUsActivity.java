/*
 * Contact screen that pre-fills name, mobile and email from locally stored profile values, checks
 * each field as it is typed, and posts the four fields to the contact endpoint on submit. Two rows
 * open a mail chooser or the phone dialer instead. Submit runs the validators in a fixed order and
 * stops at the first failure, which sets an error on that field and moves focus to it. A reply
 * whose first element reads success opens HomeActivity and shows the server's message. An HTTP
 * error status shows a connection toast.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.valvalio.R;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ProfileBean1;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    Button btn_Sub;

    ImageView back_contact_us;
    TextInputLayout inputLayoutName, inputLayoutEmail, inputLayoutMob, inputLayoutMsg;
    String name;
    String email;
    String mobile;
    String customer_id;
    DialogLoader dialogLoader;
    EditText et_Name, et_Email, et_Mob, et_Msg;
    private LinearLayout mCallusLL, mMailusLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus);

        // initView has to run before the setText calls below because it attaches the text
        // watchers. That means the pre-fill itself runs the name, mobile and email validators, so
        // an empty stored value shows its error as soon as the screen opens.
        initView();

        name = LocalConstant.getInstance(getApplicationContext()).getUserName();
        mobile = LocalConstant.getInstance(getApplicationContext()).getUserMobile();
        email = LocalConstant.getInstance(getApplicationContext()).getUserEmail();

        et_Name.setText(name);
        et_Mob.setText(mobile);
        et_Email.setText(email);


        mCallusLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneCall();
            }
        });


        mMailusLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userMail();
            }
        });
    }

    /**
     * Builds a send intent addressed to one fixed recipient, limits it to a single app package,
     * and wraps it in a chooser.
     */
    private void userMail() {
        String to = "support@shop.example";
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        emailIntent.setType("text/html");
        emailIntent.setPackage("com.google.android.gm");
        startActivity(Intent.createChooser(emailIntent, "Send mail"));

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call,
     * so no call permission is needed.
     */
    private void phoneCall() {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:+91 5550100000"));
        startActivity(phoneIntent);

    }

    public void initView() {
        dialogLoader = new DialogLoader(this);

        inputLayoutName = findViewById(R.id.input_layout_name);
        inputLayoutEmail = findViewById(R.id.input_layout_email);
        inputLayoutMob = findViewById(R.id.input_layout_mobile);
        inputLayoutMsg = findViewById(R.id.input_layout_msg);

        mCallusLL = findViewById(R.id.m_Callus_LL);
        mMailusLL = findViewById(R.id.m_Mailus_LL);

        btn_Sub = findViewById(R.id.btn_sub);
        et_Name = findViewById(R.id.et_name);
        et_Email = findViewById(R.id.et_email);
        et_Mob = findViewById(R.id.et_mob);
        et_Msg = findViewById(R.id.et_msg);


        // Routes through the activity's onClick, which switches on the view id.
        btn_Sub.setOnClickListener(this::onClick);
        // Each field gets its own watcher that holds that field, so afterTextChanged knows which
        // validator to run.
        et_Name.addTextChangedListener(new MyTextWatcher(et_Name));
        et_Email.addTextChangedListener(new MyTextWatcher(et_Email));
        et_Mob.addTextChangedListener(new MyTextWatcher(et_Mob));
        et_Msg.addTextChangedListener(new MyTextWatcher(et_Msg));
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sub:
                submitForm();
                break;

        }
    }

    /**
     * Checks run in the order name, email, mobile, message, and the first failure returns. Values
     * are sent as typed, without the trim used in the checks.
     */
    private void submitForm() {

        if (!validateName()) {
            return;
        }
        if (!validateEmail()) {
            return;
        }
        if (!validateMobile()) {
            return;
        }
        if (!validateMessage()) {
            return;
        }
        callWebservice(et_Name.getText().toString(), et_Email.getText().toString(), et_Mob.getText().toString(), et_Msg.getText().toString());
    }

    private boolean validateName() {
        if (et_Name.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError(getString(R.string.err_msg_name));
            requestFocus(et_Name);
            return false;
        } else {
            // setErrorEnabled(false) clears the message and removes the space kept for it under
            // the field.
            inputLayoutName.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateEmail() {
        String email = et_Email.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            inputLayoutEmail.setError(getString(R.string.err_msg_email));
            requestFocus(et_Email);
            return false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
        }
        return true;
    }


    private boolean validateMobile() {
        if (et_Mob.getText().toString().trim().isEmpty()) {
            inputLayoutMob.setError(getString(R.string.err_msg_mob));
            requestFocus(et_Mob);
            return false;
        } else {
            // The emptiness test trims, but this length test does not, so spaces count: "12345"
            // fails, while ten characters that include spaces pass. There is no upper bound and no
            // digit check here.
            if (et_Mob.getText().toString().length() < 10) {
                inputLayoutMob.setError(getString(R.string.err_msg_mob));
                requestFocus(et_Mob);
                return false;
            } else {
                inputLayoutMob.setErrorEnabled(false);
            }
        }
        return true;
    }

    private boolean validateMessage() {
        if (et_Msg.getText().toString().trim().isEmpty()) {
            inputLayoutMsg.setError(getString(R.string.err_msg_msg));
            requestFocus(et_Msg);
            return false;
        } else {
            inputLayoutMsg.setErrorEnabled(false);
        }
        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Runs the matching validator after every edit, so errors appear and clear as the user types.
     * Each failing check also pulls focus to its field.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_name:
                    validateName();
                    break;
                case R.id.et_email:
                    validateEmail();
                    break;
                case R.id.et_mob:
                    validateMobile();
                    break;
                case R.id.et_msg:
                    validateMessage();
                    break;
            }
        }
    }

    /**
     * Forces the soft keyboard visible for the window only when the view actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The loader is hidden in both callbacks. A transport failure in onError only hides the loader
     * and shows nothing else.
     */
    private void callWebservice(String name, String email, String mobile, String msg) {
        dialogLoader.showProgressDialog();
        RestClient.getInst().ContactUs(name, email, mobile, msg).enqueue(new HttpCallback<List<ProfileBean1>>() {
            @Override
            public void onSuccess(Call<List<ProfileBean1>> call, Response<List<ProfileBean1>> response) {
                dialogLoader.hideProgressDialog();
                // An HTTP error status lands in the else branch with the connection message. A
                // success body whose result is another string shows nothing.
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // This screen is not finished here; HomeActivity is started on top of it
                        // and the toast follows.
                        startActivity(new Intent(ContactUsActivity.this, HomeActivity.class));
                        Toast.makeText(ContactUsActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<ProfileBean1>> call, Throwable e) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

}
