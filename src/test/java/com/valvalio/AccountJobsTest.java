/*
 * Drives the running app under Robolectric against the test server through the inherited device
 * helper, covering orders, past orders, wallet top-up, profile, photo, and name, email and mobile
 * changes. Each test logs in as the seed user, opens a screen from the menu and acts on its views.
 * It then checks both what the screen shows and what the server now holds, the latter by calling
 * endpoints directly with call. placeOrder seeds an order through the API; rowText, itemStatus and
 * shownImage read results, and lastStarted drains started activities so intent checks see only new
 * ones.
 */
package com.valvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.ui.splash.activity.EmailNameEditActivity;
import com.valvalio.ui.splash.activity.HomeActivity;
import com.valvalio.ui.splash.activity.OrderActivity;
import com.valvalio.ui.splash.activity.ProfileActivity;
import com.valvalio.ui.splash.activity.WalletActivity;
import com.valvalio.ui.splash.activity.WalletHistoryActivity;
import com.valvalio.util.LocalConstant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/** J24-J29: orders, past orders, wallet, profile, profile photo, name / email / mobile edit. */
public class AccountJobsTest extends AppTestBase {

    /**
     * A second number for the mobile change, distinct from KNOWN_MOBILE so the stored number
     * visibly changes and its OTP can be read with device.sms.
     */
    private static final String NEW_MOBILE = "9123456780";

    /** An earlier cash order of the seed user: 2 x Banana Robusta (30) and 1 x Toned Milk (25). */
    private String placeOrder() throws Exception {
        // place_order takes an addressID, so an address is added first and its id passed on.
        String address = call("add_user_location", "userID", KNOWN_ID, "contact_person_name", "Asha Verma",
                "contact_person_mobile", KNOWN_MOBILE, "flat_no", "12", "pincode", "302001").getString("addressID");
        // Items go as a JSON array string: variant 1001 twice and 1007 once. The delivery date is
        // today's in dd-MM-yyyy, and cod with a zero wallet amount leaves the wallet untouched.
        JSONObject placed = call("place_order", "userID", KNOWN_ID, "addressID", address,
                "items", "[{\"productID\":\"101\",\"variant_id\":\"1001\",\"qty\":\"2\"},"
                        + "{\"productID\":\"105\",\"variant_id\":\"1007\",\"qty\":\"1\"}]",
                "delivery_date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                "delivery_slot", "07:00 PM - 09:00 PM", "payment_method", "cod", "wallet_amount", "0");
        // The whole answer is the failure message, so a rejected order shows why.
        assertEquals(placed.toString(), "success", placed.getString("result"));
        return placed.getString("orderID");
    }

    /**
     * Opens the navigation menu, then taps the entry whose text is title.
     */
    private void openFromMenu(String title) {
        device.tap("Menu").tapText(title);
    }

    /** The text of view childId in row pos of the list listId. */
    private String rowText(String listId, int pos, int childId) {
        RecyclerView rv = device.view(listId);
        // Null for a row that has not been laid out, hence the assert naming the position.
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos + " in #" + listId, vh);
        View v = vh.itemView.findViewById(childId);
        // A hidden child (GONE or INVISIBLE) reads as null, which lets tests assert that a view is
        // not shown; a visible child that is not a TextView fails the cast.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    /**
     * Reads the status straight from order_detail, so the check does not depend on what the screen
     * shows.
     */
    private String itemStatus(String orderId, int index) throws Exception {
        return call("order_detail", "userID", KNOWN_ID, "orderID", orderId)
                .getJSONArray("ordered_products").getJSONObject(index).getString("status");
    }

    /** The drawable of ImageView #id once Glide, decoding on its own threads, has set one (10 s at most). */
    private Object shownImage(String id) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s. The sleep gives Glide's threads real time, and
        // waitMs lets the main looper run the callback that sets the drawable; returns null if
        // none arrived.
        for (int i = 0; i < 200 && ((ImageView) device.view(id)).getDrawable() == null; i++) {
            Thread.sleep(50);
            device.waitMs(50);
        }
        return ((ImageView) device.view(id)).getDrawable();
    }

    private static CharSequence error(EditText e) {
        return e.getError();
    }

