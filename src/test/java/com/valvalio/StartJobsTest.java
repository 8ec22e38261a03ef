package com.valvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvalio.ui.splash.activity.CheckPermission;
import com.valvalio.ui.splash.activity.HomeActivity;
import com.valvalio.ui.splash.activity.LoginActivity;
import com.valvalio.ui.splash.activity.OtpScreenActivity;
import com.valvalio.ui.splash.activity.ReferalActivity;
import com.valvalio.ui.splash.activity.SelectCityActivity;
import com.valvalio.ui.splash.activity.SignUpActivity;
import com.valvalio.ui.splash.activity.SliderActivity;
import com.valvalio.ui.splash.activity.SplashScreenActivity;
import com.valvalio.ui.splash.activity.TermsConditionActivity;
import com.valvalio.util.LocalConstant;
import com.valvalio.util.PrefManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J1-J6: splash and slides, OTP login, sign-up, Google sign-in, referral code, city choice. */
public class StartJobsTest extends AppTestBase {

    private static final String NEW_MOBILE = "9123456789";

    private LocalConstant lc() {
        return LocalConstant.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Fresh install from the launcher: splash, skip the slides, the login screen. */
    private void toLogin() {
        start();
        device.waitMs(3000);
        device.tap("skip");
        assertTrue(device.current() instanceof LoginActivity);
    }

    private void typeOtp(String code) {
        for (int i = 0; i < 4; i++) {
            device.type("edt" + (i + 1), code.substring(i, i + 1));
        }
        device.tap("sign_in_btn");
    }

    /** J1: permissions asked and granted, slides on the first launch only, then the login screen. */
    @Test
    public void firstLaunchShowsSlidesOnceThenLogin() {
        start();
        assertTrue(device.current() instanceof SplashScreenActivity);
        assertEquals(PackageManager.PERMISSION_GRANTED,
                RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA));
        // the splash moves on 2500 ms after the permission answer
        device.waitMs(2000);
        assertTrue(device.current() instanceof SplashScreenActivity);
        device.waitMs(1000);
        assertTrue(device.current() instanceof SliderActivity);
        device.tap("ll_continue3").tap("ll_continue3");
        assertTrue(device.current() instanceof SliderActivity);
        device.tap("ll_continue3");
        // WelcomeActivity routes a logged-out user to login and clears the task
        assertTrue(device.current() instanceof LoginActivity);
        assertEquals(1, device.stack().size());
        assertFalse(new PrefManager(RuntimeEnvironment.getApplication()).isFirstTimeLaunch());

        // The next launch goes past the slides on its own (the logged-in branch: startLoggedIn, J6)
        device.close();
        start();
        device.waitMs(3000);
        assertTrue(device.current() instanceof LoginActivity);
        assertEquals(1, device.stack().size());
    }

    /**
     * J1: the splash finishes when it moves on (after asking for permissions, and with them already
     * granted), so back from the slides leaves the app; the permission gate goes on to the splash.
     */
    @Test
    public void splashFinishesWhenItMovesOn() {
        start();
        device.waitMs(3000);
        assertTrue(device.current() instanceof SliderActivity);
        assertEquals(1, device.stack().size());
        device.restart().waitMs(3000);
        assertTrue(device.current() instanceof SliderActivity);
        assertEquals(1, device.stack().size());

        device.open(new Intent(RuntimeEnvironment.getApplication(), CheckPermission.class));
        assertTrue(device.current() instanceof SplashScreenActivity);
    }

    /** J2 and the login screen's messages, the terms link, the OTP screen's empty and wrong codes. */
    @Test
    public void knownMobileLogsInWithOtp() {
        toLogin();
        device.tap("terms_click");
        assertTrue(device.current() instanceof TermsConditionActivity);
        assertTrue(device.text("tv_detail").contains("Orders can be cancelled"));
        device.back();
        assertTrue(device.current() instanceof LoginActivity);

        device.tap("sign_in_btn");
        assertNotNull(device.view("tv_mobile_empty"));
        device.type("mobile", "98765").tap("sign_in_btn");
        assertNotNull(device.view("tv_mobile_valid"));
        assertNull(device.view("tv_mobile_empty"));
        assertTrue(device.current() instanceof LoginActivity);
        assertNull(device.server().lastOtp("98765"));

        device.type("mobile", KNOWN_MOBILE).tap("sign_in_btn");
        assertTrue(device.current() instanceof OtpScreenActivity);
        String otp = device.server().lastOtp(KNOWN_MOBILE);
        device.tap("sign_in_btn");
        assertEquals("Please enter valid otp number.", device.lastToast());
        typeOtp(otp.equals("1111") ? "2222" : "1111");
        assertEquals("Invalid OTP, please try again", device.lastToast());
        assertTrue(device.current() instanceof OtpScreenActivity);

        typeOtp(otp);
        assertTrue(device.current() instanceof HomeActivity);
        assertEquals(1, device.stack().size());
        assertEquals("1", lc().getIsLogin());
        assertEquals(KNOWN_ID, lc().getUserId());
        assertEquals("Asha Verma", lc().getUserName());
    }

