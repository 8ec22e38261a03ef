/*
 * Drives the app end to end under Robolectric through the shared `device` helper, covering a
 * mobile-number change by OTP, the CMS page screens, the contact form, the notification inbox,
 * push-message handling and the recipe-to-cart flow. Most tests start logged in, move through the
 * drawer with menu(), and assert on the current activity's simple class name and on view texts.
 * They then confirm the outcome on the backend through call(), which is overridden here to fail on
 * any response whose result is not "success". Some tests read or change the backend's private
 * state by reflection, for example emptying the seed's broadcast notifications, and that change
 * lasts for the rest of the test. Push tests build MyFirebaseMessagingService directly and read
 * what it posted from the shadow NotificationManager.
 */
package com.valvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.potyvideo.library.AndExoPlayerView;
import com.valvalio.Service.NotificationReceiver;
import com.valvalio.device.Device;
import com.valvalio.ui.splash.activity.HomeActivity;
import com.valvalio.ui.splash.activity.MyFirebaseMessagingService;
import com.valvalio.ui.splash.activity.TermsConditionActivity;
import com.valvalio.util.LocalConstant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J30-J35: mobile change, CMS pages, contact, notifications inbox, push notifications, recipes. */
public class MiscJobsTest extends AppTestBase {

    /**
     * A valid ten-digit number that differs from KNOWN_MOBILE, so the edit screen does not refuse
     * it with "Same Number".
     */
    private static final String NEW_MOBILE = "9123456780";

    // ---------------------------------------------------------------- J30

    @Test
    public void j30_mobileChangedThroughOnDeviceOtp() throws Exception {
        startLoggedIn();
        menu("nav_profile");
        device.tap("iv_mobEdit");
        assertEquals("MobileEditActivity", screen());
        assertEquals(KNOWN_MOBILE, device.text("et_mobile"));
        // A valid, different number moves straight to the OTP screen, and the server records a
        // code texted to that number.
        device.type("et_mobile", NEW_MOBILE).tap("btn_add");
        assertEquals("OtpScreenActivity1", screen());

        // Tapping with no digits entered gives the invalid-OTP toast before any code is compared.
        device.tap("sign_in_btn");
        assertEquals("Please enter valid otp number.", device.lastToast());
        // The real code is read from what the server texted, so the test does not depend on a
        // fixed OTP.
        String code = device.sms(NEW_MOBILE);
        // Picks a wrong code that always differs from the real one: if the texted code is 1111 it
        // types 2222, otherwise it types 1111.
        typeOtp(code.equals("1111") ? "2222" : "1111").tap("sign_in_btn");
        assertEquals("Wrong OTP Number", device.lastToast());
        assertEquals("OtpScreenActivity1", screen());

        typeOtp(code).tap("sign_in_btn");
        // The correct code leads to a second edit screen with the new number prefilled, and the
        // change is saved only from its btn_add.
        assertEquals("MobileEditActivity1", screen());
        assertEquals(NEW_MOBILE, device.text("et_mobile"));
        // The 1000 ms wait lets the save request finish and the profile screen open before the
        // checks below.
        device.tap("btn_add").waitMs(1000);

        assertEquals("ProfileActivity", screen());
        assertEquals(NEW_MOBILE, device.text("profile_mobile"));
        // The new number must appear in all three places: the profile screen, the locally stored
        // user mobile and the server's profile.
        assertEquals(NEW_MOBILE, LocalConstant.getInstance(RuntimeEnvironment.getApplication()).getUserMobile());
        assertEquals(NEW_MOBILE, call("my_profile", "userID", KNOWN_ID).getJSONObject("profile").getString("mobile"));
    }

