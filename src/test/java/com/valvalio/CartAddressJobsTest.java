package com.valvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.device.DeviceGeocoderShadow;
import com.valvalio.ui.splash.activity.HomeActivity;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.ModelClass.List_addressBean;
import com.valvalio.webservices.ModelClass.List_user_cartBean;
import com.valvalio.webservices.RestClient;
import com.valvalio.webservices.state.StateContentListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * J15-J19: the cart, saved addresses, adding / editing an address, the current location and the
 * delivery options with their slot, through the app's screens against the backend stand-in. The
 * cart's lines and the saved addresses a test starts from are put on the server the way the app
 * itself puts them there (update_cart, add_user_location), for the seed user.
 */
@Config(shadows = DeviceGeocoderShadow.class)
public class CartAddressJobsTest extends AppTestBase {

    // ---------------------------------------------------------------- J15

    @Test
    public void cartListsServerLinesWithTotalsAndEditsThem() throws Exception {
        // The cart is empty at first, so the empty message shows and the checkout bar is hidden;
        // going back returns to Home before any lines are added.
        startLoggedIn();
        device.tap("cart_layout");
        assertEquals(View.VISIBLE, device.current().findViewById(R.id.tv_cart_empty).getVisibility());
        assertEquals(View.GONE, device.current().findViewById(R.id.checkout_Li).getVisibility());
        device.back();

        // The server holds 2 apples at 120 and 12 breads at 45, so the total is 2×120 + 12×45 =
        // 240 + 540 = 780. The saving is (150−120)×2 + (50−45)×12 = 60 + 60 = 120.
        putInCart("102", "1003", 2);   // Shimla Apple 120 (MRP 150)
        putInCart("107", "1010", 12);  // Brown Bread 45 (MRP 50), its whole stock
        device.tap("cart_layout");
        assertEquals("₹ 780", device.text("total_price"));
        assertEquals("Saved ₹ 120", device.text("save_amount"));

        // Row 1 is the bread, which already holds all 12 in stock, so the app refuses the increase
        // and the server quantity stays at 12.
        device.item("recyclerview", 1, "sum_btn");   // no more bread in stock
        assertEquals("Product is unavailable now !", device.lastToast());
        assertEquals(12, serverQty("107"));

        // One more apple: 3×120 + 540 = 900, and the saving is 3×30 + 60 = 150.
        device.item("recyclerview", 0, "sum_btn");
        assertEquals("₹ 900", device.text("total_price"));
        assertEquals("Saved ₹ 150", device.text("save_amount"));
        assertEquals(3, serverQty("102"));

        // Three taps take the apples from 3 to 0, so the line leaves the server cart and the list.
        // Only the 540 of bread remains, in one row.
        device.item("recyclerview", 0, "minus_btn").item("recyclerview", 0, "minus_btn").item("recyclerview", 0, "minus_btn");
        assertEquals(0, serverQty("102"));
        assertEquals("₹ 540", device.text("total_price"));
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) device.view("recyclerview")).getAdapter().getItemCount());

        // The item count on the delivery screen is the quantity sum (12 breads), not the number of
        // rows.
        device.tap("check_btn");
        assertEquals("DeliveryOptionActivity", device.current().getClass().getSimpleName());
        assertEquals("Price(12 items)", device.text("price"));
        assertEquals("₹ 540", device.text("price_total"));
    }

    /** J15: a cart first seen empty shows the lines added meanwhile; checkout leaves out a line sold out since. */
    @Test
    public void cartSeenEmptyShowsNewLinesAndCheckoutLeavesOutSoldOut() throws Exception {
        // The cart screen is opened while still empty; the lines below are added to the server
        // behind its back.
        startLoggedIn();
        device.tap("cart_layout");
        putInCart("102", "1003", 2);   // Shimla Apple 120
        putInCart("107", "1010", 1);   // Brown Bread 45: another customer then buys all 12
        // A second user, made through social_login, with its own address, buys all 12 breads. The
        // seed user's bread line is then sold out, while its quantity on the server is still 1.
        String other = call("social_login", "email", "ravi@example.com", "name", "Ravi Kumar").getJSONObject("user").getString("ID");
        String address = call("add_user_location", "userID", other, "contact_person_name", "Ravi Kumar",
                "contact_person_mobile", "9812345678", "flat_no", "7", "pincode", "302001").getString("addressID");
        call("place_order", "userID", other, "addressID", address, "items", "[{\"productID\":\"107\",\"variant_id\":\"1010\",\"qty\":\"12\"}]",
                "delivery_date", date(0), "delivery_slot", "07:00 PM - 09:00 PM", "payment_method", "cod", "wallet_amount", "0");
        // the cart screen comes to the front again
        device.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).back();
        // Going back from a freshly opened Home lands on the cart screen again. It must now show
        // the lines added after it was first seen empty.
        assertEquals("CartListActivity", device.current().getClass().getSimpleName());
        assertEquals(View.VISIBLE, device.current().findViewById(R.id.checkout_Li).getVisibility());
        assertEquals(View.VISIBLE, device.current().findViewById(R.id.recyclerview).getVisibility());
        assertEquals(View.GONE, device.current().findViewById(R.id.tv_cart_empty).getVisibility());
        // Only the apple line counts: 2×120 = 240. The sold-out bread is left out here and in the
        // item count at checkout.
        assertEquals("₹ 240", device.text("total_price"));
        device.tap("check_btn");
        assertEquals("Price(2 items)", device.text("price"));
    }

    /** J15: a change the server refuses, or can't receive, puts the row's quantity and the totals back. */
    @Test
    public void cartChangeThatFailsPutsTheQuantityBack() throws Exception {
        startLoggedIn();
        putInCart("102", "1003", 2);   // Shimla Apple 120
        device.tap("cart_layout");
        // meanwhile the apples sell out down to the two in this cart: the server refuses a third
        Object state = ReflectionHelpers.getField(device.server(), "st");
        Object apple = ReflectionHelpers.<java.util.Map<String, Object>>getField(state, "products").get("102");
        ReflectionHelpers.setField(ReflectionHelpers.<List<Object>>getField(apple, "variants").get(0), "stock", 2);
        device.item("recyclerview", 0, "sum_btn");
        // After the refusal, the row's quantity and the total are back at 2 and 240, and the
        // server still holds 2.
        assertEquals("2", device.text("text_btn"));
        assertEquals("₹ 240", device.text("total_price"));
        // device.view gives null here; the assertion's message reads that as the progress spinner
        // being hidden again after the failed request.
        assertNull("the spinner is hidden", device.view("progress"));
        assertEquals(2, serverQty("102"));

        // With the server stopped, the next change cannot be sent. The app reports no connection
        // and restores the row just as it does after a refusal.
        device.server().stop();
        device.item("recyclerview", 0, "minus_btn");
        assertEquals("No Internet Connection Available", device.lastToast());
        assertEquals("2", device.text("text_btn"));
        assertEquals("₹ 240", device.text("total_price"));
        assertNull("the spinner is hidden", device.view("progress"));
    }

    /** J15: two lines taken to zero before the first answer arrives both leave the cart, which then closes. */
    @Test
    public void twoLinesRemovedInQuickSuccessionBothLeave() throws Exception {
        startLoggedIn();
        putInCart("102", "1003", 1);
        putInCart("107", "1010", 1);
        device.tap("cart_layout");
        RecyclerView list = device.view("recyclerview");
        // Both minus taps are made directly on the view holders, one after the other, before any
        // looper time passes. So the second change leaves while the first answer is still pending.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.minus_btn).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.minus_btn).performClick();
        // Lets both answers arrive; both lines must be gone from the server, and the emptied cart
        // screen closes back to Home.
        device.waitMs(500);
        assertEquals(0, serverQty("102"));
        assertEquals(0, serverQty("107"));
        assertEquals("HomeActivity", device.current().getClass().getSimpleName());
    }

    // ---------------------------------------------------------------- J16

    @Test
    public void savedAddressIsSelectedDeletedAndAnotherPincodeBecomesTheDeliveryAddress() throws Exception {
        startLoggedIn();
        // Two saved addresses in different pincodes, with district arguments "1" and "2". The
        // stored pincode 302001 matches only the Jaipur one.
        String jaipur = saveAddress("Ravi Kumar", "12", "302001", "Home", "1");
        String ajmer = saveAddress("Meena Rao", "7", "305001", "Office", "2");
        lc().setPincode("302001");   // the city chosen on an earlier visit
        putInCart("102", "1003", 2);
        device.tap("cart_layout").tap("check_btn").tap("change_address");
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) device.view("recyclerview")).getAdapter().getItemCount());

        // Picking the Jaipur address (row 0) needs no city switch, so it returns straight to the
        // delivery screen with that address's id and type stored.
        device.item("recyclerview", 0, "card_view");
        assertEquals("DeliveryOptionActivity", device.current().getClass().getSimpleName());
        assertEquals(jaipur, lc().getDeliveryID());
        assertEquals("Home", lc().getDelivery_type());
        assertTrue(device.text("address_text").contains("Flat no. 12\n"));

        // Deleting the selected address clears the stored delivery location, and the delivery
        // screen's button falls back to "Add Address".
        device.tap("change_address").item("recyclerview", 0, "delete");
        assertEquals("Address deleted", device.lastToast());
        assertEquals(1, addresses().size());
        assertEquals("", lc().getDelivery_location());
        assertEquals("Add Address", device.text("change_address"));

        // Ajmer's pincode is not the stored one: the popup switches the city, then the cart opens.
        device.tap("change_address").item("recyclerview", 0, "card_view");
        device.tap("btn_submit");
        assertEquals("CartListActivity", device.current().getClass().getSimpleName());
        assertEquals(ajmer, lc().getDeliveryID());
        assertEquals("Office", lc().getDelivery_type());
        assertEquals("305001", lc().getPincode());
        assertEquals("2", lc().getCityID());
        device.tap("check_btn");
        assertTrue(device.text("address_text").contains("Pin Code 305001"));
    }

    // ---------------------------------------------------------------- J17

    @Test
    public void addressIsAddedAfterEachValidationInTurnThenEditedToAnotherCity() throws Exception {
        startLoggedIn();
        putInCart("102", "1003", 2);
        // With no saved address, continuing from delivery options opens the address list, and the
        // map entry opens the add-address form.
        device.tap("cart_layout").tap("check_btn").tap("continueBtn");   // no address yet: the address list opens
        device.tap("selectlocationmap");
        // The society and state spinners each hold three entries; the district spinner is only
        // filled after a state is picked.
        assertEquals(3, ((Spinner) device.view("socity_name")).getCount());
        assertEquals(3, ((Spinner) device.view("mStateSpiner")).getCount());

        // Each save attempt stops at the first failing rule, in this order: village/city, pincode
        // present, pincode of 6 digits, state, district, name, mobile, flat/building. Fields show
        // errors, while state, district and flat are reported by toast.
        device.tap("btn_save");
        assertEquals("This field can not be blank", error("village_city"));
        device.type("village_city", "Jaipur").tap("btn_save");
        assertEquals("This field can not be blank", error("pincode"));
        device.type("pincode", "3020").tap("btn_save");
        assertEquals("Pincode should be 6 digits", error("pincode"));
        device.type("pincode", "302001").tap("btn_save");
        assertEquals("Please Select State", device.lastToast());
        // State index 1 is Rajasthan; picking it requests its districts from the server, giving
        // four spinner entries.
        device.item("mStateSpiner", 1);   // Rajasthan: its districts come from the server
        assertEquals(4, ((Spinner) device.view("mDistrictSpiner")).getCount());
        device.tap("btn_save");
        assertEquals("Please Select District", device.lastToast());
        device.item("mDistrictSpiner", 1);
        // A name made only of digits is rejected, as is a 5-digit mobile.
        device.tap("manuallylayout").type("personname", "123").tap("btn_save");
        assertEquals("Please Enter Valid Name", error("personname"));
        device.type("personname", "Ravi Kumar").type("personmobile", "98765").tap("btn_save");
        assertEquals("Enter Valid Mobile", error("personmobile"));
        device.type("personmobile", "9812345678").tap("btn_save");
        assertEquals("Please enter your flat / house and building", device.lastToast());
        // Nothing reaches the server while any rule fails.
        assertEquals(0, addresses().size());

        // Once every field passes, the address is saved, selected as the delivery address, and the
        // delivery screen opens.
        device.type("house", "12").type("address", "Green Park").tap("btn_save");
        assertEquals("Added Address Successfully updated", device.lastToast());
        assertEquals("DeliveryOptionActivity", device.current().getClass().getSimpleName());
        List<List_addressBean.AddressBean> saved = addresses();
        assertEquals(1, saved.size());
        assertEquals("302001", saved.get(0).getPincode());
        assertEquals("Jaipur", saved.get(0).getDistrictName());
        assertEquals(saved.get(0).getAddressID(), lc().getDeliveryID());
        assertTrue(device.text("address_text").contains("Name Ravi Kumar"));

        // Edit: the stored state is preselected; moved to Ajmer, another city, so the popup shows.
        device.tap("change_address").item("recyclerview", 0, "edit");
        // On edit, the state stored with the address is preselected in the state spinner.
        assertEquals("Rajasthan", ((StateContentListBean) ((Spinner) device.view("mStateSpiner")).getSelectedItem()).getName());
        // District index 2 with pincode 305001 moves the address to another city. The update is
        // saved, then the city-switch popup must be submitted before the delivery screen returns.
        device.item("mDistrictSpiner", 2).type("pincode", "305001").type("house", "14").tap("btn_office").tap("btn_save");
        assertEquals("Edit Address Successfully updated", device.lastToast());
        device.tap("btn_submit");
        assertEquals("DeliveryOptionActivity", device.current().getClass().getSimpleName());
        List_addressBean.AddressBean edited = addresses().get(0);
        assertEquals("305001", edited.getPincode());
        assertEquals("14", edited.getFlat_no());
        assertEquals("Office", edited.getAddress_type());
        assertEquals("Ajmer", edited.getDistrictName());
        assertEquals("2", lc().getCityID());

        // Edited again, only the flat number: saved at once, the building name and district kept
        device.tap("change_address").item("recyclerview", 0, "edit");
        // Changing only the flat keeps the city, so no popup appears. The building name, type and
        // district entered before are sent again unchanged.
        device.type("house", "15").tap("btn_save");
        assertEquals("Edit Address Successfully updated", device.lastToast());
        edited = addresses().get(0);
        assertEquals("15", edited.getFlat_no());
        assertEquals("Office", edited.getAddress_type());
        assertEquals("Green Park", edited.getBuilding_name());
        assertEquals("Ajmer", edited.getDistrictName());
    }

    /** J17 without the server: the edit, district, society and state requests fail; the loader goes, the user is told. */
    @Test
    public void addressScreenWithoutServerHidesItsLoader() throws Exception {
        startLoggedIn();
        saveAddress("Ravi Kumar", "12", "302001", "Home", "1");
        putInCart("102", "1003", 2);
        device.tap("cart_layout").tap("check_btn").tap("change_address").item("recyclerview", 0, "edit");
        // The server stops after the edit form has loaded, so the save and the state change both
        // fail. The form also reopens with its requests failing; each time no loading dialog may
        // remain.
        device.server().stop();
        device.tap("btn_save");
        assertTrue(device.dialogs().isEmpty());
        assertEquals("No Internet Connection Available", device.lastToast());
        device.item("mStateSpiner", 2);
        assertTrue(device.dialogs().isEmpty());
        device.back().item("recyclerview", 0, "edit");
        assertEquals("AddLocationActivity", device.current().getClass().getSimpleName());
        assertTrue(device.dialogs().isEmpty());
    }

    // ---------------------------------------------------------------- J18

    @Test
    public void currentPositionTypedPlaceAndSavedAddressFillTheLocation() throws Exception {
        startLoggedIn();
        String saved = saveAddress("Ravi Kumar", "12", "302001", "Home", "1");
        // Registers two named places with coordinates and pincodes on the device, so
        // current-position lookups and typed searches can resolve to them.
        device.place("Jaipur", 26.9124, 75.7873, "302001").place("Ajmer", 26.4499, 74.6399, "305001");

        // A position far from every known place finds no address: the screen stays.
        device.gps(19.07, 72.87);
        openCurrentLocation().tap("selectlocationmap");
        assertEquals("SearchCurrentLocationActivity", device.current().getClass().getSimpleName());

        // A position close to Jaipur resolves to it, storing its pincode and city and the
        // formatted address line, and returns to Home.
        device.gps(26.91, 75.79).tap("selectlocationmap");
        assertEquals("HomeActivity", device.current().getClass().getSimpleName());
        assertEquals("302001", lc().getPincode());
        assertEquals("Jaipur", lc().getCity());
        assertEquals("Jaipur 302001, India", lc().getAddress());

        // A typed search stores the place name alone as the address, unlike the position lookup.
        openCurrentLocation().tap("search_type").type("edit", "Ajmer").tap("Search");
        assertEquals("HomeActivity", device.current().getClass().getSimpleName());
        assertEquals("305001", lc().getPincode());
        assertEquals("Ajmer", lc().getCity());
        assertEquals("Ajmer", lc().getAddress());

        // Choosing a saved address on this screen makes it the delivery address and takes its
        // pincode.
        openCurrentLocation().item("recyclerview", 0, "card_view");
        assertEquals("HomeActivity", device.current().getClass().getSimpleName());
        assertEquals(saved, lc().getDeliveryID());
        assertEquals("302001", lc().getPincode());
    }

    // ---------------------------------------------------------------- J19

    @Test
    public void checkoutNeedsMinimumOrderThenAddressThenSlot() throws Exception {
        startLoggedIn();
        saveAddress("Ravi Kumar", "12", "302001", "Home", "1");
        // Books every slot of tomorrow, so the slot picker must refuse that date.
        fillSlots(date(1));
        lc().setPincode("302001");
        // 10 tomatoes at 20 make 200, which does not pass the minimum. The toast text is trimmed
        // because it carries extra whitespace.
        putInCart("103", "1004", 10);   // Tomato 20 x 10 = 200: not above the minimum
        device.tap("cart_layout").tap("check_btn").tap("continueBtn");
        assertEquals("Minimum Order value 200 Rs", device.lastToast().trim());
        assertEquals("DeliveryOptionActivity", device.current().getClass().getSimpleName());

        // One more tomato makes 220, above the minimum. With no address chosen yet, continuing
        // opens the address search.
        device.back().item("recyclerview", 0, "sum_btn").tap("check_btn").tap("continueBtn");
        assertEquals("SearchDeliveryLocation", device.current().getClass().getSimpleName());
        device.item("recyclerview", 0, "card_view").tap("continueBtn");
        assertEquals("PickupAddressActivity", device.current().getClass().getSimpleName());

        device.tap("Continue");
        assertEquals("Please select Delivery time", device.lastToast());
        // Date row 1 is tomorrow, fully booked by fillSlots. Row 2, the day after, offers four
        // slots, and slot row 1 is 10:00 AM - 01:00 PM.
        device.item("recycler_view_date", 1, "date_button");   // tomorrow: every slot is booked
        assertEquals("Slot not available,Please select next Date", device.lastToast());
        device.item("recycler_view_date", 2, "date_button");
        assertEquals(4, ((androidx.recyclerview.widget.RecyclerView) device.view("recycler_view_slot")).getAdapter().getItemCount());
        device.item("recycler_view_slot", 1, "date_button").tap("Continue");
        assertEquals("DeliveryOptionActivity", device.current().getClass().getSimpleName());
        // The chosen slot is shown as the date in dd-MM-yyyy followed by the slot text.
        assertEquals(date(2) + " 10:00 AM - 01:00 PM", device.text("time_slot"));

        device.tap("continueBtn");
        assertEquals("PaymentOptionActivity", device.current().getClass().getSimpleName());
    }

    // ---------------------------------------------------------------- helpers

    private LocalConstant lc() {
        // The app's stored settings for the test application, read and set directly by the tests.
        return LocalConstant.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Home's drawer, "Current Location". */
    private com.valvalio.device.Device openCurrentLocation() {
        // Opens Home's menu and taps the drawer entry by its text; returns the device so calls can
        // be chained.
        return device.tap("Menu").tapText("Current Location");
    }

    /**
     * Gives the error text an EditText shows, or null when it shows none.
     */
    private String error(String id) {
        CharSequence e = ((EditText) device.view(id)).getError();
        return e == null ? null : e.toString();
    }

    private static void putInCart(String productID, String variantID, int qty) throws Exception {
        // Sends update_cart for the seed user with the given quantity and waits for the reply. It
        // runs outside any screen, so an open screen only sees the change when it loads again.
        RestClient.getInst().Update_cartCart(KNOWN_ID, productID, String.valueOf(qty), variantID, "1").execute();
    }

    /**
     * Reads the seed user's cart from the first element of the reply. A product missing from the
     * cart counts as 0, so a line removed by the app reads the same as one never added.
     */
    private static int serverQty(String productID) throws Exception {
        List_user_cartBean cart = RestClient.getInst().List_user_cartBean(KNOWN_ID, "1").execute().body().get(0);
        for (List_user_cartBean.ProductsBean p : cart.getProducts()) {
            if (p.getProduct_id().equals(productID)) {
                return Integer.parseInt(p.getQty());
            }
        }
        return 0;
    }

    private static List<List_addressBean.AddressBean> addresses() throws Exception {
        // The seed user's saved addresses, taken from the first element of the list reply.
        return RestClient.getInst().List_addressBean(KNOWN_ID).execute().body().get(0).getAddress();
    }

    /** add_user_location as AddLocationActivity sends it; returns the new address id. */
    private static String saveAddress(String name, String flat, String pincode, String type, String district) throws Exception {
        // Fixed arguments fill the remaining address fields: the same contact mobile each time,
        // the seed user, and a city name of "City". The last argument is the district passed in by
        // the caller.
        return RestClient.getInst().AddLocationBean("", flat, "", "", name, "9812345678", KNOWN_ID, type, pincode, "1", "",
                "City", "1", district).execute().body().get(0).getAddressID();
    }

    /** Books every slot of the date (cash on delivery orders of one banana pack). */
    private static void fillSlots(String date) throws Exception {
        String address = saveAddress("Slot Filler", "1", "302001", "Other", "1");
        // Each pair gives a slot's text and how many orders are placed in it (5, 5, 5 and 3, 18
        // orders in all); the test expects that many to leave the slot booked.
        String[][] slots = {{"07:00 AM - 10:00 AM", "5"}, {"10:00 AM - 01:00 PM", "5"}, {"04:00 PM - 07:00 PM", "5"}, {"07:00 PM - 09:00 PM", "3"}};
        for (String[] slot : slots) {
            for (int i = 0; i < Integer.parseInt(slot[1]); i++) {
                String result = RestClient.getInst().Place_orderBean(KNOWN_ID, address, "", "0", "30", "60", "cod", "", date, slot[0], "",
                        "[{\"variantID\":\"1001\",\"productID\":\"101\",\"qty\":\"1\"}]", "30", "0", "0", "20", "1", "6")
                        .execute().body().get(0).getResult();
                // Each order must be accepted; a refusal means the slot was already full or the
                // order was rejected, and the test stops there.
                assertEquals("success", result);
            }
        }
    }

    /**
     * Today's date moved by the given number of days, in the default time zone, formatted
     * dd-MM-yyyy as the slot screen shows it; 0 gives today.
     */
    private static String date(int daysAhead) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysAhead);
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }
}
