/*
 * Lets a user sign in either by phone number, through a one-time code, or with a Google account.
 * Phone sign-in checks the field in isLoginFormValid. processWebservice then makes a random code,
 * sends it with the number to the server, and passes both to OtpScreenActivity depending on
 * whether the server reports an existing or a new user. Google sign-in opens the Google sign-in
 * screen and receives its result in onActivityResult. It hands the account name and email to
 * callSocialLoginWebServices, which stores the returned user in LocalConstant and opens
 * HomeActivity. Both flows show the DialogLoader while a request is pending.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.valvalio.R;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.Constants;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.OtpBean;
import com.valvalio.webservices.ModelClass.SocialLoginBean;
import com.valvalio.webservices.RestClient;
import com.truecaller.android.sdk.TrueButton;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    /**
     * Phone number input: read for validation, sent trimmed in the code request, and passed
     * untrimmed to the next screen.
     */
    private EditText mobile;
    private CardView fab, gmail;
    private TextView tvMobileEmpty, tvMobileValid;
    private Button signInBtn;
    private ImageView checkIcon;
    private CheckBox checkBox;
    private LinearLayout layoutBars;
    TextView[] circleBars;
    LoginButton facebook_login_button;
    /**
     * Facebook SDK callback manager, created in onCreate and given every activity result first in
     * onActivityResult.
     */
    CallbackManager callbackManager;
    private ViewPager viewPager;
    ViewPager vp;
    Button sign_in_mobile;
    TrueButton trueButton;
    LinearLayout linear_mobile;
    EditText edit_mobile;
    LinearLayout Layout_bars;
    int[] screens;
    private TextView termsClick;
    private LinearLayout linearEditMobile;
    /**
     * Built in onCreate with the default sign-in options plus email, so the returned account
     * carries the email that updateUI reads.
     */
    GoogleSignInClient mGoogleSignInClient;
    DialogLoader dialogLoader;
    /**
     * Static, so every instance of this activity shares it; processWebservice writes the new code
     * here and its asynchronous callback reads it back when building the intent.
     */
    static String otpgenerated;
    boolean check_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView, because it looks up views from that layout and attaches
        // their listeners.
        initView();
        callbackManager = CallbackManager.Factory.create();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);


        gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the referral flag before Google sign-in; callSocialLoginWebServices sets
                // it again to 0 or 1 from the server's status.
                LocalConstant.getInstance(LoginActivity.this).setIsReferal("0");
                googlesignIn();
            }
        });


    }


    private void googlesignIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back through onActivityResult under this same request code, which is
        // how it is told apart from other results.
        startActivityForResult(signInIntent, Constants.RC_SIGN_IN);
    }


    /**
     * Asks the Facebook Graph API asynchronously for the current user's id, email, names and
     * gender, and only logs what comes back. The email argument is not read, because the callback
     * declares its own email from the response.
     */
    private void getUserProfile(AccessToken currentAccessToken, final String email) {
        GraphRequest graphRequest = GraphRequest.newMeRequest(currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    Log.i("Response", response.toString());
                    // getString throws JSONException when a field is absent from the response,
                    // which jumps to the catch and skips the remaining logging.
                    String email = response.getJSONObject().getString("email");
                    String first_name = response.getJSONObject().getString("first_name");
                    String last_name = response.getJSONObject().getString("last_name");
                    String gender = response.getJSONObject().getString("gender");
                    Profile profile = Profile.getCurrentProfile();
                    String id = profile.getId();

                    String link = profile.getLinkUri().toString();

                    if (Profile.getCurrentProfile() != null) {
                        Log.i("Login", "ProfilePic" + Profile.getCurrentProfile().getProfilePictureUri(200, 200));
                    }

                    Log.i("===>name", first_name + last_name);
                    Log.i("===>name", email);
                    Log.i("Link", link);
                    Log.i("LoginEmail", email);
                    Log.i("LoginFirstName", first_name);
                    Log.i("LoginLastName", last_name);
                    Log.i("LoginGender", gender);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        Bundle bundle = new Bundle();
        // Graph requests return only the fields listed here, so this list has to cover every
        // getString call in the callback.
        bundle.putString("fields", "id,email,first_name,last_name,gender");
        graphRequest.setParameters(bundle);
        graphRequest.executeAsync();


    }

    /**
     * Looks up the views and wires the terms link, the text watcher that resets the error state,
     * and the sign-in button.
     */
    private void initView() {
        tvMobileValid = findViewById(R.id.tv_mobile_valid);
        tvMobileEmpty = findViewById(R.id.tv_mobile_empty);

        dialogLoader = new DialogLoader(this);
        mobile = findViewById(R.id.mobile);
        fab = findViewById(R.id.fab);
        gmail = findViewById(R.id.ggl);
        signInBtn = findViewById(R.id.sign_in_btn);
        linearEditMobile = findViewById(R.id.linear_edit_mobile);
        termsClick = findViewById(R.id.terms_click);
        termsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, TermsConditionActivity.class).putExtra("type", "terms_condition"));
            }
        });


        mobile.addTextChangedListener(new GenericTextWatcher(mobile));

        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a number that passes isLoginFormValid triggers the code request; otherwise
                // the error views are shown and nothing is sent.
                if (isLoginFormValid())
                    processWebservice();

            }
        });


    }

    /**
     * Returns false and shows one error: the empty message when the field has no text, otherwise
     * the validity message when it has fewer than 10 characters. For example, "98765" fails the
     * length check, while any 10 or more characters pass, since only the length is tested and not
     * whether the characters are digits.
     */
    private boolean isLoginFormValid() {
        if (TextUtils.isEmpty(mobile.getText().toString())) {
            // Called from a click handler that is already on the UI thread, so runOnUiThread runs
            // the block at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvMobileEmpty.setVisibility(View.VISIBLE);
                    linearEditMobile.setBackgroundResource(R.drawable.round_red_bg_error);
                    tvMobileEmpty.requestFocus();
                }
            });
            return false;
        } else if (mobile.getText().toString().length() < 10) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvMobileValid.setVisibility(View.VISIBLE);
                    linearEditMobile.setBackgroundResource(R.drawable.round_red_bg_error);
                    tvMobileValid.requestFocus();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Shows the loader, creates a code, and asks the server to send it to the trimmed number. The
     * first item of the response decides the route: success opens OtpScreenActivity with key old,
     * new opens it with key newuser, and any other result just closes the loader.
     */
    private void processWebservice() {
        dialogLoader.showProgressDialog();
        // Four-digit OTP sent to the server and later checked on the OTP screen
        SecureRandom random = new SecureRandom();
        // nextInt(9000) yields 0 to 8999, so adding 1000 gives 1000 to 9999; for example 0 becomes
        // 1000 and 8999 becomes 9999, so the code never has a leading zero.
        otpgenerated = String.valueOf(random.nextInt(9000) + 1000);
        RestClient.getInst().OtpBean(mobile.getText().toString().trim(), otpgenerated)
                .enqueue(new HttpCallback<List<OtpBean>>() {
                    @Override
                    public void onSuccess(Call<List<OtpBean>> call, Response<List<OtpBean>> response) {
                        dialogLoader.hideProgressDialog();
                        if (response.isSuccessful()) {

                            // Only the first element of the returned list is inspected.
                            if (response.body().get(0).getResult().equalsIgnoreCase("success")) {

                                // Passes the generated code together with the number, so the next
                                // screen has both.
                                startActivity(new Intent(LoginActivity.this, OtpScreenActivity.class)
                                        .putExtra("otp", otpgenerated).
                                        putExtra("key", "old").putExtra("mobile", mobile.getText().toString()));
                            } else if (response.body().get(0).getResult().equalsIgnoreCase("new")) {
                                startActivity(new Intent(LoginActivity.this, OtpScreenActivity.class)
                                        .putExtra("otp", otpgenerated).putExtra("key", "newuser")
                                        .putExtra("mobile", mobile.getText().toString()));
                            }

                        } else {
                            // A non-2xx HTTP status lands here, and the same message is shown
                            // whatever the status.
                            Toast.makeText(LoginActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call<List<OtpBean>> call, Throwable t) {
                        // A network or conversion failure only hides the loader; no message is
                        // shown, and the user can tap sign in again.
                        dialogLoader.hideProgressDialog();
                    }
                });

    }

    /**
     * Returns false for a string made only of letters or with a length outside 6 to 13. For
     * example, "abc" is false, "12345" (length 5) is false and "9876543210" (length 10) is true.
     * Mixed text such as "12ab34" passes, because the letter test needs every character to be a
     * letter.
     */
    private boolean isValidMobile(String phone) {
        if (Pattern.matches("[a-zA-Z]+", phone)) {
            return false;
        } else if (phone.length() < 6 || phone.length() > 13) {
            return false;
        }
        return true;
    }

    /**
     * Attached to the mobile field so that typing clears the error state left by a failed
     * validation.
     */
    public class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        /**
         * Runs after onTextChanged for the same edit, so its hidden errors and normal background
         * are what stay on screen.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            tvMobileEmpty.setVisibility(View.GONE);
            tvMobileValid.setVisibility(View.GONE);
            linearEditMobile.setBackgroundResource(R.drawable.login_edit_bg);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Overridden by afterTextChanged within the same edit.
            tvMobileEmpty.setVisibility(View.VISIBLE);
            tvMobileValid.setVisibility(View.VISIBLE);
            linearEditMobile.setBackgroundResource(R.drawable.round_red_bg_error);
        }
    }

    /**
     * Logs the Base64 SHA digest of each signing certificate of the package named in the call; a
     * missing package or an unavailable algorithm is only printed.
     */
    public void getKeyash() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo("com.eazytomarket.grocery", PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.d("KeyHash", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the email from the given object, then replaces this screen with HomeActivity. A
     * missing email field throws JSONException, which is caught, so no navigation happens.
     */
    public void getFacebookData(JSONObject object) {
        try {
            Toast.makeText(this, "" + object.getString("email"), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first; the branch below handles only
        // RC_SIGN_IN.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.RC_SIGN_IN) {
            // Turns the returned intent into a task that carries either the account or an
            // ApiException.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }



    }


    /**
     * getResult rethrows a failure as ApiException, so a cancelled or failed sign-in is only
     * logged and no request is made.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount acc = completedTask.getResult(ApiException.class);
            updateUI(acc);
            // Signed in successfully, show authenticated UI.

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("Google Sign IN", "signInResult:failed code=" + e.getStatusCode());

        }
    }

    /**
     * A null account sends nothing; otherwise the name and email go to the social login request
     * with mode Google.
     */
    private void updateUI(GoogleSignInAccount acc) {
        if (acc != null) {
            String personName = acc.getDisplayName();
            String personEmail = acc.getEmail();

            Log.i("===>social", personName);
            Log.i("===>social", personEmail);
            callSocialLoginWebServices(personName, personEmail, "Google");

        }
    }

    /**
     * Only the Google mode issues a request. On a success result it marks the user as logged in
     * and socially logged in, and copies the returned user's id, name, email, mobile, image and
     * referral code into LocalConstant. It then opens HomeActivity.
     */
    private void callSocialLoginWebServices(String name, String email, String socialMode) {
        if (socialMode.equalsIgnoreCase("Google")) {
            dialogLoader.showProgressDialog();
            RestClient.getInst().socialLoginbean(name, email)
                    .enqueue(new Callback<List<SocialLoginBean>>() {
                        @Override
                        public void onResponse(Call<List<SocialLoginBean>> call, Response<List<SocialLoginBean>> response) {
                            // The loader is hidden in both HTTP branches; a successful response
                            // with a null body shows nothing further.
                            if (response.isSuccessful()) {
                                dialogLoader.hideProgressDialog();
                                if (response.body() != null) {
                                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                                        LocalConstant.getInstance(LoginActivity.this).setIsSocialLogin("1");
                                        LocalConstant.getInstance(LoginActivity.this).setIsLogin("1");
                                        // Status old stores referral flag 0, and any other status
                                        // stores flag 1; both paths then store the same user
                                        // fields.
                                        if (response.body().get(0).getStatus().equalsIgnoreCase("old")) {
                                            LocalConstant.getInstance(LoginActivity.this).setIsReferal("0");
                                            LocalConstant.getInstance(LoginActivity.this).setUserId(response.body().get(0).getUser().getID());
                                            LocalConstant.getInstance(LoginActivity.this).setUserName(response.body().get(0).getUser().getName());
                                            LocalConstant.getInstance(LoginActivity.this).setUserEmail(response.body().get(0).getUser().getEmail());
                                            LocalConstant.getInstance(LoginActivity.this).setUserMobile(response.body().get(0).getUser().getMobile());
                                            LocalConstant.getInstance(LoginActivity.this).setUserImage(response.body().get(0).getUser().getImage());
                                            LocalConstant.getInstance(LoginActivity.this).setUserReferal(response.body().get(0).getUser().getReferral_code());

                                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                            startActivity(intent);
                                            // finishAffinity removes this activity and those below
                                            // it in the task, so Back from the home screen does
                                            // not lead back to sign-in.
                                            finishAffinity();
                                        } else {
                                            LocalConstant.getInstance(LoginActivity.this).setIsReferal("1");
                                            LocalConstant.getInstance(LoginActivity.this).setIsSocialLogin("1");
                                            LocalConstant.getInstance(LoginActivity.this).setUserId(response.body().get(0).getUser().getID());
                                            LocalConstant.getInstance(LoginActivity.this).setUserName(response.body().get(0).getUser().getName());
                                            LocalConstant.getInstance(LoginActivity.this).setUserEmail(response.body().get(0).getUser().getEmail());
                                            LocalConstant.getInstance(LoginActivity.this).setUserMobile(response.body().get(0).getUser().getMobile());
                                            LocalConstant.getInstance(LoginActivity.this).setUserImage(response.body().get(0).getUser().getImage());
                                            LocalConstant.getInstance(LoginActivity.this).setUserReferal(response.body().get(0).getUser().getReferral_code());

                                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                            startActivity(intent);
                                            finishAffinity();


                                        }


                                    } else {
                                        // A non-success result shows the server's message and
                                        // stays on this screen.
                                        Toast.makeText(LoginActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();

                                    }

                                }


                            } else {
                                dialogLoader.hideProgressDialog();
                                Toast.makeText(LoginActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<List<SocialLoginBean>> call, Throwable t) {
                            dialogLoader.hideProgressDialog();
                            // The loader is hidden and the failure message logged; the user sees
                            // no message.
                            Log.i("Social Login", t.getMessage());
                        }
                    });

        } else if (socialMode.equalsIgnoreCase("FaceBook")) {

        }

    }


}