    /** The first screen refuses a short number (no code texted) and the user's own number. */
    @Test
    public void j30_shortOrOwnNumberGetsNoOtpScreen() {
        startLoggedIn();
        menu("nav_profile");
        device.tap("iv_mobEdit");
        // Five digits fail the length check, so the field shows an error and no OTP is requested.
        device.type("et_mobile", "91234").tap("btn_add");
        assertEquals("Enter Valid Mobile", String.valueOf(device.<EditText>view("et_mobile").getError()));
        assertNull(device.server().lastOtp("91234"));
        device.type("et_mobile", KNOWN_MOBILE).tap("btn_add");
        assertEquals("Same Number", device.lastToast());
        assertEquals("MobileEditActivity", screen());
    }

    // ---------------------------------------------------------------- J31

    @Test
    public void j31_cmsPagesShowTheServersPageOfEachType() throws Exception {
        startLoggedIn();
        // Each row holds the drawer item id, the cms_pages type sent to the server and the
        // expected toolbar title.
        String[][] pages = {{"nav_about", "about_us", "About Us"}, {"nav_terms", "terms_condition", "Term & Condition"},
                {"nav_privacy", "privacy_policy", "Privacy Policy"}};
        for (String[] p : pages) {
            menu(p[0]);
            assertEquals("AboutUsActivity", screen());
            assertEquals(p[2], device.text("toolbar_name"));
            // The page text is compared after markup is stripped and both sides are trimmed, so
            // only the visible text must match.
            assertEquals(page(p[1]), device.text("tv_detail").trim());
            // Going back returns to HomeActivity, where the next menu() call can open the drawer
            // again.
            device.back();
        }
        // TermsConditionActivity is declared but nothing in the app starts it: opened with the
        // intent its onCreate reads.
        device.open(new Intent(device.current(), TermsConditionActivity.class).putExtra("type", "terms_condition"));
        assertEquals("TermsConditionActivity", screen());
        // This screen's toolbar title is "Terms & Condition", which differs from the drawer
        // route's "Term & Condition" checked above.
        assertEquals("Terms & Condition", device.text("toolbar_name"));
        assertEquals(page("terms_condition"), device.text("tv_detail").trim());
    }

    // ---------------------------------------------------------------- J32

    @Test
    public void j32_contactMessageSentAndBackHome() {
        startLoggedIn();
        menu("nav_contact");
        // The form comes prefilled with the logged-in user's name and mobile, so only the email
        // and message are typed.
        assertEquals("Asha Verma", device.text("et_name"));
        assertEquals(KNOWN_MOBILE, device.text("et_mob"));
        device.type("et_email", "asha@example.com").type("et_msg", "My order came late").tap("btn_sub");

        assertEquals("HomeActivity", screen());
        // The ticket number is 1 because this is the first contact message the backend stores in
        // this test.
        assertEquals("Thanks Asha Verma, we received your message (ticket #1)", device.lastToast());
        List<Map<String, String>> sent = contactMessages();
        assertEquals(1, sent.size());
        assertEquals("My order came late", sent.get(0).get("message"));
        assertEquals("asha@example.com", sent.get(0).get("email"));
    }

    /** Each check in order stops the send at its own field, with its R.string.err_msg_* text. */
    @Test
    public void j32_eachValidationMessageStopsTheSend() {
        startLoggedIn();
        menu("nav_contact");
        Context c = device.current();
        // A name made only of a space counts as empty, and the check stops at the name field.
        device.type("et_name", " ").tap("btn_sub");
        assertEquals(c.getString(R.string.err_msg_name), error("input_layout_name"));

        // Once the name is valid its error clears, and an address with no dot after the @ is
        // refused next.
        device.type("et_name", "Asha").type("et_email", "asha@example").tap("btn_sub");
        assertNull(error("input_layout_name"));
        assertEquals(c.getString(R.string.err_msg_email), error("input_layout_email"));

        // Nine digits fail the mobile check, which runs only after the email passes.
        device.type("et_email", "asha@example.com").type("et_mob", "987654321").tap("btn_sub");
        assertEquals(c.getString(R.string.err_msg_mob), error("input_layout_mobile"));

        // The message field, left empty, is the last check, and the form stays open.
        device.type("et_mob", KNOWN_MOBILE).tap("btn_sub");
        assertEquals(c.getString(R.string.err_msg_msg), error("input_layout_msg"));
        assertEquals("ContactUsActivity", screen());
        // No check let a message through, so the backend holds none.
        assertTrue(contactMessages().isEmpty());
    }

