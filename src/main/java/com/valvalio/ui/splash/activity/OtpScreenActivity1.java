/*
 * Verifies a four-digit code typed into four single-character boxes against the code passed in by
 * the launching screen under the "otp" extra. On a match it opens MobileEditActivity1 with the
 * same "mobile" extra. A text watcher on each box moves focus forward as a digit is entered and
 * back when a box is emptied. Tapping resend makes a fresh code, stores it in the static
 * otpgenerated that the verify handler compares against, and sends it with the mobile number
 * through RestClient.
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
import com.valvalio.util.DialogLoader;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.OtpBean;
import com.valvalio.webservices.RestClient;

import java.security.SecureRandom;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OtpScreenActivity1 extends AppCompatActivity {
    private FloatingActionButton floatOtp;
    private TextView otpedit;
    TextView otpverify,resendotp;
    EditText edt1,edt2,edt3,edt4;
    Button float_otp;
    LinearLayout otpline;
    DialogLoader dialogLoader;
    private Button signInBtn;
    /**
     * Static, so it is shared by all instances of this screen. initView sets it from the intent
     * and processWebservice replaces it, so the verify button compares against whichever was set
     * last.
     */
    static String otpgenerated;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_screen);
        initView();
    }
    private void initView() {
        dialogLoader=new DialogLoader(this);
        otpgenerated=getIntent().getStringExtra("otp");
        float_otp=findViewById(R.id.sign_in_btn);
        resendotp=findViewById(R.id.resendotp);
        edt1=findViewById(R.id.edt1);
        edt2=findViewById(R.id.edt2);
        edt3=findViewById(R.id.edt3);
        edt4=findViewById(R.id.edt4);
        otpline=findViewById(R.id.otpline);
        signInBtn=findViewById(R.id.sign_in_btn);
        edt1.addTextChangedListener(new GenericTextWatcher(edt1));
        edt2.addTextChangedListener(new GenericTextWatcher(edt2));
        edt3.addTextChangedListener(new GenericTextWatcher(edt3));
        edt4.addTextChangedListener(new GenericTextWatcher(edt4));
        float_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each empty box shows its own toast, so three empty boxes show three toasts.
                if (edt1.getText().toString().isEmpty()) {
                    Toast.makeText(OtpScreenActivity1.this, "Please enter valid otp number.", Toast.LENGTH_SHORT).show();
                }
                if (edt2.getText().toString().isEmpty()) {
                    Toast.makeText(OtpScreenActivity1.this, "Please enter valid otp number.", Toast.LENGTH_SHORT).show();
                }
                if (edt3.getText().toString().isEmpty()) {
                    Toast.makeText(OtpScreenActivity1.this, "Please enter valid otp number.", Toast.LENGTH_SHORT).show();
                }
                // Only the fourth box's check is chained to the comparison. If it is empty nothing
                // is compared, but with an earlier box empty and the fourth filled, the shorter
                // joined text is still compared. The trimmed texts are joined in box order, so
                // boxes 1, 2, 3, 4 give "1234".
                if (edt4.getText().toString().isEmpty()) {
                    Toast.makeText(OtpScreenActivity1.this, "Please enter valid otp number.", Toast.LENGTH_SHORT).show();
                }else if ((edt1.getText().toString().trim()+edt2.getText().toString().trim()
                        +edt3.getText().toString().trim()+edt4.getText().toString().trim()).equals(otpgenerated))
                {
                    Intent intent=new Intent(OtpScreenActivity1.this, MobileEditActivity1.class);
                    intent.putExtra("mobile",getIntent().getStringExtra("mobile"));
                    startActivity(intent);
                    // finishAffinity closes this activity and those below it in the task, so
                    // pressing back on the next screen does not return here.
                    finishAffinity();
                }
                else
                {
                    Toast.makeText(OtpScreenActivity1.this,"Wrong OTP Number",Toast.LENGTH_SHORT).show();
                }
            }
        });



        resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processWebservice();
            }
        });


    }
    /**
     * Drives focus from box to box, keyed on the id of the EditText it was built with. It moves
     * forward when a box holds one character and back when a box becomes empty. The first box
     * never moves back and the last never moves forward.
     */
    public class GenericTextWatcher implements TextWatcher {

        private View view;
        private GenericTextWatcher(View view) {
            this.view = view;
        }
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch(view.getId()){

                case R.id.edt1:
                    if(text.length()==1)
                        edt2.requestFocus();
                    break;
                case R.id.edt2:
                    if(text.length()==1)
                        edt3.requestFocus();
                    else if(text.length()==0)
                        edt1.requestFocus();
                    break;
                case R.id.edt3:
                    if(text.length()==1)
                        edt4.requestFocus();
                    else if(text.length()==0)
                        edt2.requestFocus();
                    break;
                case R.id.edt4:
                    if(text.length()==0)
                        edt3.requestFocus();
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

    /**
     * Shows the loader, then replaces otpgenerated before the request is sent, so the old code
     * stops matching even if the request fails. nextInt(9000) yields 0..8999, so a draw of 0
     * becomes "1000" and 8999 becomes "9999".
     */
    private void processWebservice() {
        dialogLoader.showProgressDialog();
        // four-digit code in the range 1000..9999
        otpgenerated=String.valueOf(new SecureRandom().nextInt(9000) + 1000);
        RestClient.getInst().OtpBean(getIntent().getStringExtra("mobile"),otpgenerated).enqueue(new HttpCallback<List<OtpBean>>() {
            @Override
            public void onSuccess(Call<List<OtpBean>> call, Response<List<OtpBean>> response) {
                dialogLoader.hideProgressDialog();
                // A non-2xx response shows the connectivity toast; a 2xx body is not read.
                if (!response.isSuccessful()) {
                    Toast.makeText(OtpScreenActivity1.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<OtpBean>> call, Throwable t) {
                // A failed call only hides the loader and shows no message.
                dialogLoader.hideProgressDialog();
            }
        });
    }






}
