/*
 * Stand-in for the state of the app's REST backend (Constants.IDECORAMA_HOST, ".../inno1/webservice/"):
 * the catalogue read from seed.json plus everything the app's requests change (users, OTPs, carts, wish lists,
 * addresses, orders, wallets, coupon uses, notifications). Used only by StubServer, which holds its lock.
 */
package com.valvalio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StubState {

    static final class Variant {
        String id, quantity, unit, image;
        double price, retail;
        int stock;
    }

    static final class Product {
        String id, categoryID, name, brand, vegtype, description;
        List<String> images = new ArrayList<>();
        Set<String> flags = new LinkedHashSet<>();
        List<Variant> variants = new ArrayList<>();
    }

    /** One cart line: a product variant and its absolute quantity. */
    static final class Line {
        String productID, variantID;
        int qty;
    }

    static final class Address {
        String id, cityID;
        final Map<String, String> fields = new LinkedHashMap<>();
    }

    static final class Txn {
        String no, type, amount, againstFor, at;
    }

    static final class Note {
        String title, text, image;
        long addedOn;
    }

    static final class Item {
        String itemID, productID, variantID, name, image, unit;
        int qty;
        double price;
        String status = "PLACED";
    }

    static final class Order {
        String id, userID, addressID, couponCode = "", paymentMethod, transactionID, date, slot, familyID = "";
        double orderAmount, couponAmt, delivery, total, walletPaid, onlinePaid, refunded;
        String status = "PLACED";
        long createdAt;
        final List<Item> items = new ArrayList<>();
    }

    static final class User {
        String id, mobile = "", name = "", email = "", image = "", referralCode, referredBy, cityID = "1", deviceToken = "";
        double wallet;
        String pendingMobile, pendingOtp;
        final LinkedHashMap<String, Line> cart = new LinkedHashMap<>();
        final LinkedHashSet<String> wishlist = new LinkedHashSet<>();
        final List<Address> addresses = new ArrayList<>();
        final List<Txn> history = new ArrayList<>();
        final List<Note> notes = new ArrayList<>();
        final Map<String, Integer> couponUses = new HashMap<>();
    }

    final JsonObject seed;
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    /** OTP awaiting login's digit, by mobile. */
    final Map<String, String> loginOtps = new HashMap<>();
    /** Last code "texted" to each mobile (send_otp and mobile_otp), for the device and tests to read. */
    final Map<String, String> sms = new HashMap<>();
    /** Mobiles whose OTP login succeeded without an account yet: signup accepts only these. */
    final Set<String> verifiedMobiles = new LinkedHashSet<>();
    final List<Order> orders = new ArrayList<>();
    /** productID -> users waiting for it to come back in stock. */
    final Map<String, Set<String>> notifyRequests = new HashMap<>();
    final List<Map<String, String>> contactMessages = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    int nextUser = 1, nextAddress = 1, nextOrder = 1001, nextItem = 1, nextTxn = 5001;

    StubState(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.id = str(o, "productID");
            p.categoryID = str(o, "categoryID");
            p.name = str(o, "product_name");
            p.brand = str(o, "brand");
            p.vegtype = str(o, "vegtype");
            p.description = str(o, "product_description");
            for (JsonElement i : o.getAsJsonArray("images")) p.images.add(i.getAsString());
            for (JsonElement f : o.getAsJsonArray("flags")) p.flags.add(f.getAsString());
            for (JsonElement ve : o.getAsJsonArray("variants")) {
                JsonObject vo = ve.getAsJsonObject();
                Variant v = new Variant();
                v.id = str(vo, "id");
                v.quantity = str(vo, "quantity");
                v.unit = str(vo, "unit");
                v.price = vo.get("price").getAsDouble();
                v.retail = vo.get("retail_price").getAsDouble();
                v.stock = vo.get("stock").getAsInt();
                v.image = vo.has("image") ? str(vo, "image") : p.images.get(0);
                p.variants.add(v);
            }
            products.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "mobile"), str(o, "name"), str(o, "email"));
            u.wallet = o.get("wallet").getAsDouble();
        }
    }

    /** Reads seed.json from the classpath root (stubs/server is a test resource root), else from stubs/server/. */
    static StubState load() {
        try (InputStream in = StubState.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new StubState(new JsonParser().parse(r).getAsJsonObject());
                }
            }
            File f = new File("stubs/server/seed.json");
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            return new StubState(new JsonParser().parse(text).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable: " + e, e);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    User newUser(String mobile, String name, String email) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.mobile = mobile;
        u.name = name;
        u.email = email;
        String letters = name.replaceAll("[^A-Za-z]", "").toUpperCase();
        u.referralCode = (letters.length() >= 4 ? letters.substring(0, 4) : (letters + "VALV").substring(0, 4)) + (100 + Integer.parseInt(u.id));
        users.put(u.id, u);
        return u;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (!mobile.isEmpty() && u.mobile.equals(mobile)) return u;
        return null;
    }

    User byEmail(String email) {
        for (User u : users.values()) if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User byReferral(String code) {
        for (User u : users.values()) if (u.referralCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    /** The variant a request names; "" or "0" (no variant chosen) means the product's first one. */
    static Variant variant(Product p, String variantID) {
        if (variantID == null || variantID.isEmpty() || variantID.equals("0")) return p.variants.get(0);
        for (Variant v : p.variants) if (v.id.equals(variantID)) return v;
        return null;
    }

    static int cartQty(User u, Product p, Variant v) {
        if (u == null) return 0;
        Line l = u.cart.get(p.id + ":" + v.id);
        return l == null ? 0 : l.qty;
    }

    /** The variant shown first: the first one in the user's cart, else the first one in stock, else the first. */
    static Variant defaultVariant(User u, Product p) {
        for (Variant v : p.variants) if (cartQty(u, p, v) > 0) return v;
        for (Variant v : p.variants) if (v.stock > 0) return v;
        return p.variants.get(0);
    }

    double cartTotal(User u) {
        double sum = 0;
        for (Line l : u.cart.values()) {
            Product p = products.get(l.productID);
            Variant v = p == null ? null : variant(p, l.variantID);
            if (v != null && v.stock > 0) sum += v.price * l.qty;
        }
        return sum;
    }

    JsonObject city(String id) {
        for (JsonElement e : seed.getAsJsonArray("cities")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonObject cityOfPincode(String pincode) {
        for (JsonElement e : seed.getAsJsonArray("cities"))
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("pincodes")) if (p.getAsString().equals(pincode)) return e.getAsJsonObject();
        return null;
    }

    JsonObject state(String id) {
        for (JsonElement e : seed.getAsJsonArray("states")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    String districtName(String id) {
        for (JsonElement s : seed.getAsJsonArray("states"))
            for (JsonElement d : s.getAsJsonObject().getAsJsonArray("districts"))
                if (str(d.getAsJsonObject(), "id").equals(id)) return str(d.getAsJsonObject(), "city");
        return "";
    }

    JsonObject coupon(String code) {
        for (JsonElement e : seed.getAsJsonArray("coupons")) if (str(e.getAsJsonObject(), "offer_code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        return null;
    }

    JsonObject family(String id) {
        for (JsonElement e : seed.getAsJsonArray("family_carts")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonArray array(String key) {
        return seed.getAsJsonArray(key);
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    void note(User u, String title, String text) {
        Note n = new Note();
        n.title = title;
        n.text = text;
        n.image = "";
        n.addedOn = System.currentTimeMillis() / 1000;
        u.notes.add(n);
    }

    void txn(User u, String type, double amount, String againstFor) {
        Txn t = new Txn();
        t.no = String.valueOf(nextTxn++);
        t.type = type;
        t.amount = StubServer.money(amount);
        t.againstFor = againstFor;
        t.at = new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm").format(new java.util.Date());
        u.history.add(t);
        u.wallet = Math.round((u.wallet + ("CREDIT".equals(type) ? amount : -amount)) * 100) / 100.0;
    }
}
