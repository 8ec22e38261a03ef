package com.valvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvalio.ui.splash.database.DB_Manager;
import com.valvalio.ui.splash.database.User_Cart_DB;
import com.valvalio.ui.splash.tablayout.DynamicFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Home feed and shopping jobs (J7-J14 of JOBS.md) from the home screen of the logged-in seed
 * user, against the backend stand-in; then the rules they rest on (stock cap, variant switch,
 * wish-list flag, local cart rows).
 */
public class ShoppingJobsTest extends AppTestBase {

    // ---------------------------------------------------------------- jobs

    /** J7: every home fragment shows the seed catalogue; the badge shows the server's cart count. */
    @Test
    public void homeFeedShowsTheCatalogueAndTheServersCartCount() throws InterruptedException {
        startLoggedIn();
        assertEquals("HomeActivity", device.current().getClass().getSimpleName());
        assertEquals(3, pages(device.view("container_banner")));
        RecyclerView categories = list("container_category", "recyclerview");
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("Fruits & Vegetables", rowText(categories, 0, "category_name"));
        assertEquals(2, list("container_featured", "recyclerview").getAdapter().getItemCount());
        RecyclerView deals = list("container_hot_deal", "recyclerview");
        assertEquals(2, deals.getAdapter().getItemCount());
        assertEquals("Weekend Saver", rowText(deals, 0, "dealName"));
        assertEquals(2, pages(device.view("container_deal_banner")));
        assertEquals("Banana Robusta", rowText(list("container_new_arrivals", "recyclerview"), 0, "itemCategory"));
        assertEquals(4, list("container_new_arrivals", "recyclerview").getAdapter().getItemCount());
        assertEquals("Tomato Hybrid", rowText(list("container_trending", "recyclerview"), 1, "itemCategory"));
        assertEquals(4, list("container_best_seller", "recyclerview").getAdapter().getItemCount());
        assertEquals("Breakfast Combo (Bread, Milk, Curd)", rowText(list("container_combo", "recyclerview"), 0, "itemCategory"));
        assertEquals(2, list("container_smart_monthly", "recyclerview").getAdapter().getItemCount());
        assertEquals("Family of Four - Monthly", rowText(list("container_smart_monthly", "recyclerview"), 0, "tv_your_own"));
        ImageView gift = device.view("container_gift").findViewById(id("banner"));
        // Glide decodes on its own threads, in real time.
        for (int i = 0; i < 200 && gift.getDrawable() == null; i++) {
            Thread.sleep(50);
            device.waitMs(50);
        }
        assertNotNull("the gift banner's image is loaded", gift.getDrawable());
        assertNull("an empty cart shows no badge", device.view("mCartCount"));

        // Two lines put in the cart elsewhere (another phone): the badge shows them on return.
        post("update_cart", "{\"userID\":\"1\",\"productID\":\"101\",\"variantID\":\"1001\",\"qty\":\"2\"}");
        post("update_cart", "{\"userID\":\"1\",\"productID\":\"112\",\"variantID\":\"1016\",\"qty\":\"1\"}");
        device.tap("search").back();
        assertEquals("2", device.text("mCartCount"));
    }