    /** The intent of the last activity the app started, whoever answered it. */
    private Intent lastStarted() {
        Intent last = null;
        Intent next;
        // Keeps only the most recent intent; returns null when nothing was started since the last
        // drain.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    @Test
    public void ordersListDetailAndItemCancel() throws Exception {
        startLoggedIn();
        openFromMenu("My Orders");
        // With no orders yet, the empty message stands in place of the list.
        assertEquals("No orders found", device.text("noOrderFound"));
        assertNull(device.view("recycler_view"));
        device.back();

        // The order is placed through the API, and the screen is reopened so it loads again.
        String orderId = placeOrder();
        openFromMenu("My Orders");
        assertNull(device.view("noOrderFound"));
        assertEquals(1, ((RecyclerView) device.view("recycler_view")).getAdapter().getItemCount());
        assertEquals("Order ID : " + orderId, rowText("recycler_view", 0, R.id.order_id));
        // Only the number is shown, without a currency sign.
        assertEquals("115", rowText("recycler_view", 0, R.id.mFinalAmtTV));

        // View details opens one row per ordered product; "30 X 2" is the first item's unit price
        // times its quantity.
        device.item("recycler_view", 0, "button_view_details");
        assertTrue(device.current() instanceof OrderActivity);
        assertEquals("Banana Robusta", rowText("recycler_view", 0, R.id.itemname));
        assertEquals("30 X 2", rowText("recycler_view", 0, R.id.pro_amount1));
        assertEquals("Placed", rowText("recycler_view", 0, R.id.status));
        assertEquals("Confirmed", rowText("recycler_view", 0, R.id.confirm));

        // the confirmation's own "Cancel" button sends nothing
        device.item("recycler_view", 0, "cancel");
        // Tapping cancel only asks first; button2 is the dialog's negative button.
        assertEquals("Are you sure that you want to Cancel Order ?", device.text("message"));
        device.tap("button2");
        // The dialog is gone and the server still has the item as PLACED.
        assertTrue(device.dialogs().isEmpty());
        assertEquals("PLACED", itemStatus(orderId, 0));

        // Confirming cancels only item 0; item 1 keeps PLACED on the server.
        device.item("recycler_view", 0, "cancel").tapText("OK");
        assertEquals("CANCEL", itemStatus(orderId, 0));
        assertEquals("PLACED", itemStatus(orderId, 1));
        assertEquals("Cancel", rowText("recycler_view", 0, R.id.status));
        assertEquals("Cancel", rowText("recycler_view", 0, R.id.confirm));
        // The cancelled row hides its cancel and out-for-delivery views, while row 1 still offers
        // Cancel.
        assertNull("no cancel button on a cancelled item", rowText("recycler_view", 0, R.id.cancel));
        assertNull(rowText("recycler_view", 0, R.id.out_delivery));
        assertEquals("Cancel", rowText("recycler_view", 1, R.id.cancel));
    }

    /** J24: with the server out of reach, My Orders says so and drops its placeholder list. */
    @Test
    public void ordersListOutOfReachSaysSo() {
        startLoggedIn();
        // Stopping the server before opening makes the list request fail.
        device.server().stop();
        openFromMenu("My Orders");
        assertEquals("No Internet Connection Available", device.lastToast());
        // The loading placeholder is removed on failure, not left in place.
        assertNull(device.view("shimmer_recycler_view"));
    }

    @Test
    public void pastOrdersListProductsOrderedBeforeAddableAgain() throws Exception {
        startLoggedIn();
        // One order of two products gives two past-order rows, in the order the items were placed.
        placeOrder();
        openFromMenu("Past Orders");
        assertEquals("Past order List", device.text("title_name"));
        assertEquals(2, ((RecyclerView) device.view("recyclerview")).getAdapter().getItemCount());
        assertEquals("Banana Robusta", rowText("recyclerview", 0, R.id.itemCategory));
        assertEquals("Toned Milk", rowText("recyclerview", 1, R.id.itemCategory));

        // Adding from a row puts one unit of that product in the server cart and sets the cart
        // badge to 1.
        device.item("recyclerview", 0, "addcartButton");
        JSONArray cart = call("list_user_cart", "userID", KNOWN_ID).getJSONArray("products");
        assertEquals(1, cart.length());
        assertEquals("101", cart.getJSONObject(0).getString("product_id"));
        assertEquals("1", cart.getJSONObject(0).getString("qty"));
        assertEquals("1", device.text("mCartCount"));
    }

    @Test
    public void walletBalanceHistoryAndTopUp() throws Exception {
        startLoggedIn();
        openFromMenu("Wallet");
        // Wallet opens the history screen first, showing the seed balance of 100 and no
        // transactions.
        assertTrue(device.current() instanceof WalletHistoryActivity);
        assertEquals("₹ 100", device.text("amount"));
        assertEquals(0, ((RecyclerView) device.view("recyclerview")).getAdapter().getItemCount());

        device.tap("wallet_history");
        assertEquals("Total Wallet balance ₹ 100", device.text("balence"));
        // Counting toasts before tapping shows that an empty or zero amount starts nothing and
        // says nothing.
        int toasts = device.toasts().size();
        device.tap("pay");
        assertEquals("an empty amount opens no checkout", toasts, device.toasts().size());
        device.type("edit_amount", "0").tap("pay");
        assertEquals("nor does a zero amount", toasts, device.toasts().size());
        // The quick-amount buttons replace the box's text rather than add to it: 200, then 500,
        // then 400 leaves 400.
        device.tap("add_200");
        assertEquals("200", device.text("edit_amount"));
        device.tap("add_500");
        assertEquals("500", device.text("edit_amount"));
        device.tap("add_400");
        assertEquals("400", device.text("edit_amount"));

        // the device's checkout answers unpaid: the failure message, nothing credited
        device.tap("pay");
        // The failure toast starts with code 0 and carries the checkout's reason; the server
        // balance stays 100.
        assertTrue(device.lastToast(), device.lastToast().startsWith("Payment failed: 0 "));
        assertTrue(device.lastToast().contains("Payment processing cancelled by user"));
        assertEquals("100", call("wallet_history", "userID", KNOWN_ID).getString("wallet"));

        // this test answers paid, as Razorpay's checkout tells its listener
        ((WalletActivity) device.current()).onPaymentSuccess("pay_TEST400");
        // settle lets the credit request finish: 100 + 400 = 500 on screen, and the amount box is
        // cleared for the next top-up.
        device.settle();
        assertEquals("Rs 400 added to your wallet", device.lastToast());
        assertEquals("Total Wallet balance ₹ 500", device.text("balence"));
        assertEquals("", device.text("edit_amount"));

        // Leaving both screens and reopening Wallet makes it load the balance and history again.
        device.back().back();
        openFromMenu("Wallet");
        assertEquals("₹ 500", device.text("amount"));
        assertEquals("Paid for wallet recharge pay_TEST400", rowText("recyclerview", 0, R.id.account));
        // The newest entry names the payment id and shows the credit with a plus sign.
        assertEquals(" +  ₹ 400", rowText("recyclerview", 0, R.id.amount));

        // paise go to the checkout whole; a paid top-up whose credit cannot reach the server says so
        device.tap("wallet_history").type("edit_amount", "128.14").tap("pay");
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // 128.14 rupees times 100 is 12814 paise, sent as a whole number in the checkout's OPTIONS
        // JSON.
        assertEquals("12814", new JSONObject(checkout.getStringExtra("OPTIONS")).getString("amount"));
        // The server stops after checkout but before success is reported, so only the credit
        // request fails.
        device.server().stop();
        ((WalletActivity) device.current()).onPaymentSuccess("pay_TEST12814");
        device.settle();
        assertEquals("No Internet Connection Available", device.lastToast());
    }

    @Test
    public void profileShowsServerProfileAndSharesReferralOnWhatsApp() throws Exception {
        startLoggedIn();
        // Changed through the API first, so the screen must show the server's profile rather than
        // login-time values.
        call("update_user_profile", "userID", KNOWN_ID, "name", "Asha V Sharma", "email", "asha.sharma@example.com");
        openFromMenu("My Profile");
        assertEquals("Asha V Sharma", device.text("name"));
        assertEquals("asha.sharma@example.com", device.text("profile_email"));
        assertEquals(KNOWN_MOBILE, device.text("profile_mobile"));
        assertEquals("ASHA101", device.text("code"));
        // Opening the profile also updates the locally cached name.
        assertEquals("Asha V Sharma", LocalConstant.getInstance(RuntimeEnvironment.getApplication()).getUserName());

        // Drains earlier intents so the next call sees only what the tap starts.
        lastStarted();
        device.tap("code");
        // Tapping the code sends plain text to WhatsApp with the referral code in it.
        Intent share = lastStarted();
        assertNotNull(share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("Use my code ASHA101"));
    }

    @Test
    public void changePhotoUploadsThePickedImageAndShowsIt() throws Exception {
        // A real 40 x 30 PNG on disk for the picker to return; deleted when the JVM exits.
        File picked = File.createTempFile("photo", ".png");
        picked.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        startLoggedIn();
        openFromMenu("My Profile");

        // a pick closed with back: nothing uploaded, the spinner gone
        device.tap("iv_imageEdit").back();
        // Backing out of the picker leaves the profile screen up, the server image empty, the
        // spinner hidden and no photo shown.
        assertTrue(device.current() instanceof ProfileActivity);
        assertEquals("", call("my_profile", "userID", KNOWN_ID).getJSONObject("profile").getString("image"));
        assertEquals(View.GONE, device.current().findViewById(R.id.progressBar2).getVisibility());
        assertNull(((ImageView) device.view("iv_profile")).getDrawable());

        // image(picked) hands the file to the pick; the server then stores it under /uploads/ with
        // a .jpg name, which the app also caches locally.
        device.tap("iv_imageEdit").image(picked);
        assertTrue(device.current() instanceof ProfileActivity);
        String image = call("my_profile", "userID", KNOWN_ID).getJSONObject("profile").getString("image");
        assertTrue(image, image.contains("/uploads/user1_") && image.endsWith(".jpg"));
        assertEquals(image, LocalConstant.getInstance(RuntimeEnvironment.getApplication()).getUserImage());
        // Glide loads on its own threads, so the drawable is polled rather than read once.
        assertNotNull("the uploaded photo is shown", shownImage("iv_profile"));
    }

    @Test
    public void editNameAndEmailValidatedAndSaved() throws Exception {
        startLoggedIn();
        openFromMenu("My Profile");
        // The edit screen starts filled with the seed user's email, name and number.
        device.tap("iv_emailEdit");
        assertTrue(device.current() instanceof EmailNameEditActivity);
        assertEquals("asha@example.com", device.text("et_email"));
        assertEquals("Asha Verma", device.text("et_name"));
        assertEquals(KNOWN_MOBILE, device.text("et_mobile"));

        // Each invalid input sets an error on its own field instead of saving.
        device.type("et_email", "").tap("btn_add");
        assertEquals("Please Enter Email", error(device.view("et_email")).toString());
        device.type("et_email", "asha@example").tap("btn_add");
        assertEquals("Please Enter Valid Email", error(device.view("et_email")).toString());
        device.type("et_email", "asha.new@example.com").type("et_name", "").tap("btn_add");
        assertEquals("Please Enter Name", error(device.view("et_name")).toString());
        // None of the rejected tries reached the server: the email there is unchanged.
        assertEquals("asha@example.com", call("my_profile", "userID", KNOWN_ID).getJSONObject("profile").getString("email"));

        // A valid save updates the server, shows a toast, returns to HomeActivity and refreshes
        // the cached name and email.
        device.type("et_name", "Asha Rani").tap("btn_add");
        JSONObject profile = call("my_profile", "userID", KNOWN_ID).getJSONObject("profile");
        assertEquals("Asha Rani", profile.getString("name"));
        assertEquals("asha.new@example.com", profile.getString("email"));
        assertEquals("Profile updated successfully", device.lastToast());
        assertTrue(device.current() instanceof HomeActivity);
        LocalConstant lc = LocalConstant.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("Asha Rani", lc.getUserName());
        assertEquals("asha.new@example.com", lc.getUserEmail());
    }

    @Test
    public void changeMobileThroughServerOtpPopup() throws Exception {
        startLoggedIn();
        openFromMenu("My Profile");
        // mMobileUpdate opens the same edit screen as the email edit.
        device.tap("mMobileUpdate");
        assertTrue(device.current() instanceof EmailNameEditActivity);

        // An empty box and a five-digit number are refused on the field, and no OTP popup opens.
        device.type("et_mobile", "").tap("mSendOTPLL");
        assertEquals("Enter Mobile Number", error(device.view("et_mobile")).toString());
        device.type("et_mobile", "91234").tap("mSendOTPLL");
        assertEquals("Enter Valid mobile Number", error(device.view("et_mobile")).toString());
        assertTrue(device.dialogs().isEmpty());

        // A valid number sends a code, named in the popup's text; device.sms reads what the server
        // sent to that number.
        device.type("et_mobile", NEW_MOBILE).tap("mSendOTPLL");
        assertEquals("OTP sent to " + NEW_MOBILE, device.lastToast());
        assertEquals("Sent To " + NEW_MOBILE, device.text("tv_continueText"));
        String code = device.sms(NEW_MOBILE);
        assertNotNull(code);

        // Picks a code certain to differ from the real one: "2222" if the real one is "1111",
        // otherwise "1111".
        String wrong = code.equals("1111") ? "2222" : "1111";
        typeOtp(wrong);
        device.tap("btn_continue");
        assertEquals("Invalid OTP, please try again", device.lastToast());
        assertNotNull("the popup stays for another code", device.view("btn_continue"));
        // The wrong code leaves the number unchanged on the server.
        assertEquals(KNOWN_MOBILE, call("my_profile", "userID", KNOWN_ID).getJSONObject("profile").getString("mobile"));

        int toasts = device.toasts().size();
        // Resend adds exactly one toast and keeps a single dialog, the popup.
        device.tap("mResendBTN");
        assertEquals(toasts + 1, device.toasts().size());
        assertEquals("OTP sent to " + NEW_MOBILE, device.lastToast());
        assertEquals(1, device.dialogs().size());
        // The code is read again after resend, since the server may send a new one.
        code = device.sms(NEW_MOBILE);
        typeOtp(code);
        device.tap("btn_continue");
        assertEquals("Mobile number updated to " + NEW_MOBILE, device.lastToast());
        // The right code closes the popup, and the server now holds the new number.
        assertNull(device.view("btn_continue"));
        assertEquals(NEW_MOBILE, call("my_profile", "userID", KNOWN_ID).getJSONObject("profile").getString("mobile"));
    }

    /**
     * An empty box in the OTP popup sends no code; an HTTP error status from either request closes
     * the progress dialog with the app's message.
     */
    @Test
    public void changeMobileEmptyOtpBoxAndHttpErrors() throws Exception {
        startLoggedIn();
        openFromMenu("My Profile");
        device.tap("mMobileUpdate");
        device.type("et_mobile", NEW_MOBILE).tap("mSendOTPLL");
        // Three of four boxes filled: a toast, and the popup stays the only dialog since no
        // request was sent.
        device.type("edt1", "1").type("edt2", "2").type("edt3", "3").tap("btn_continue");
        assertEquals("Please enter valid otp number.", device.lastToast());
        assertEquals("only the popup, no progress dialog", 1, device.dialogs().size());

        // Points requests at a path that answers with an HTTP error status.
        backendPath("nowhere/");
        // Filling the last box sends the code; the error closes the progress dialog and shows the
        // app's offline message.
        device.type("edt4", "4").tap("btn_continue");
        assertEquals("No Internet Connection Available", device.lastToast());
        assertEquals("only the popup, no progress dialog", 1, device.dialogs().size());
        int toasts = device.toasts().size();
        // A failing resend also toasts once, and this time no dialog remains, not even the popup.
        device.tap("mResendBTN");
        assertEquals(toasts + 1, device.toasts().size());
        assertEquals("No Internet Connection Available", device.lastToast());
        assertTrue(device.dialogs().isEmpty());
        // Neither failed request changed the stored number.
        assertEquals(KNOWN_MOBILE, call("my_profile", "userID", KNOWN_ID).getJSONObject("profile").getString("mobile"));
    }

    private void typeOtp(String code) {
        // One character per box, edt1 to edt4; a code shorter than four characters throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            device.type("edt" + (i + 1), String.valueOf(code.charAt(i)));
        }
    }
}
