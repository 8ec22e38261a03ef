/*
 * Routes the user at start-up, and does so each time the activity resumes. It sets the key flag to
 * "1" and resets the referral flag to "0". It then opens HomeActivity when the stored login flag
 * is "1", otherwise LoginActivity.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valvalio.R;
import com.valvalio.util.LocalConstant;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalConstant.getInstance(this).setKey("1");
        if (LocalConstant.getInstance(WelcomeActivity.this).getIsLogin().equalsIgnoreCase("1")) {
            LocalConstant.getInstance(this).setIsReferal("0");
            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // finishAffinity closes this task's activities, so pressing back does not return to
            // the welcome screen.
            finishAffinity();
        } else {
            LocalConstant.getInstance(this).setIsReferal("0");
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finishAffinity();

        }
    }
}
