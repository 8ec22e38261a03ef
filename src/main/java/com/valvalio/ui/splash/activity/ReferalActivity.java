/*
 * Asks the user for a referral code and applies it on the server. Cancel sets the stored referral
 * flag to "0" and closes the screen with a slide animation. Submit sends a non-empty code with the
 * stored user id. A "success" result sets the same flag to "0" and opens HomeActivity, while any
 * other result shows the server's message.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.valvalio.R;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Apply_referral_codeBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ReferalActivity extends AppCompatActivity {

    DialogLoader dialogLoader;
    /**
     * Assigned only inside the empty-input branch; the request reads the EditText directly
     * instead.
     */
    String input;
    private CardView cardView;
    private EditText editReferral;
    private Button cancel, submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal);



        initView();
    }

    private void initView() {
        dialogLoader = new DialogLoader(this);
        cardView = findViewById(R.id.card_view);
        editReferral = findViewById(R.id.edit_referral);
        cancel= findViewById(R.id.cancel);
        submit = findViewById(R.id.submit);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and a successful apply both leave the flag at "0", so either path marks
                // the referral step the same way in LocalConstant.
                LocalConstant.getInstance(ReferalActivity.this).setIsReferal("0");

                // Setting the transition before finish() makes this animation apply when the
                // screen closes.
                overridePendingTransition(R.anim.up_to_bottom2, R.anim.bottom_to_up2);
                finish();

            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is refused; there is no trimming, so input made
                // only of spaces is sent as a code.
                if (editReferral.getText().toString().isEmpty()) {
                    input = editReferral.getText().toString();
                    input = input.toUpperCase();
                    Toast.makeText(ReferalActivity.this, "Please enter your referral code", Toast.LENGTH_SHORT).show();
                } else {
                    callSWebservice();
                }


            }
        });


    }

    private void callSWebservice() {

        dialogLoader.showProgressDialog();
        // The code is sent exactly as typed, with no case change or trimming.
        RestClient.getInst().Apply_referral_codeBean(LocalConstant.getInstance(this).getUserId(),
                editReferral.getText().toString()).enqueue(new HttpCallback<List<Apply_referral_codeBean>>() {
            @Override
            public void onSuccess(Call<List<Apply_referral_codeBean>> call, Response<List<Apply_referral_codeBean>> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Only the first list element is read, and its result is compared with
                    // "success" ignoring case.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        LocalConstant.getInstance(ReferalActivity.this).setIsReferal("0");
                        Intent intent = new Intent(ReferalActivity.this, HomeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.up_to_bottom2, R.anim.bottom_to_up2);
                        finish();
                    } else {
                        // On a rejected code the screen stays open and shows the server's message,
                        // so the user can edit and submit again.
                        Toast.makeText(ReferalActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ReferalActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Apply_referral_codeBean>> call, Throwable t) {
                // On a network failure the dialog is hidden and nothing else happens; the screen
                // stays open for a retry.
                dialogLoader.hideProgressDialog();
            }
        });
    }
}
