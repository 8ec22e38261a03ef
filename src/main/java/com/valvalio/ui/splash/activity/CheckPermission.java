package com.valvalio.ui.splash.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvalio.R;

/**
 * Launch gate that asks for location, storage and camera permissions and asks again until all are
 * granted or a refused one can no longer be asked for, then moves on to the splash screen.
 */
public class CheckPermission extends AppCompatActivity {
    private final int PERMISSION_REQUEST_CODE = 123;
    int REQUEST_CHECK_SETTINGS = 2;
    String TAG = "SignUpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_permission);
        askPermissions();
    }

    private void askPermissions() {
        final String[] PERMISSIONS = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        // One denied permission is enough to request the whole array. Permissions that are already
        // granted come back granted without a prompt. With all of them granted the app goes on.
        for (String PERMISSION : PERMISSIONS) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    PERMISSION);

            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS,
                        PERMISSION_REQUEST_CODE);
                return;
            }
        }
        enterApplication();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // A refusal that the user can still be asked about starts the request again; one
                // refused for good (or never grantable here) is not asked again. An empty result
                // array, which Android returns when the request is interrupted, counts as no refusal.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        askPermissions();
                        return;
                    }
                }

                enterApplication();
                break;
            }
        }
    }

    private void enterApplication() {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CHECK_SETTINGS is handled. RESULT_OK moves on to the splash screen, and any
        // other result closes the whole task.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_CHECK_SETTINGS) {
                    enterApplication();
                }
                break;
            default:
                if (requestCode == REQUEST_CHECK_SETTINGS) {
                    finishAffinity();
                }
                break;
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    public static boolean isInternetConnection(Context context) {
        boolean flag = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            flag = true;
            Log.i("Info:", "Network Available.");
        } else {
            flag = false;
            Log.i("Info:", "Network Not Available.");
        }
        return flag;
    }
}