    /** J8: category -> subcategories -> product tabs, the name filter; a home banner reaches the tabs too. */
    @Test
    public void categoryOpensSubcategoryTabsFilteredByName() {
        startLoggedIn();
        device.tapText("Staples");
        assertEquals("SubcategoryActivity", device.current().getClass().getSimpleName());
        assertEquals("category", device.current().getIntent().getStringExtra("key"));
        assertEquals("Staples", device.text("title_name"));
        RecyclerView subs = device.view("recyclerview");
        assertEquals("Rice & Dal", rowText(subs, 1, "title"));

        device.item("recyclerview", 1, "banner");
        assertEquals("TabSubcategoryActivity", device.current().getClass().getSimpleName());
        TabLayout tabs = device.view("tab_layout");
        assertEquals(2, tabs.getTabCount());
        assertEquals("Atta & Flour", tabs.getTabAt(0).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        RecyclerView products = device.view("recyclerview");
        assertEquals(3, products.getAdapter().getItemCount());
        device.type("search", "dal");
        products = device.view("recyclerview");
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals("Toor Dal", rowText(products, 0, "itemCategory"));
        assertEquals("Dal Rice Combo", rowText(products, 1, "itemCategory"));

        device.back();
        assertNull("the closed tabs' search field is let go", ReflectionHelpers.getStaticField(DynamicFragment.class, "searchss"));
        device.back();
        // the carousel moves on by itself: the user swipes back to the first banner and taps it
        firstPage(device.view("container_banner")).performClick();
        device.settle();
        assertEquals("TabSubcategoryActivity", device.current().getClass().getSimpleName());
        tabs = device.view("tab_layout");
        assertEquals("Fresh Fruits", tabs.getTabAt(0).getText().toString());
        assertEquals("Banana Robusta", rowText(device.view("recyclerview"), 0, "itemCategory"));
        device.tapText("Fresh Vegetables");
        assertEquals("Tomato Hybrid", rowText(device.view("recyclerview"), 0, "itemCategory"));
    }

    /** J8: a row the name filter gave to the out-of-stock onion is in colour again once the filter is cleared. */
    @Test
    public void clearedFilterRedrawsTheRowInStock() {
        startLoggedIn();
        device.tapText("Fruits & Vegetables").item("recyclerview", 1, "banner");
        device.type("search", "onion").type("search", "");
        RecyclerView products = device.view("recyclerview");
        assertEquals("Tomato Hybrid", rowText(products, 0, "itemCategory"));
        assertNull(((ImageView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(id("retorantImage"))).getColorFilter());
    }

    /** J9: add, + and - from the home lists, with a pack size picked in the variant dialog. */
    @Test
    public void addingFromHomeListsChangesTheServersCartAndTheBadge() {
        startLoggedIn();
        tapRow("container_trending", "recyclerview", 1, "itemWeight");
        RecyclerView sizes = device.view("rv_product_dialog");
        assertEquals("1 Kg", rowText(sizes, 1, "tv_product_quantity_name"));
        device.item("rv_product_dialog", 1, "ll_product_quantity");
        assertTrue(device.dialogs().isEmpty());
        RecyclerView trending = list("container_trending", "recyclerview");
        assertEquals("1 kg", rowText(trending, 1, "itemWeight"));
        assertEquals("₹ 38", rowText(trending, 1, "itemPrice"));

        tapRow("container_trending", "recyclerview", 1, "addcartButton");
        tapRow("container_trending", "recyclerview", 1, "sum_btn");
        assertEquals("2", rowText(list("container_trending", "recyclerview"), 1, "text_btn"));
        assertEquals(2, serverQty("103", "1005"));
        assertEquals(0, serverQty("103", "1004"));
        assertEquals("1", device.text("mCartCount"));

        device.item("recyclerViewHotDeal", 0, "addcartButton");
        assertEquals(1, serverQty("101", "1001"));
        assertEquals("2", device.text("mCartCount"));

        tapRow("container_trending", "recyclerview", 1, "minus_btn");
        assertEquals(1, serverQty("103", "1005"));
    }

    /** J9: a cart update that cannot reach the server puts the row's count back, stops the spinner and says so. */
    @Test
    public void cartUpdateThatFailsPutsTheCountBack() {
        startLoggedIn();
        tapRow("container_trending", "recyclerview", 0, "addcartButton");
        assertEquals("1", rowText(list("container_trending", "recyclerview"), 0, "text_btn"));
        device.server().stop();
        tapRow("container_trending", "recyclerview", 0, "sum_btn");
        device.waitMs(2000);
        RecyclerView trending = list("container_trending", "recyclerview");
        assertEquals("1", rowText(trending, 0, "text_btn"));
        assertEquals(View.GONE, trending.findViewHolderForAdapterPosition(0).itemView.findViewById(id("progress")).getVisibility());
        assertEquals("No Internet Connection Available", device.lastToast());
    }

    /** J10: heart a product, see it in the wish list, un-heart it there. */
    @Test
    public void heartedProductIsInTheWishListUntilUnhearted() {
        startLoggedIn();
        tapRow("container_trending", "recyclerview", 0, "favorite_item");
        assertEquals(1, wishList().size());

        device.tap("Menu").tapText("Wish List");
        assertEquals("SubcategoryActivity", device.current().getClass().getSimpleName());
        assertEquals("wish_list", device.current().getIntent().getStringExtra("key"));
        RecyclerView wished = device.view("recyclerview");
        assertEquals(1, wished.getAdapter().getItemCount());
        assertEquals("Banana Robusta", rowText(wished, 0, "itemCategory"));

        // The flag turned "Y" locally after the server agreed, so this tap un-hearts.
        device.item("recyclerview", 0, "favorite_item");
        assertEquals(0, wishList().size());
    }

    /** J11: notify me on the out-of-stock onion, from its list row and from its detail screen. */
    @Test
    public void notifyMeShowsTheServersMessage() {
        startLoggedIn();
        device.tapText("Fruits & Vegetables").item("recyclerview", 1, "banner");
        RecyclerView products = device.view("recyclerview");
        assertEquals("Red Onion", rowText(products, 1, "itemCategory"));
        assertEquals("Out of stock", rowText(products, 1, "outofstock"));
        device.item("recyclerview", 1, "mNotifyUserLL");
        assertEquals("We will notify you when Red Onion is back in stock", device.lastToast());

        device.item("recyclerview", 1, "retorantImage");
        assertEquals("ProductDetailsActivity", device.current().getClass().getSimpleName());
        assertNull("no add button for an out-of-stock product", device.view("count_zero"));
        device.tap("mNotifyUserLL");
        assertEquals("You are already on the list for Red Onion", device.lastToast());
    }

    /** J12: the all-deals list changes the server's cart and the local SQLite cart. */
    @Test
    public void allDealsWritesTheServerAndTheLocalCart() {
        startLoggedIn();
        device.tap("Menu").tapText("All Deals");
        assertEquals("product", device.current().getIntent().getStringExtra("key"));
        assertEquals("All Deals", device.text("title_name"));
        RecyclerView deals = device.view("recyclerview");
        assertEquals(5, deals.getAdapter().getItemCount());
        assertEquals("Banana Robusta", rowText(deals, 0, "itemCategory"));

        device.item("recyclerview", 0, "addcartButton").item("recyclerview", 0, "sum_btn");
        device.item("recyclerview", 1, "addcartButton");
        assertEquals(2, serverQty("101", "1001"));
        assertEquals(1, serverQty("105", "1007"));
        assertEquals("2", device.text("mCartCount"));
        // One local row per product, holding its quantity.
        assertEquals(2, new User_Cart_DB().getAddProductInKartModel().size());
        assertEquals("2", new User_Cart_DB().getArAmount("101"));
        assertEquals("1", new User_Cart_DB().getArAmount("105"));
        assertEquals(3, new User_Cart_DB().getQty());
        assertEquals(0, (int) ReflectionHelpers.getField(DB_Manager.getInstance(), "mOpenCounter"));

        device.item("recyclerview", 0, "minus_btn").item("recyclerview", 0, "minus_btn");
        assertEquals(0, serverQty("101", "1001"));
        assertEquals("0", new User_Cart_DB().getArAmount("101"));
        assertEquals("ADD", rowText(device.view("recyclerview"), 0, "addcartButton"));

        // Assam Tea put in the cart from a home list: in the server's cart only; "-" here takes one off
        device.back();
        device.item("recyclerViewHotDeal", 2, "addcartButton").item("recyclerViewHotDeal", 2, "sum_btn");
        assertEquals(2, serverQty("112", "1016"));
        device.tap("Menu").tapText("All Deals");
        device.item("recyclerview", 2, "minus_btn");
        assertEquals(1, serverQty("112", "1016"));
    }

    /** J12: an all-deals update that cannot reach the server puts the row and the local cart back. */
    @Test
    public void allDealsUpdateThatFailsPutsTheLocalCartBack() {
        startLoggedIn();
        device.tap("Menu").tapText("All Deals");
        device.item("recyclerview", 0, "addcartButton");
        device.server().stop();
        device.item("recyclerview", 0, "sum_btn").waitMs(2000);
        assertEquals("1", new User_Cart_DB().getArAmount("101"));
        assertEquals("1", rowText(device.view("recyclerview"), 0, "text_btn"));
        assertEquals("No Internet Connection Available", device.lastToast());
    }

    /** J13: suggestions while typing; the keyboard's search and a suggestion open the results. */
    @Test
    public void searchSuggestsAndOpensResults() {
        startLoggedIn();
        device.tap("search").type("seach_edit", "to");
        RecyclerView suggestions = device.view("recyclerview");
        assertEquals(3, suggestions.getAdapter().getItemCount());
        assertEquals("Tomato Hybrid", rowText(suggestions, 0, "titel"));

        EditText box = device.view("seach_edit");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.settle();
        assertEquals("SubcategoryActivity", device.current().getClass().getSimpleName());
        assertEquals("search", device.current().getIntent().getStringExtra("key"));
        RecyclerView results = device.view("recyclerview");
        assertEquals(3, results.getAdapter().getItemCount());
        device.item("recyclerview", 0, "addcartButton");
        assertEquals(1, serverQty("103", "1004"));
        assertEquals("1", device.text("mCartCount"));

        device.back().type("seach_edit", "ric");
        device.item("recyclerview", 0);
        assertEquals("Basmati Rice", device.text("title_name"));
        assertEquals("Basmati Rice", rowText(device.view("recyclerview"), 0, "itemCategory"));
    }

    /** J14: product detail: images, variants, quantity, add to cart, similar products, the cart. */
    @Test
    public void productDetailAddsTheChosenVariantAndOpensTheCart() {
        startLoggedIn();
        tapRow("container_trending", "recyclerview", 0, "mProductItem");
        assertEquals("ProductDetailsActivity", device.current().getClass().getSimpleName());
        assertEquals("Banana Robusta", device.text("category"));
        assertEquals(2, ((RecyclerView) device.view("image_list")).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) device.view("rv_product_dialog")).getAdapter().getItemCount());
        assertTrue(((RecyclerView) device.view("recyclerview")).getAdapter().getItemCount() > 0);

        device.tap("count_zero").tap("plus");
        assertEquals("2", device.text("qty"));
        assertEquals(2, serverQty("101", "1001"));
        assertEquals("1", device.text("cart_item"));

        // Another pack size in stock, none of it in the cart: the add button, not "out of stock".
        device.item("rv_product_dialog", 1);
        assertNotNull(device.view("count_zero"));
        assertEquals(View.GONE, device.current().findViewById(id("outofstock")).getVisibility());
        device.tap("count_zero");
        assertEquals(1, serverQty("101", "1002"));
        assertEquals("2", device.text("cart_item"));
        // Back to the first size: its count is what the server holds.
        device.item("rv_product_dialog", 0);
        assertEquals("2", device.text("qty"));
        device.tap("minus");
        assertEquals(1, serverQty("101", "1001"));

        device.tap("cart_img");
        assertEquals("CartListActivity", device.current().getClass().getSimpleName());
    }

