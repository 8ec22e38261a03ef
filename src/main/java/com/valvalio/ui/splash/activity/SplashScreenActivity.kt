/*
 * Shows a full-screen splash that scales and fades in the logo over two seconds, then hands off to
 * SliderActivity. If every listed permission is already granted, it starts SliderActivity after
 * three seconds and finishes. Otherwise it requests the permissions with request code 1, and
 * onRequestPermissionsResult either moves on after 2.5 seconds or shows a toast. The companion
 * helpers run the check through PackageManager.checkPermission for the package tied to the calling
 * uid.
 */
package com.valvalio.ui.splash.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.valvalio.R

class SplashScreenActivity : AppCompatActivity() {
        var logo: ImageView? = null
        var tagline: TextView? = null

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.activity_splash_screen)
                // Applies the fade pair to the transition into this activity; the same pair is
                // used again when leaving for SliderActivity.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                logo = findViewById(R.id.splesh3)
                // Each property runs from 0 to 1, so over 2000 ms the logo grows from nothing to
                // full size while going from transparent to opaque.
                val pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
                val pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
                val pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

                val logoAnim = ObjectAnimator.ofPropertyValuesHolder(logo, pvhX, pvhY, pvhAlpha);
                logoAnim.setDuration(2000);
                logoAnim.start();

                val pvhX1 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
                val pvhY1 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
                val pvhAlpha1 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

                val taglineAnim = ObjectAnimator.ofPropertyValuesHolder(tagline, pvhX1, pvhY1, pvhAlpha1);
                taglineAnim.setDuration(2000);
                taglineAnim.start();


                // Every one of the seven permissions must already be granted for the direct path;
                // a single denial sends control to the request branch.
                if (hasPermissions(
                                applicationContext,
                                Manifest.permission.INTERNET,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                ) {


                        // A Handler created on the main thread posts to its looper, so this block
                        // runs on the UI thread 3000 ms later, after the 2000 ms animations have
                        // ended.
                        Handler().postDelayed({
                                startActivity(Intent(this, SliderActivity::class.java))
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                                // finish removes the splash from the back stack, so Back from
                                // SliderActivity does not return here.
                                finish()
                        }, 3000)

                } else {
                        // The user's answer arrives asynchronously in onRequestPermissionsResult
                        // under request code 1.
                        ActivityCompat.requestPermissions(
                                this@SplashScreenActivity,
                                arrayOf(
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.ACCESS_NETWORK_STATE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                ), 1
                        )
                }


        }


        override fun onRequestPermissionsResult(
                requestCode: Int,
                permissions: Array<String>,
                grantResults: IntArray
        ) {
                when (requestCode) {
                        // Only the first result, INTERNET in the requested order, decides. An
                        // empty array, as happens when the request is interrupted, falls to the
                        // denied branch.
                        1
                        ->
                                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                        // Same hand-off as the already-granted path in onCreate,
                                        // but after 2500 ms.
                                        Handler().postDelayed({
                                                startActivity(Intent(this, SliderActivity::class.java))
                                                overridePendingTransition(
                                                        R.anim.fade_in,
                                                        R.anim.fade_out
                                                )
                                                finish()
                                        }, 2500)
                                } else {
                                        Toast.makeText(
                                                this@SplashScreenActivity,
                                                "Permission denied to read your External storage",
                                                Toast.LENGTH_SHORT
                                        ).show()
                                        return
                                }
                }
        }

        companion object {

                /**
                 * Checks every permission without stopping at the first denial and returns true
                 * only if all are granted; an empty list returns true. With seven permissions and
                 * one denied, all seven are still checked and the result is false.
                 */
                fun hasPermissions(
                        context: Context,
                        vararg permissions: String
                ): Boolean {
                        var hasAllPermissions = true
                        for (permission in permissions) {
                                val res = hasPermission(
                                        context,
                                        permission
                                )
                                if (!res) {
                                        hasAllPermissions = false
                                }
                        }
                        return hasAllPermissions
                }

                fun hasPermission(
                        context: Context,
                        permission: String?
                ): Boolean {
                        // Outside an incoming Binder call, Binder.getCallingUid returns this
                        // process's own uid, so the name resolved is normally the app's own.
                        // Either !! throws a NullPointerException if the permission is null or the
                        // uid has no name.
                        val packageManager = context.packageManager
                        val result = packageManager.checkPermission(
                                permission!!,
                                packageManager.getNameForUid(Binder.getCallingUid())!!
                        )
                        return result == PackageManager.PERMISSION_GRANTED
                }
        }
}