    // ---------------------------------------------------------------- J33

    @Test
    public void j33_notificationsListedAndEmptyViewWhenNone() throws Exception {
        startLoggedIn();
        menu("nav_notifications");
        assertEquals("NotificationListActivity", screen());
        // The server's list for the same user sets the expected row count and the first row's
        // title.
        JSONArray notes = call("list_notification", "userID", KNOWN_ID).getJSONArray("notifications");
        RecyclerView list = device.view("recycle_notification");
        assertEquals(notes.length(), list.getAdapter().getItemCount());
        assertEquals(notes.getJSONObject(0).getString("title"),
                ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        // The empty-inbox text is hidden while the list has rows.
        assertEquals(View.GONE, device.current().findViewById(R.id.txt_notification).getVisibility());

        // A user with nothing in the inbox: the broadcast notifications of the seed removed.
        JsonArray broadcast = ((JsonObject) ReflectionHelpers.getField(state(), "seed")).getAsJsonArray("notifications");
        while (broadcast.size() > 0) {
            broadcast.remove(0);
        }
        // Leaving and reopening the inbox sends a new request, which now sees the emptied seed.
        device.tap("img_back");
        menu("nav_notifications");
        // In the empty state the text and image are shown and the list is hidden.
        assertEquals(View.VISIBLE, device.current().findViewById(R.id.txt_notification).getVisibility());
        assertEquals(View.VISIBLE, device.current().findViewById(R.id.notification_img).getVisibility());
        assertEquals(View.GONE, device.current().findViewById(R.id.recycle_notification).getVisibility());
    }

    /** An HTTP error status or no connection closes the loader with the app's message. */
    @Test
    public void j33_failedRequestClosesTheLoader() {
        startLoggedIn();
        // A path the server does not serve makes the request end with an HTTP error status.
        backendPath("nowhere/");
        menu("nav_notifications");
        assertEquals("NotificationListActivity", screen());
        assertEquals("No Internet Connection Available", device.lastToast());
        // No dialog is left open, showing the loader was dismissed on failure.
        assertTrue(device.dialogs().isEmpty());

        // Restores the working path, then stops the server so the next request fails with no
        // connection instead.
        backendPath("webservice/");
        device.tap("img_back");
        device.server().stop();
        // Counting toasts first makes the +1 check prove that a new toast appeared rather than the
        // earlier one.
        int toasts = device.toasts().size();
        menu("nav_notifications");
        assertEquals("NotificationListActivity", screen());
        assertEquals(toasts + 1, device.toasts().size());
        assertEquals("No Internet Connection Available", device.lastToast());
        assertTrue(device.dialogs().isEmpty());
    }

    // ---------------------------------------------------------------- J34

    @Test
    public void j34_dataMessagePostsNotificationThatOpensHome() {
        startLoggedIn();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A new FCM token is stored in LocalConstant, where the app reads it back.
        service.onNewToken("fcm-token-42");
        assertEquals("fcm-token-42", LocalConstant.getInstance(RuntimeEnvironment.getApplication()).getToken());

        // A data-only message: the type, title and body all arrive as data keys.
        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("notification_type", "chat_notification")
                .addData("title", "Order shipped")
                .addData("body", "Your order is on its way")
                .build());
        Notification n = onlyNotification();
        assertEquals("Order shipped", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your order is on its way", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification must name a channel that exists on the manager, or it would not show on
        // Android O and above.
        assertNotNull("posted to a channel that exists", manager().getNotificationChannel(n.getChannelId()));
        // Reads the Intent wrapped in the notification's PendingIntent, which is what a tap would
        // start.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());

        // The tap: HomeActivity comes forward and opens the inbox.
        device.open(open);
        assertEquals("NotificationListActivity", screen());
        // HomeActivity sits directly under the inbox, so the tap opened home first and the inbox
        // over it.
        assertEquals("HomeActivity", device.stack().get(device.stack().size() - 2).getClass().getSimpleName());
    }

    /** Only chat notifications post; a notification payload posts through its own branch. */
    @Test
    public void j34_notificationPayloadPostsAndOtherTypesDoNot() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A type other than chat_notification is dropped, and nothing is posted.
        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("notification_type", "order_update").addData("title", "Order").addData("body", "x").build());
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());

        // A notification payload (gcm.n.* keys) with the type in its data, no data title.
        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("notification_type", "chat_notification")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Flash sale").addData("gcm.n.body", "20% off fruits")
                .build());
        // With gcm.n.e set to "1" the message carries a notification payload, and the title comes
        // from gcm.n.title because there is no data title.
        Notification n = onlyNotification();
        assertEquals("Flash sale", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // That branch tags its open Intent with type "noti".
        assertEquals("noti", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("type"));
    }

    /** A chat data message on a phone below Android O (no channels there) still posts its notification. */
    @Test
    public void j34_chatMessagePostsBelowAndroidO() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The real SDK level is saved so it can be put back.
        int sdk = Build.VERSION.SDK_INT;
        // Forces API 25, below O, so the path that creates no channel is taken.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                    .addData("notification_type", "chat_notification")
                    .addData("title", "Order shipped").addData("body", "Your order is on its way").build());
        } finally {
            // Restored in finally so later tests see the real level even if the call throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("Order shipped", onlyNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** The receiver's broadcast of a notification's title and body goes to this app alone. */
    @Test
    public void j34_receiverBroadcastStaysInTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        // The receiver is given only title and body extras.
        new NotificationReceiver().onReceive(app, new Intent().putExtra("title", "Order shipped").putExtra("body", "On its way"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The receiver's broadcast is the most recent one sent.
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("Order shipped", broadcast.getStringExtra("title"));
        // The broadcast is addressed to the app's own package, so only this app can receive it.
        assertEquals(app.getPackageName(), broadcast.getPackage());
    }

    // ---------------------------------------------------------------- J35

    @Test
    public void j35_recipeListedShownAndItsItemsAddedToCart() throws Exception {
        startLoggedIn();
        menu("nav_recipes");
        assertEquals("RecipyHomeActivity", screen());
        JSONArray recipes = call("get_recipe", "userID", KNOWN_ID).getJSONArray("recipe_cart");
        RecyclerView list = device.view("recyclerview");
        assertEquals(recipes.length(), list.getAdapter().getItemCount());

        // Opens the first recipe, the one whose data is checked below.
        device.item("recyclerview", 0);
        assertEquals("RecipyDetailActivity", screen());
        JSONObject recipe = recipes.getJSONObject(0);
        assertEquals(recipe.getString("name"), device.text("product_name"));
        AndExoPlayerView player = device.view("andExoPlayerView");
        // The player's source is the recipe's video_url, and playback has started.
        assertEquals(recipe.getString("video_url"), player.getSource());
        assertTrue(player.isPlaying());

        device.tap("add_to_cart");
        assertEquals("Items successfully added to your cart", device.lastToast());
        // The 3000 ms wait covers the step from the toast to the cart screen.
        device.waitMs(3000);
        assertEquals("CartListActivity", screen());
        // Every product of the recipe lands in the cart once, in the recipe's order.
        assertEquals(items(recipe), cart());
    }

    /** A product row deleted on the detail screen is left out; the last row cannot be deleted. */
    @Test
    public void j35_deletedRowsAreNotAdded() throws Exception {
        startLoggedIn();
        menu("nav_recipes");
        JSONObject recipe = call("get_recipe", "userID", KNOWN_ID).getJSONArray("recipe_cart").getJSONObject(0);
        device.item("recyclerview", 0);
        RecyclerView rows = device.view("recyclerview");
        int count = rows.getAdapter().getItemCount();
        // Deletes row 0 count-1 times. For products A, B and C this leaves B and C, then only C.
        for (int i = 1; i < count; i++) {
            device.item("recyclerview", 0, "delete");
        }
        // One more delete on the single remaining row is refused, and the count stays 1.
        device.item("recyclerview", 0, "delete");
        assertEquals(1, rows.getAdapter().getItemCount());

        device.tap("add_to_cart");
        device.waitMs(3000);
        List<String> expected = items(recipe);
        // Only the recipe's last product is expected, since the deletes always removed the first
        // row. In the A, B, C example the cart is [C].
        assertEquals(expected.subList(expected.size() - 1, expected.size()), cart());
    }

    // ---------------------------------------------------------------- helpers

    private String screen() {
        return device.current().getClass().getSimpleName();
    }

    /** Opens the drawer on HomeActivity and taps one of its items. */
    private void menu(String item) {
        // The 500 ms wait lets the drawer close and the chosen screen open.
        device.tap("Menu").tap(item).waitMs(500);
    }

    private Device typeOtp(String code) {
        // Types one character into each of edt1 to edt4, so the code must have at least four
        // characters or substring throws.
        for (int i = 0; i < 4; i++) {
            device.type("edt" + (i + 1), code.substring(i, i + 1));
        }
        return device;
    }

    private String error(String layoutId) {
        CharSequence e = device.<TextInputLayout>view(layoutId).getError();
        // Returns null when no error is shown, so tests can assertNull on a field that passed.
        return e == null ? null : e.toString();
    }

    /** The page text as the server sends it, without its markup. */
    private String page(String type) throws Exception {
        // Html.fromHtml drops the page markup, and trim removes the whitespace left around it.
        return Html.fromHtml(call("cms_pages", "type", type).getString("data")).toString().trim();
    }

    private static List<String> items(JSONObject recipe) throws Exception {
        List<String> out = new ArrayList<>();
        JSONArray products = recipe.getJSONArray("product_json");
        for (int i = 0; i < products.length(); i++) {
            // Each entry reads productID:variant_id followed by x1, because the recipe adds each
            // product with quantity 1.
            out.add(products.getJSONObject(i).getString("productID") + ":" + products.getJSONObject(i).getString("variant_id") + "x1");
        }
        return out;
    }

    /** The server's cart of the seed user: productID:variantID x qty. */
    private List<String> cart() throws Exception {
        List<String> out = new ArrayList<>();
        JSONArray products = call("list_user_cart", "userID", KNOWN_ID).getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            // The cart uses different key names (product_id, variantID) but builds the same
            // format, with qty as the server stores it.
            out.add(p.getString("product_id") + ":" + p.getString("variantID") + "x" + p.getString("qty"));
        }
        return out;
    }

    private NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification onlyNotification() {
        List<Notification> all = shadowOf(manager()).getAllNotifications();
        // Fails unless exactly one notification was posted, then returns it.
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** The backend stand-in's state object (package-private there), for what its API doesn't list. */
    private Object state() {
        // The backend's state is held in its field named "st".
        return ReflectionHelpers.getField(device.server(), "st");
    }

    private List<Map<String, String>> contactMessages() {
        // Each stored message is a map of field names such as message and email.
        return ReflectionHelpers.getField(state(), "contactMessages");
    }

    /** Every request these tests make to the backend must succeed. */
    @Override
    protected JSONObject call(String service, String... kv) throws Exception {
        JSONObject o = super.call(service, kv);
        // The whole response is used as the failure message, so a refused request shows the
        // server's reply.
        assertEquals(o.toString(), "success", o.getString("result"));
        return o;
    }
}