    /**
     * J14: a sold-out size shows notify me until an in-stock size is picked; an update the server
     * refuses (more than its stock) or cannot get puts the count back.
     */
    @Test
    public void productDetailSoldOutSizeAndFailedUpdates() throws Exception {
        startLoggedIn();
        // another customer buys all 40 six-packs and 24 of the 25 dozens
        String other = call("social_login", "email", "ravi@example.com", "name", "Ravi Kumar").getJSONObject("user").getString("ID");
        String address = call("add_user_location", "userID", other, "contact_person_name", "Ravi Kumar",
                "contact_person_mobile", "9812345678", "flat_no", "7", "pincode", "302001").getString("addressID");
        call("place_order", "userID", other, "addressID", address, "items", "[{\"productID\":\"101\",\"variant_id\":\"1001\",\"qty\":\"40\"},"
                + "{\"productID\":\"101\",\"variant_id\":\"1002\",\"qty\":\"24\"}]",
                "delivery_date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()), "delivery_slot", "07:00 PM - 09:00 PM",
                "payment_method", "cod", "wallet_amount", "0");
        tapRow("container_trending", "recyclerview", 0, "mProductItem");
        assertEquals("Banana Robusta", device.text("category"));
        device.item("rv_product_dialog", 0);
        assertNotNull(device.view("mNotifyUserLL"));
        device.item("rv_product_dialog", 1);
        assertNull(device.view("mNotifyUserLL"));
        assertNull(((ImageView) device.view("product_image")).getColorFilter());

        device.tap("count_zero").tap("plus");
        assertEquals("1", device.text("qty"));
        assertNull(device.view("progress"));
        assertEquals(1, serverQty("101", "1002"));
        device.server().stop();
        device.tap("minus");
        assertEquals("No Internet Connection Available", device.lastToast());
        assertEquals("1", device.text("qty"));
        assertNull(device.view("progress"));
    }