    /** J3: a new mobile verifies its OTP, signs up (the empty-name message first), lands on home. */
    @Test
    public void newMobileSignsUp() throws Exception {
        toLogin();
        device.type("mobile", NEW_MOBILE).tap("sign_in_btn");
        typeOtp(device.server().lastOtp(NEW_MOBILE));
        assertTrue(device.current() instanceof SignUpActivity);

        device.tap("sign_in_btn");
        assertNotNull(device.view("tv_first_error"));
        assertTrue(device.current() instanceof SignUpActivity);

        device.type("name_textView", "Ravi Kumar").type("email_layout", "ravi@example.com").tap("sign_in_btn");
        assertTrue(device.stack().get(0) instanceof HomeActivity);
        // The progress dialog is closed with the answer, not left on the finished sign-up screen
        assertTrue(device.leakedWindows().toString(), device.leakedWindows().isEmpty());
        assertEquals("1", lc().getIsLogin());
        assertEquals("Ravi Kumar", lc().getUserName());
        assertEquals(NEW_MOBILE, lc().getUserMobile());
        JSONObject profile = call("my_profile", "userID", lc().getUserId()).getJSONObject("profile");
        assertEquals("Ravi Kumar", profile.getString("name"));
        assertEquals(NEW_MOBILE, profile.getString("mobile"));
        assertEquals("ravi@example.com", profile.getString("email"));
    }

    /** J4: the gmail card asks Google for an account; social_login signs the known user in. */
    @Test
    public void googleAccountSignsIn() {
        toLogin();
        device.tap("ggl");
        device.account("asha@example.com", "Asha Verma");
        assertTrue(device.current() instanceof HomeActivity);
        assertEquals(1, device.stack().size());
        assertEquals(KNOWN_ID, lc().getUserId());
        assertEquals(KNOWN_MOBILE, lc().getUserMobile());
        assertEquals("1", lc().getIsSocialLogin());

        // The next start goes to home, past the login screen
        device.restart().waitMs(3000);
        assertTrue(device.current() instanceof HomeActivity);
    }

    /** J4 and J3 answered with an HTTP error status: the progress dialog closes with the app's message. */
    @Test
    public void httpErrorsOnSignInAndSignUpCloseTheProgressDialog() {
        toLogin();
        backendPath("nowhere/");
        device.tap("ggl");
        device.account("asha@example.com", "Asha Verma");
        assertEquals("No Internet Connection Available", device.lastToast());
        assertTrue(device.dialogs().isEmpty());
        assertTrue(device.current() instanceof LoginActivity);

        backendPath("webservice/");
        device.type("mobile", NEW_MOBILE).tap("sign_in_btn");
        typeOtp(device.server().lastOtp(NEW_MOBILE));
        assertTrue(device.current() instanceof SignUpActivity);
        backendPath("nowhere/");
        device.type("name_textView", "Ravi Kumar").tap("sign_in_btn");
        assertEquals("No Internet Connection Available", device.lastToast());
        assertTrue(device.dialogs().isEmpty());
        assertTrue(device.current() instanceof SignUpActivity);
    }

    /** J5: a new Google user is offered the referral screen: empty and unknown codes, then ASHA101. */
    @Test
    public void newUserAppliesReferralCode() throws Exception {
        toLogin();
        device.tap("ggl");
        device.account("neha@example.com", "Neha Singh");
        assertTrue(device.current() instanceof ReferalActivity);
        String userId = lc().getUserId();

        device.tap("submit");
        assertEquals("Please enter your referral code", device.lastToast());
        device.type("edit_referral", "NOPE99").tap("submit");
        assertEquals("Invalid referral code", device.lastToast());
        assertTrue(device.current() instanceof ReferalActivity);
        assertEquals("1", lc().getIsReferal());
        assertEquals(0.0, Double.parseDouble(call("wallet_history", "userID", userId).getString("wallet")), 0.001);

        device.type("edit_referral", "ASHA101").tap("submit");
        assertTrue(device.current() instanceof HomeActivity);
        assertEquals("0", lc().getIsReferal());
        assertEquals(50.0, Double.parseDouble(call("wallet_history", "userID", userId).getString("wallet")), 0.001);
        assertEquals(150.0, Double.parseDouble(call("wallet_history", "userID", KNOWN_ID).getString("wallet")), 0.001);
    }

    /** J6 (and J1's logged-in route to home): the drawer's city choice, stored, back to home. */
    @Test
    public void chosenCityIsStored() {
        startLoggedIn();
        assertTrue(device.current() instanceof HomeActivity);
        device.tap("Menu").tap("Choose City");
        assertTrue(device.current() instanceof SelectCityActivity);
        assertEquals(3, device.<Spinner>view("spinner_city_list").getCount());
        device.item("spinner_city_list", 1);
        assertEquals("2", lc().getCityID());
        assertEquals("Ajmer", lc().getCityName());
        device.tap("submit_btn");
        assertTrue(device.current() instanceof HomeActivity);
        assertFalse(device.stack().stream().anyMatch(a -> a instanceof SelectCityActivity));
    }

    /** J6 with no city served: the screen stays, its list empty, and Submit still goes home. */
    @Test
    public void emptyCityListLeavesTheChoiceEmpty() {
        startLoggedIn();
        JsonObject seed = ReflectionHelpers.getField(ReflectionHelpers.getField(device.server(), "st"), "seed");
        seed.add("cities", new JsonArray());
        device.tap("Menu").tap("Choose City");
        assertTrue(device.current() instanceof SelectCityActivity);
        assertEquals(0, device.<Spinner>view("spinner_city_list").getCount());
        device.tap("submit_btn");
        assertTrue(device.current() instanceof HomeActivity);
    }
}
