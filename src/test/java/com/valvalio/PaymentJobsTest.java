package com.valvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.razorpay.PaymentResultListener;
import com.valvalio.ui.splash.activity.FamilyCartActivity;
import com.valvalio.ui.splash.activity.PaymentOptionActivity;
import com.valvalio.ui.splash.activity.PaymentOptionFamilyActivity;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.ModelClass.FamilyDetail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** J20-J23: coupons, cash on delivery, online and wallet payments, the smart-monthly family cart. */
public class PaymentJobsTest extends AppTestBase {

    private JSONArray orders() throws Exception {
        return call("my_orders", "userID", KNOWN_ID).getJSONArray("all_orders");
    }

    /**
     * The seed user with atta 5 kg (230) and apples 1 kg (120) in the server's cart and a saved
     * address picked for delivery, stored as SearchDeliveryLocation stores the picked address.
     */
    private void cartAndAddress() throws Exception {
        call("update_cart", "userID", KNOWN_ID, "productID", "108", "variantID", "1011", "qty", "1");
        call("update_cart", "userID", KNOWN_ID, "productID", "102", "variantID", "1003", "qty", "1");
        JSONObject a = call("add_user_location", "userID", KNOWN_ID, "contact_person_name", "Asha Verma",
                "contact_person_mobile", KNOWN_MOBILE, "flat_no", "12", "building_name", "Green Park",
                "pincode", "302001", "location", "MI Road, Jaipur", "address_type", "Home");
        LocalConstant lc = LocalConstant.getInstance(RuntimeEnvironment.getApplication());
        lc.setDeliveryID(a.getString("addressID"));
        lc.setCityID(a.getString("cityID"));
        lc.setPincode("302001");
        lc.setDelivery_type("Home");
        lc.setDelivery_location("12, Green Park, MI Road, Jaipur");
    }

    /**
     * PaymentOptionActivity opened with the Intent DeliveryOptionActivity starts it with (the
     * path there is J15/J19's): the atta + apples cart, today's second slot, no delivery charge.
     */
    private Intent payment(String totalPrice, String wallet) {
        return new Intent(RuntimeEnvironment.getApplication(), PaymentOptionActivity.class)
                .putExtra("retail_price", "75.0")
                .putExtra("item", "[{\"variantID\":\"1011\",\"productID\":\"108\",\"qty\":\"1\"},"
                        + "{\"variantID\":\"1003\",\"productID\":\"102\",\"qty\":\"1\"}]")
                .putExtra("dateSend", new SimpleDateFormat("dd-MM-yyyy").format(new Date()))
                .putExtra("timeSend", "10:00 AM - 01:00 PM")
                .putExtra("delivery_charge", "₹ 0")
                .putExtra("wallet_amount", wallet)
                .putExtra("total_price", totalPrice)
                .putExtra("save_amount", "75");
    }