    // ---------------------------------------------------------------- rules

    /** The + button stops at the stock (toast, server keeps the stock); the variant dialog switches size. */
    @Test
    public void tabListCapsAtStockAndSwitchesVariants() {
        startLoggedIn();
        device.tapText("Staples").item("recyclerview", 1, "banner");
        // Dal Rice Combo: stock 6.
        device.item("recyclerview", 2, "addcartButton");
        for (int i = 0; i < 6; i++) {
            device.item("recyclerview", 2, "sum_btn");
        }
        assertEquals("Product is unavailable now !", device.lastToast());
        assertEquals("6", rowText(device.view("recyclerview"), 2, "text_btn"));
        assertEquals(6, serverQty("114", "1019"));
        device.item("recyclerview", 2, "minus_btn");
        assertEquals(5, serverQty("114", "1019"));

        device.back().item("recyclerview", 0, "banner");
        device.item("recyclerview", 0, "itemWeight").item("rv_product_dialog", 1, "ll_product_quantity");
        RecyclerView atta = device.view("recyclerview");
        assertEquals("10 kg", rowText(atta, 0, "itemWeight"));
        assertEquals("₹ 440", rowText(atta, 0, "itemPrice"));
        device.item("recyclerview", 0, "addcartButton");
        assertEquals(1, serverQty("108", "1012"));
        assertEquals(0, serverQty("108", "1011"));
        assertEquals("2", device.text("mCartCount"));
    }

