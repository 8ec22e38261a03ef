/*
 * Shows the signed-in user's profile and sends edits to other screens. On creation the views are
 * bound, and callWebservice loads the profile for the stored user id. The first element of the
 * response fills the name, mobile, email, referral code and photo, and the name and mobile are
 * also saved in LocalConstant. The clickable rows start edit activities with the currently shown
 * texts as extras, then close this screen. The image edit icon opens a cropper; its result comes
 * back through onActivityResult to ProfileImage, which uploads the file and then shows and stores
 * the returned image URL.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.ImageBean;
import com.valvalio.webservices.ModelClass.ProfileBean1;
import com.valvalio.webservices.RestClient;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private RelativeLayout mToolbar;


    private LinearLayout walletHistory, myAddress;
    private LinearLayout about, support, logout, privacyPolicy, myGstin, termCondition;
    private TextView name, profileMobile, profileEmail, code, gst;
    private RelativeLayout progressBarContainer11, relativeProfileL1, rrEmail, rrName, mMobileUpdate;

    /**
     * profileImage and ivProfile are both bound to the same iv_profile view, and Glide loads into
     * profileImage.
     */
    private CircleImageView profileImage, ivProfile;
    private ImageView ivImageEdit, ivMobEdit, ivEmailEdit;
    /**
     * These hold the same views as ivImageEdit, ivMobEdit and ivEmailEdit; the click listeners are
     * attached through these fields.
     */
    ImageView iv_EmailEdit, iv_MobEdit, iv_imageEdit;
    private ProgressBar progressBar2;
    /**
     * Bound to the same progressBar2 view as the progressBar2 field; it is made visible while the
     * cropper is open and hidden when a result arrives.
     */
    ProgressBar progressBar;
    private Button signInBtn;

    /**
     * Shared by the callbacks of callWebservice and ProfileImage, which hide the blocking dialog
     * when a response or error arrives.
     */
    DialogLoader dialogLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initView();
    }

    private void initView() {
        // Must be created before callWebservice runs, because that method shows the dialog
        // straight away.
        dialogLoader = new DialogLoader(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        profileImage = findViewById(R.id.iv_profile);
        mToolbar = findViewById(R.id.mToolbar);

        name = findViewById(R.id.name);
        profileMobile = findViewById(R.id.profile_mobile);
        profileEmail = findViewById(R.id.profile_email);
        code = findViewById(R.id.code);
        myAddress = findViewById(R.id.my_address);
        progressBarContainer11 = findViewById(R.id.progressBar_container11);
        progressBar2 = findViewById(R.id.progressBar2);
        ivImageEdit = findViewById(R.id.iv_imageEdit);

        relativeProfileL1 = findViewById(R.id.relative_profile_l1);
        ivProfile = findViewById(R.id.iv_profile);
        rrName = findViewById(R.id.rr_name);
        ivMobEdit = findViewById(R.id.iv_mobEdit);
        ivEmailEdit = findViewById(R.id.iv_emailEdit);

        signInBtn = findViewById(R.id.sign_in_btn);
        rrEmail = findViewById(R.id.rr_email);
        mMobileUpdate = findViewById(R.id.mMobileUpdate);


        iv_imageEdit = findViewById(R.id.iv_imageEdit);
        iv_MobEdit = findViewById(R.id.iv_mobEdit);
        iv_EmailEdit = findViewById(R.id.iv_emailEdit);
        progressBar = findViewById(R.id.progressBar2);
        // enqueue returns at once and the response arrives later through the callback, so the rest
        // of this setup runs before any profile data is shown.
        callWebservice();
        // The mobile field is enabled only when the stored social-login flag equals "1", ignoring
        // case; any other value disables it.
        if (LocalConstant.getInstance(this).getIsSocialLogin().equalsIgnoreCase("1")) {
            profileMobile.setEnabled(true);
        } else {
            profileMobile.setEnabled(false);
        }
        walletHistory = findViewById(R.id.wallet_history);
        walletHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, WalletHistoryActivity.class);
                startActivity(intent);
            }
        });


        // All six views share this activity's onClick, which chooses the action by view id.
        iv_imageEdit.setOnClickListener(this::onClick);
        iv_MobEdit.setOnClickListener(this::onClick);
        iv_EmailEdit.setOnClickListener(this::onClick);
        rrName.setOnClickListener(this::onClick);
        rrEmail.setOnClickListener(this::onClick);
        mMobileUpdate.setOnClickListener(this::onClick);

        // A tap on the toolbar container is handled like the back button.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileActivity.this.onBackPressed();
            }
        });

    }

    private void callWebservice() {
        // Hidden again in both onSuccess and onError, so the dialog closes whatever the outcome.
        dialogLoader.showProgressDialog();
        RestClient.getInst().Profile_show(LocalConstant.getInstance(getApplicationContext()).getUserId()).enqueue(new HttpCallback<List<ProfileBean1>>() {
            @Override
            public void onSuccess(Call<List<ProfileBean1>> call, Response<List<ProfileBean1>> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {

                    // Only the first list element is read, and the profile is applied only when
                    // its result equals "success", ignoring case; any other result leaves the
                    // views unchanged.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        Glide.with(ProfileActivity.this).load(response.body().get(0).getProfile().getImage()).into(profileImage);
                        // Name and mobile are stored in LocalConstant as well as shown, so the
                        // stored values follow each successful load.
                        LocalConstant.getInstance(ProfileActivity.this).setUserName(response.body().get(0).getProfile().getName());
                        name.setText(response.body().get(0).getProfile().getName());
                        profileMobile.setText(response.body().get(0).getProfile().getMobile());
                        LocalConstant.getInstance(ProfileActivity.this).setUserMobile(response.body().get(0).getProfile().getMobile());
                        profileEmail.setText(response.body().get(0).getProfile().getEmail());
                        code.setText(response.body().get(0).getProfile().getReferral_code());

                        // The address and referral-code listeners are attached only after a
                        // successful load, so tapping those views before then does nothing.
                        myAddress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ProfileActivity.this, SearchDeliveryLocation.class);
                                startActivity(intent);
                            }
                        });
                        code.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the response captured from this load; an empty referral
                                // code makes the tap do nothing, otherwise the profile image URL
                                // and refer text are passed to shareOnWhatsApp.
                                if (!response.body().get(0).getProfile().getReferral_code().isEmpty()) {
                                    LocalConstant.getInstance(ProfileActivity.this).shareOnWhatsApp(ProfileActivity.this, response.body().get(0).getProfile().getImage(),
                                            response.body().get(0).getRefer_text());
                                }
                            }
                        });

                    }
                } else {
                    // Any unsuccessful HTTP status shows this same message.
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<ProfileBean1>> call, Throwable t) {
                // On failure only the dialog is hidden, and the views keep their layout defaults.
                dialogLoader.hideProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow takes the same path as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The default label in the middle of the switch still matches only ids not listed, so case
     * order has no effect. rr_name, mMobileUpdate, rr_email and iv_emailEdit send the same three
     * extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The mobile editor gets only the shown mobile text, and finish() closes this screen
            // instead of keeping it below the editor.
            case R.id.iv_mobEdit:
                Intent intent = new Intent(ProfileActivity.this, MobileEditActivity.class);
                intent.putExtra("mobile", profileMobile.getText().toString());
                startActivity(intent);
                finish();
                break;

            default:
                break;

            // The extras are read from the text views at tap time, so before the profile loads the
            // editor receives whatever the layout shows.
            case R.id.rr_name:
                intent = new Intent(ProfileActivity.this, EmailNameEditActivity.class);
                intent.putExtra("email", profileEmail.getText().toString());
                intent.putExtra("name", name.getText().toString());
                intent.putExtra("mobile", profileMobile.getText().toString());
                startActivity(intent);
                finish();
                break;
            case R.id.mMobileUpdate:
                intent = new Intent(ProfileActivity.this, EmailNameEditActivity.class);
                intent.putExtra("email", profileEmail.getText().toString());
                intent.putExtra("name", name.getText().toString());
                intent.putExtra("mobile", profileMobile.getText().toString());
                startActivity(intent);
                finish();
                break;
            case R.id.rr_email:
                intent = new Intent(ProfileActivity.this, EmailNameEditActivity.class);
                intent.putExtra("email", profileEmail.getText().toString());
                intent.putExtra("name", name.getText().toString());
                intent.putExtra("mobile", profileMobile.getText().toString());
                startActivity(intent);
                finish();
                break;
            // The bar stays visible until onActivityResult hides it; with a null source URI the
            // cropper asks the user to pick an image, and its result returns here under
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            case R.id.iv_imageEdit:
                progressBar.setVisibility(View.VISIBLE);
                CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
                break;

            case R.id.iv_emailEdit:
                intent = new Intent(ProfileActivity.this, EmailNameEditActivity.class);
                intent.putExtra("email", profileEmail.getText().toString());
                intent.putExtra("name", name.getText().toString());
                intent.putExtra("mobile", profileMobile.getText().toString());
                startActivity(intent);

                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hidden first, so any returning result, including a cancelled crop, clears the indicator.
        progressBar.setVisibility(View.GONE);
        super.onActivityResult(requestCode, resultCode, data);

        // The crop result is read from the returned intent before the request code is checked.
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Only a successful crop leads to an upload; a cancelled crop just ends with the bar
            // hidden.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The path of the cropped image URI is turned into a File, which is handed to
                // RestClient.AddImage.
                File file = new File(resultUri.getPath());
                progressBar.setVisibility(View.GONE);
                ProfileImage(file);
            }
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            Exception error = result.getError();
            progressBar.setVisibility(View.GONE);
            Log.e("Error", error.toString());
        }
    }

    /**
     * Uploads the file for the stored user id; when the first response element reports "success",
     * ignoring case, the returned image URL is loaded into the avatar and stored as the user image
     * in LocalConstant.
     */
    public void ProfileImage(File file) {

        RestClient.getInst().AddImage(LocalConstant.getInstance(getApplicationContext()).getUserId(), file).enqueue(new HttpCallback<List<ImageBean>>() {
            @Override
            public void onSuccess(Call<List<ImageBean>> call, Response<List<ImageBean>> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        Glide.with(ProfileActivity.this).load(response.body().get(0).getImage()).into(profileImage);
                        LocalConstant.getInstance(ProfileActivity.this).setUserImage(response.body().get(0).getImage());

                    }
                } else {
                    // An unsuccessful HTTP status during upload shows the same connection message
                    // as the profile load.
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<ImageBean>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }
}