    private boolean shown(String id) {
        View v = device.current().findViewById(
                device.current().getResources().getIdentifier(id, "id", device.current().getPackageName()));
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    private void placeOrder() {
        device.tap("pay_now").tap("logout_button_logout_popup");
    }

    /** J21: cart -> delivery options -> slot -> payment, cash on delivery, success popup, home. */
    @Test
    public void cashOnDeliveryOrderFromTheCart() throws Exception {
        startLoggedIn();
        cartAndAddress();
        device.tap("cart_layout").tap("check_btn");
        device.tap("continueBtn");
        device.item("recycler_view_slot", 1, "date_button").tap("Continue");
        device.tap("continueBtn");
        assertEquals("PaymentOptionActivity", device.current().getClass().getSimpleName());
        assertEquals("₹ 350.0", device.text("payable_amount"));
        placeOrder();
        assertTrue(device.screen().contains("Order placed successfully"));
        device.tap("ok_success");
        assertEquals("HomeActivity", device.current().getClass().getSimpleName());
        assertFalse(device.stack().stream().anyMatch(a -> a instanceof PaymentOptionActivity));

        assertEquals(0, call("list_user_cart", "userID", KNOWN_ID).getJSONArray("products").length());
        JSONArray orders = orders();
        assertEquals(1, orders.length());
        assertEquals("cod", orders.getJSONObject(0).getString("payment_method"));
        assertEquals("350", orders.getJSONObject(0).getString("total_amount"));
        assertEquals(2, orders.getJSONObject(0).getInt("items"));
    }

    /**
     * J20: the offers list from home is browse-only and its detail sheet describes the code; from
     * payment a typed code applies (10% capped at Rs 50), Remove restores the total, a listed
     * code's APPLY applies a fixed discount, and the order carries it.
     */
    @Test
    public void couponsFromHomeAndFromPayment() throws Exception {
        startLoggedIn();
        device.tap("Menu").tapText("Offers");
        assertEquals("CoupanListActivity", device.current().getClass().getSimpleName());
        assertFalse(shown("edit_text"));
        assertTrue(device.view("apply_promocode") == null);
        device.item("recyclerview", 0, "view_detail");
        assertEquals("Use code SAVE10 to avail this offer", device.text("text1"));
        assertEquals("Maximum discount of ₹ 50", device.text("text2"));
        assertEquals("Applicable only on order of ₹ 200 and above", device.text("text3"));
        assertEquals("Can be availed 2 times per user.", device.text("text4"));
        device.back().back();

        cartAndAddress();
        call("update_cart", "userID", KNOWN_ID, "productID", "108", "variantID", "1011", "qty", "2");
        device.open(payment("₹ 580", "100").putExtra("item", "[{\"variantID\":\"1011\",\"productID\":\"108\",\"qty\":\"2\"},"
                + "{\"variantID\":\"1003\",\"productID\":\"102\",\"qty\":\"1\"}]"));
        device.tap("apply_promocode");
        device.type("edit_coupan", "save10").tap("apply_promocode1");
        assertEquals("PaymentOptionActivity", device.current().getClass().getSimpleName());
        assertEquals("- ₹ 50", device.text("discount"));
        assertEquals("₹ 530", device.text("payable_amount"));
        device.tap("remove");
        assertEquals("₹ 580", device.text("payable_amount"));

        device.tap("apply_promocode");
        device.item("recyclerview", 1, "apply_promocode").tap("apply_promocode1");
        assertEquals("- ₹ 30", device.text("discount"));
        assertEquals("₹ 550", device.text("payable_amount"));
        placeOrder();
        JSONObject order = orders().getJSONObject(0);
        assertEquals("FLAT30", order.getString("coupon_code"));
        assertEquals("30", order.getString("coupon_amt"));
        assertEquals("550", order.getString("total_amount"));
    }

    /**
     * Coupon rules on a Rs 250 basket: an unknown code is refused on the list screen; FLAT30
     * (min Rs 300) is refused with the code's own minimum; SAVE10 under its cap takes 10%.
     */
    @Test
    public void couponRules() throws Exception {
        startLoggedIn();
        device.open(payment("₹ 250", "100"));
        device.tap("apply_promocode");
        device.type("edit_coupan", "NOPE").tap("apply_promocode1");
        assertEquals("Please Enter Valid Coupon", device.lastToast());
        assertEquals("CoupanListActivity", device.current().getClass().getSimpleName());

        device.type("edit_coupan", "FLAT30").tap("apply_promocode1");
        assertTrue(shown("invalid_ll_promo"));
        assertFalse(shown("valid_ll_promo"));
        assertEquals("Oops! This code is applicable only on orders of ₹300 and above", device.text("error_message"));
        assertEquals("₹ 250.0", device.text("payable_amount"));

        device.tap("try_again");
        device.type("edit_coupan", "SAVE10").tap("apply_promocode1");
        assertTrue(shown("valid_ll_promo"));
        assertEquals("- ₹ 25", device.text("discount"));
        assertEquals("₹ 225", device.text("payable_amount"));
    }

    /**
     * J22: online, the checkout answered unpaid shows the failure and places nothing; answered
     * paid (the test plays Razorpay's success callback) the order carries the payment id; a
     * wallet covering the amount places the order with no checkout and the balance drops.
     */
    @Test
    public void onlineAndWalletPayments() throws Exception {
        startLoggedIn();
        cartAndAddress();
        device.open(payment("₹ 350", "100"));
        device.tap("online");
        placeOrder();
        assertTrue(device.lastToast().startsWith("Payment failed: 0 "));
        assertTrue(device.lastToast().contains("Payment processing cancelled by user"));
        // the checkout opened again on the same screen answers unpaid again
        int failures = device.toasts().size();
        placeOrder();
        assertEquals(failures + 1, device.toasts().size());
        assertTrue(device.lastToast().startsWith("Payment failed: 0 "));
        assertEquals(0, orders().length());
        assertEquals("PaymentOptionActivity", device.current().getClass().getSimpleName());

        // only here: the checkout answers paid, as Razorpay calls its listener on success
        ((PaymentResultListener) device.current()).onPaymentSuccess("pay_TEST123");
        device.settle();
        JSONObject paid = orders().getJSONObject(0);
        assertEquals("online", paid.getString("payment_method"));
        assertEquals("pay_TEST123", paid.getString("transactionID"));
        assertEquals("350", paid.getString("online_amount"));
        device.tap("ok_success");

        call("add_wallet", "userID", KNOWN_ID, "amount", "400", "transactionID", "pay_TOPUP1");
        int toasts = device.toasts().size();
        device.open(payment("₹ 350", "500"));
        device.screen();
        device.tap("wallet_ll");
        placeOrder();
        String screen = device.screen();
        assertFalse(screen.contains("Razorpay checkout"));
        assertTrue(screen.contains("Order placed successfully"));
        assertEquals(toasts, device.toasts().size());
        JSONObject wallet = orders().getJSONObject(0);
        assertEquals(2, orders().length());
        assertEquals("350", wallet.getString("wallet_amount"));
        assertEquals("0", wallet.getString("online_amount"));
        assertEquals("150", call("wallet_history", "userID", KNOWN_ID).getString("wallet"));
    }

    /**
     * J21-J23: an order the server refuses shows its reason; a payable with paise (Rs 229.5 after
     * 10%) goes to the checkout whole; an order that cannot reach the server, paid or cash, says so.
     */
    @Test
    public void refusedAndUnsentOrdersAreShownAndPaiseAreCharged() throws Exception {
        startLoggedIn();
        cartAndAddress();
        device.open(payment("₹ 4,720", "100").putExtra("item", "[{\"variantID\":\"1011\",\"productID\":\"108\",\"qty\":\"20\"},"
                + "{\"variantID\":\"1003\",\"productID\":\"102\",\"qty\":\"1\"}]"));
        placeOrder();
        assertEquals("Only 18 of Whole Wheat Atta available", device.lastToast());
        device.back();

        device.open(payment("₹ 255", "100"));
        device.tap("apply_promocode");
        device.type("edit_coupan", "SAVE10").tap("apply_promocode1");
        assertEquals("₹ 229.5", device.text("payable_amount"));
        device.tap("online");
        placeOrder();
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("22950", new JSONObject(checkout.getStringExtra("OPTIONS")).getString("amount"));

        device.server().stop();
        ((PaymentResultListener) device.current()).onPaymentSuccess("pay_TEST124");
        device.settle();
        assertEquals("No Internet Connection Available", device.lastToast());
        int toasts = device.toasts().size();
        device.open(new Intent(RuntimeEnvironment.getApplication(), PaymentOptionFamilyActivity.class)
                .putExtra("f_id", "1").putExtra("retail_price", "0").putExtra("item", "[]")
                .putExtra("dateSend", new SimpleDateFormat("dd-MM-yyyy").format(new Date())).putExtra("timeSend", "10:00 AM - 01:00 PM")
                .putExtra("delivery_charge", "₹ 20").putExtra("wallet_amount", "100").putExtra("total_price", "830"));
        placeOrder();
        assertEquals(toasts + 1, device.toasts().size());
        assertEquals("No Internet Connection Available", device.lastToast());
    }

    /** J23: home's smart-monthly cart -> detail -> family cart (Rs 830: Rs 20 delivery) -> slot -> COD. */
    @Test
    public void familyCartOrder() throws Exception {
        startLoggedIn();
        cartAndAddress();
        device.tapText("Family of Four - Monthly");
        assertEquals("FamilyDetailActivity", device.current().getClass().getSimpleName());
        assertEquals("₹ 830", device.text("total_price"));
        device.tap("rl_btn_cart");
        assertEquals("( 5 kg * 1 )", device.text("pro_unit"));   // Whole Wheat Atta 5 Kg, once
        assertEquals("Price(6 items)", device.text("price"));
        assertEquals("₹ 20", device.text("delivery"));
        assertEquals("₹ 850.0", device.text("payable_amount"));
        device.tap("continueBtn");
        device.item("recycler_view_slot", 0, "date_button").tap("Continue");
        device.tap("continueBtn");
        assertEquals("PaymentOptionFamilyActivity", device.current().getClass().getSimpleName());
        placeOrder();
        device.tap("ok_success");
        assertEquals("HomeActivity", device.current().getClass().getSimpleName());
        assertFalse(device.stack().stream().anyMatch(a -> a instanceof PaymentOptionFamilyActivity));

        JSONObject order = orders().getJSONObject(0);
        assertEquals("830", order.getString("order_amount"));
        assertEquals("20", order.getString("delivery_charges"));
        assertEquals("850", order.getString("total_amount"));
        assertEquals(4, order.getInt("items"));
        // the family order leaves the user's own cart alone
        assertEquals(2, call("list_user_cart", "userID", KNOWN_ID).getJSONArray("products").length());
    }

    /** J23 with no family cart served: home opens without the smart-monthly list. */
    @Test
    public void noFamilyCartLeavesHomeWithoutSmartMonthly() {
        startLoggedIn();
        JsonObject seed = ReflectionHelpers.getField(ReflectionHelpers.getField(device.server(), "st"), "seed");
        seed.add("family_carts", new JsonArray());
        device.restart().waitMs(4000);
        assertEquals("HomeActivity", device.current().getClass().getSimpleName());
        assertEquals(null, ((RecyclerView) device.view("container_smart_monthly").findViewById(R.id.recyclerview)).getAdapter());
    }

    /** Family cart delivery tiers: below 500 costs 30, 500 up to 1000 costs 20, 1000 and above is free. */
    @Test
    public void familyDeliveryTiers() {
        startLoggedIn();
        String[][] cases = {{"499", "₹ 30", "₹ 529.0"}, {"500", "₹ 20", "₹ 520.0"}, {"999", "₹ 20", "₹ 1019.0"},
                {"1000", "₹ 0", "₹ 1000.0"}};
        for (String[] c : cases) {
            ArrayList<FamilyDetail.ProductJson> items = new ArrayList<>();
            FamilyDetail.ProductJson p = new FamilyDetail.ProductJson();
            p.setId("1011");
            p.setProductID("108");
            p.setPrice(c[0]);
            p.setRetailPrice(c[0]);
            p.setQuantity("1");
            p.setProductName("Whole Wheat Atta");
            p.setUnit("5 Kg");
            items.add(p);
            // the Intent FamilyDetailActivity starts FamilyCartActivity with
            device.open(new Intent(RuntimeEnvironment.getApplication(), FamilyCartActivity.class)
                    .putExtra("f_id", "1").putExtra("retorantModel", items).putExtra("total_price", c[0]).putExtra("sum", c[0]));
            assertEquals(c[0], c[1], device.text("delivery"));
            assertEquals(c[0], c[2], device.text("payable_amount"));
            device.back();
        }
    }
}