    // ---------------------------------------------------------------- helpers

    private int id(String name) {
        return device.current().getResources().getIdentifier(name, "id", "com.valvalio");
    }

    /** The list listId inside the home fragment container containerId. */
    private RecyclerView list(String containerId, String listId) {
        View container = device.view(containerId);
        assertNotNull("no visible #" + containerId, container);
        return container.findViewById(id(listId));
    }

    private String rowText(RecyclerView rv, int pos, String childId) {
        rv.scrollToPosition(pos);
        device.settle();
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, vh);
        View v = vh.itemView.findViewById(id(childId));
        assertNotNull("row " + pos + " has no #" + childId, v);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    /** A tap on #childId of row pos of a list of the home screen, which holds many "recyclerview"s. */
    private void tapRow(String containerId, String listId, int pos, String childId) {
        RecyclerView rv = list(containerId, listId);
        rv.scrollToPosition(pos);
        device.settle();
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id(childId)).performClick();
        device.settle();
    }

    /** Pages of the banner carousel in a container. */
    private static int pages(View v) {
        if (v instanceof ViewPager) {
            return ((ViewPager) v).getAdapter() == null ? 0 : ((ViewPager) v).getAdapter().getCount();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                int n = pages(((ViewGroup) v).getChildAt(i));
                if (n > 0) {
                    return n;
                }
            }
        }
        return 0;
    }

    /** The first page of the carousel in v, brought into view. */
    private View firstPage(View v) {
        if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            pager.setCurrentItem(0, false);
            device.settle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    return pager.getChildAt(i);
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = firstPage(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A POST to the backend stand-in, as another client of the same account; element 0 of the reply. */
    private JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(device.server().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject o = new JsonParser().parse(body).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals(body, "success", o.get("result").getAsString());
            return o;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The quantity of this product variant in the seed user's cart on the server. */
    private int serverQty(String productId, String variantId) {
        for (JsonElement e : post("list_user_cart", "{\"userID\":\"1\"}").getAsJsonArray("products")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("product_id").getAsString().equals(productId) && l.get("variantID").getAsString().equals(variantId)) {
                return Integer.parseInt(l.get("qty").getAsString());
            }
        }
        return 0;
    }

    private JsonArray wishList() {
        return post("get_wishlist", "{\"userID\":\"1\"}").getAsJsonArray("products");
    }
}
