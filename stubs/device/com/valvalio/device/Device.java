/*
 * Stand-in for the phone the app runs on (Robolectric hosts the app; this does the rest of a
 * phone's part): it points the app at the backend stand-in, launches the manifest's launcher
 * activity and then acts as Android's activity manager (starts the activities the app starts,
 * keeps the back stack, returns results to the caller on finish, honours finishAffinity,
 * CLEAR_TOP and CLEAR_TASK, answers permission requests with "allow", reports a dialog left
 * showing on a closing activity as a leaked window, closes and reopens the app on `restart`), as
 * the screen (drawn while the phone settles; toasts, dialogs, popups, views, list rows; taps,
 * typing, back), as the clock (`wait` lets time pass for the looper and in real time) and as the
 * outside services the app asks
 * through an activity for result: Google sign-in (answers with the account `account` gives), an
 * image pick (answers with the file `image` gives), Razorpay's checkout (always answers unpaid:
 * cancelled), GPS (the position `gps` sets) and the geocoder (the places `place` names,
 * DeviceGeocoderShadow). Everything else outside the app answers
 * "cancelled".
 *
 * Two uses: run as a console (DeviceMain runs console() through JUnitCore: one command a line
 * from standard input, the screen printed after each), or from a Robolectric test:
 * Device d = Device.launch(); d.type("mobile", "9876543210").tap("login"); d.current(); d.close().
 */
package com.valvalio.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;
import com.valvalio.stubserver.StubServer;
import com.valvalio.webservices.Constants;
import com.valvalio.webservices.RestClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {DeviceActivityShadow.class, DevicePackageManagerShadow.class, DeviceGeocoderShadow.class})
public class Device {

    static final String SIGN_IN_HUB = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity";
    static final String RAZORPAY_CHECKOUT = "com.razorpay.CheckoutActivity";
    static final String ADVERTISING_ID_SERVICE = "com.google.android.gms.ads.identifier.service.START";
    private static final String[] INSTALL_TIME_PERMISSIONS = {
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
    private static final long NETWORK_TIMEOUT_MS = 20_000;
    private static final long FRAME_MS = 16;
    /** Window frame containers of the framework, appcompat and material: not printed. */
    private static final Set<String> DECOR = new HashSet<>(Arrays.asList("action_bar_root", "content",
            "decor_content_parent", "action_bar_container", "action_bar", "action_context_bar", "action_mode_bar_stub",
            "parentPanel", "topPanel", "contentPanel", "customPanel", "buttonPanel", "scrollView", "title_template",
            "textSpacerNoButtons", "textSpacerNoTitle", "scrollIndicatorUp", "scrollIndicatorDown", "spacer",
            "container", "coordinator", "design_bottom_sheet", "touch_outside", "custom", "statusBarBackground",
            "navigationBarBackground"));

    /** One activity on the back stack. */
    static final class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        int requestCode;
        Entry caller;
        boolean resumed;
        boolean stopped;
    }

    /** A request the app made to something outside it, waiting for an answer. */
    static final class Outside {
        String kind;
        Intent intent;
        int requestCode;
        Entry caller;
    }

    private Application app;
    private final List<Entry> stack = new ArrayList<>();
    private final List<Outside> waiting = new ArrayList<>();
    private final List<String> notes = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    private final List<String> leaks = new ArrayList<>();
    private int toastsSeen;
    private String[] nextAccount;
    private File nextImage;
    private StubServer server;
    private String serverUrl;
    private Bitmap frame;

    /** For JUnit (console()); tests use Device.launch(). */
    public Device() {
    }

    // ---------------------------------------------------------------- starting

    /** Starts the backend stand-in in-process (or uses -Ddevice.server=URL) and the app's launcher. */
    public static Device launch() {
        return launch(property("device.server"));
    }

    /** Uses the backend at serverUrl (null or empty: starts the stand-in in-process). */
    public static Device launch(String serverUrl) {
        Device d = new Device();
        d.start(serverUrl);
        return d;
    }

    void start(String url) {
        app = RuntimeEnvironment.getApplication();
        if (url == null || url.trim().isEmpty()) {
            url = startServer(Integer.getInteger("device.port", 0));
        }
        serverUrl = webserviceUrl(url.trim());
        Constants.IDECORAMA_HOST = serverUrl;
        RestClient.getInst().setup();
        mainThreadCallbacks();
        phoneServices();
        freshInstallPermissions();
        toastsSeen = shadowOf(app).getShownToasts().size();
        launchLauncher();
        settle();
    }

    /** The user taps the app's icon: the manifest's launcher activity starts in a new task. */
    private void launchLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        main.setClassName(app, found.get(0).activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent(main, -1, null);
    }

    /**
     * The user closes the app and opens it again: its activities end and the launcher starts anew;
     * what the app stored (preferences, database) and the backend's state stay.
     */
    public Device restart() {
        waiting.clear();
        while (!stack.isEmpty()) {
            close(top(), false);
        }
        notes.add("app closed and started again");
        launchLauncher();
        settle();
        return this;
    }

    /**
     * On a phone Retrofit finds the Android VM and hands every answer to the main thread; on the
     * JVM that hosts Robolectric (java.vm.name is not "Dalvik") it would call back on OkHttp's
     * threads. Rebuilds RestClient's Retrofit the phone's way: same client, converters and base
     * URL, callbacks posted to the main looper.
     */
    static void mainThreadCallbacks() {
        RestClient rc = RestClient.getInst();
        Retrofit r = rc.getRetrofit();
        if (r.callbackExecutor() != null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        Retrofit onMain = r.newBuilder().callbackExecutor(main::post).build();
        Object service = ReflectionHelpers.getField(rc, "mRestService");
        ReflectionHelpers.setField(rc, "retrofit", onMain);
        ReflectionHelpers.setField(rc, "mRestService", onMain.create(service.getClass().getInterfaces()[0]));
    }

    /**
     * As on a phone without it: Google Play services' advertising-ID service does not bind.
     * Robolectric would connect it with no binder, and Razorpay's checkout would wait on it for
     * good on an AsyncTask thread, and so would every later AsyncTask: the next checkout's loading
     * spinner would then turn for ever.
     */
    private void phoneServices() {
        shadowOf(app).declareActionUnbindable(ADVERTISING_ID_SERVICE);
    }

    /** As on a fresh install: normal permissions granted, dangerous ones wait for the app to ask. */
    private void freshInstallPermissions() {
        for (String p : declaredPermissions()) {
            setGranted(p, Arrays.asList(INSTALL_TIME_PERMISSIONS).contains(p));
        }
    }

    /** Both places Robolectric keeps a grant: the app's context and the package's PackageInfo. */
    private void setGranted(String permission, boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(permission);
        } else {
            shadowOf(app).denyPermissions(permission);
        }
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        for (int i = 0; info.requestedPermissions != null && i < info.requestedPermissions.length; i++) {
            if (info.requestedPermissions[i].equals(permission) && info.requestedPermissionsFlags != null) {
                info.requestedPermissionsFlags[i] = granted
                        ? info.requestedPermissionsFlags[i] | PackageInfo.REQUESTED_PERMISSION_GRANTED
                        : info.requestedPermissionsFlags[i] & ~PackageInfo.REQUESTED_PERMISSION_GRANTED;
            }
        }
    }

    private List<String> declaredPermissions() {
        try {
            String[] req = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return req == null ? new ArrayList<>() : Arrays.asList(req);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private String startServer(int port) {
        server = StubServer.start(port);
        return server.baseUrl();
    }

    static String webserviceUrl(String url) {
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url.contains("/inno1/webservice") ? url : url + "inno1/webservice/";
    }

    /** Stops the backend stand-in if this device started it. */
    public void close() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public String serverUrl() {
        return serverUrl;
    }

    /** The in-process backend stand-in, or null when the device uses a given URL. */
    public StubServer server() {
        return server;
    }

    // ---------------------------------------------------------------- the console

    /** Not a test: the console DeviceMain starts. Reads commands from standard input. */
    @Test
    public void console() throws Exception {
        start(property("device.server"));
        System.out.println(screen());
        String commands = property("device.commands");
        BufferedReader in = commands == null
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Paths.get(commands), StandardCharsets.UTF_8);
        String line;
        try {
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.equals("quit") || line.equals("exit")) {
                    break;
                }
                try {
                    System.out.println(exec(line));
                } catch (Usage e) {
                    System.out.println("?? " + e.getMessage());
                } catch (Throwable t) {
                    System.out.println("!! the app crashed: " + t);
                    for (StackTraceElement el : t.getStackTrace()) {
                        if (el.getClassName().startsWith("com.valvalio.") && !el.getClassName().startsWith("com.valvalio.device.")) {
                            System.out.println("     at " + el);
                        }
                    }
                    settleQuietly();
                    System.out.println(screen());
                }
                System.out.flush();
            }
        } finally {
            close();
        }
    }

    /** A system property, unset when empty or left as Maven's unresolved "${...}". */
    static String property(String name) {
        String v = System.getProperty(name);
        return v == null || v.trim().isEmpty() || v.startsWith("${") ? null : v.trim();
    }

    private void settleQuietly() {
        try {
            settle();
        } catch (Throwable ignored) {
            // the screen is printed as it is
        }
    }

    /** Runs one console command and returns the screen after it. */
    public String exec(String line) throws Exception {
        List<String> t = split(line);
        String cmd = t.get(0);
        String rest = line.trim().substring(cmd.length()).trim();
        switch (cmd) {
            case "show":
                break;
            case "tap":
                need(t, 2, "tap ID|\"text\"");
                if (rest.startsWith("\"")) {
                    tapText(t.get(1));
                } else {
                    tap(t.get(1));
                }
                break;
            case "type":
                need(t, 2, "type ID TEXT");
                type(t.get(1), unquote(rest.substring(rest.indexOf(t.get(1)) + t.get(1).length()).trim()));
                break;
            case "item":
                need(t, 3, "item LIST_ID POS [CHILD_ID]");
                item(t.get(1), (int) number(t.get(2)), t.size() > 3 ? t.get(3) : null);
                break;
            case "back":
                back();
                break;
            case "wait":
                need(t, 2, "wait MS");
                waitMs((long) number(t.get(1)));
                break;
            case "shot":
                need(t, 2, "shot FILE.png");
                File f = shot(new File(t.get(1)));
                notes.add("screenshot saved: " + f.getPath());
                break;
            case "account":
                need(t, 3, "account EMAIL NAME");
                account(t.get(1), unquote(rest.substring(t.get(1).length()).trim()));
                break;
            case "image":
                need(t, 2, "image FILE");
                image(new File(unquote(rest)));
                break;
            case "sms":
                need(t, 2, "sms MOBILE");
                String code = sms(t.get(1));
                notes.add(code == null ? "no SMS to " + t.get(1) : "SMS to " + t.get(1) + ": your OTP is " + code);
                break;
            case "gps":
                need(t, 3, "gps LAT LNG");
                gps(number(t.get(1)), number(t.get(2)));
                break;
            case "restart":
                restart();
                break;
            case "place":
                need(t, 5, "place NAME LAT LNG PINCODE");
                place(t.get(1), number(t.get(2)), number(t.get(3)), t.get(4));
                break;
            default:
                throw new Usage("unknown command " + cmd
                        + " (show, tap, type, item, back, wait, shot, restart, account, image, gps, place, sms, quit)");
        }
        return screen();
    }

    /** A console command the device cannot carry out as given (printed "?? ..."); never the app's doing. */
    static final class Usage extends IllegalArgumentException {
        Usage(String message) {
            super(message);
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Usage("not a number: " + s);
        }
    }

    private static void need(List<String> t, int n, String usage) {
        if (t.size() < n) {
            throw new Usage("usage: " + usage);
        }
    }

    static List<String> split(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = null;
        boolean quoted = false;
        for (char c : line.trim().toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                if (cur == null) {
                    cur = new StringBuilder();
                }
            } else if (Character.isWhitespace(c) && !quoted) {
                if (cur != null) {
                    out.add(cur.toString());
                    cur = null;
                }
            } else {
                if (cur == null) {
                    cur = new StringBuilder();
                }
                cur.append(c);
            }
        }
        if (cur != null) {
            out.add(cur.toString());
        }
        return out;
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    // ---------------------------------------------------------------- the user's part

    /** Taps the visible view whose id name is idOrText, or else the one showing that text. */
    public Device tap(String idOrText) {
        View v = find(idOrText);
        click(v != null ? v : need(findText(idOrText), "no visible view #" + idOrText + " or with text \"" + idOrText + "\""));
        settle();
        return this;
    }

    /** Taps the visible view showing exactly this text (or content description). */
    public Device tapText(String text) {
        click(need(findText(text), "no visible view with text \"" + text + "\""));
        settle();
        return this;
    }

    public Device type(String id, String text) {
        View v = need(find(id), "no visible view #" + id);
        if (!(v instanceof EditText)) {
            throw new Usage("#" + id + " is a " + v.getClass().getSimpleName() + ", not a text box");
        }
        v.requestFocus();
        ((EditText) v).setText(text);
        ((EditText) v).setSelection(((EditText) v).length());
        settle();
        return this;
    }

    public Device item(String listId, int pos) {
        return item(listId, pos, null);
    }

    /** Taps row pos of a RecyclerView / ListView / Spinner, or the view childId inside that row. */
    public Device item(String listId, int pos, String childId) {
        View list = need(find(listId), "no visible list #" + listId);
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(pos);
            frames();
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(pos);
            if (vh == null) {
                throw new Usage("#" + listId + " has no row " + pos);
            }
            if (childId == null) {
                vh.itemView.performClick();
            } else {
                click(need(findIn(vh.itemView, childId), "row " + pos + " of #" + listId + " has no visible #" + childId));
            }
        } else if (list instanceof AbsSpinner) {
            ((AbsSpinner) list).setSelection(pos);
        } else if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            if (list instanceof ListView) {
                ((ListView) list).setSelection(pos);
                frames();
            }
            View row = av.getChildAt(pos - av.getFirstVisiblePosition());
            if (row == null) {
                throw new Usage("#" + listId + " has no row " + pos);
            }
            if (childId == null) {
                av.performItemClick(row, pos, av.getItemIdAtPosition(pos));
            } else {
                click(need(findIn(row, childId), "row " + pos + " of #" + listId + " has no visible #" + childId));
            }
        } else {
            throw new Usage("#" + listId + " is a " + list.getClass().getSimpleName() + ", not a list");
        }
        settle();
        return this;
    }

    /** The back key: closes an outside screen, a popup, a dialog, or goes back in the activity. */
    public Device back() {
        if (!waiting.isEmpty()) {
            Outside o = waiting.remove(waiting.size() - 1);
            answer(o, Activity.RESULT_CANCELED, o.kind.equals("Google sign-in")
                    ? new Intent().putExtra("googleSignInStatus", new Status(12501)) : null);
            notes.add(o.kind + " closed with back: cancelled");
        } else if (popup() != null) {
            popup().dismiss();
        } else if (!dialogs().isEmpty()) {
            List<Dialog> ds = dialogs();
            ds.get(ds.size() - 1).onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
        settle();
        return this;
    }

    /**
     * Lets ms of time pass on the phone: on the main looper's clock and in real time, so that the
     * app's own threads and timers run meanwhile; network answers land as they come. The clock moves
     * by ms alone: while real time catches up, the main looper runs only what is already due.
     */
    public Device waitMs(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        long realEnd = System.currentTimeMillis() + ms;
        while (true) {
            long left = end - SystemClock.uptimeMillis();
            long realLeft = realEnd - System.currentTimeMillis();
            if (left <= 0 && realLeft <= 0) {
                break;
            }
            if (left > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME_MS, left)));
            } else {
                try {
                    Thread.sleep(Math.min(20, realLeft));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            settle(0);
        }
        return this;
    }

    /** Launches an intent as the app would (for tests that start deeper in the app). */
    public Device open(Intent intent) {
        launchIntent(intent, -1, top());
        settle();
        return this;
    }

    // ---------------------------------------------------------------- outside services

    /** The Google account the next (or the waiting) sign-in request answers with. */
    public Device account(String email, String name) {
        nextAccount = new String[]{email, name};
        answerWaiting("Google sign-in");
        settle();
        return this;
    }

    /** The file the next (or the waiting) image pick answers with. */
    public Device image(File file) {
        if (!file.isFile()) {
            throw new Usage("no file " + file);
        }
        nextImage = file.getAbsoluteFile();
        answerWaiting("image pick");
        settle();
        return this;
    }

    /** Where GPS says the phone is: last known location of the gps and network providers. */
    public Device gps(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager s = shadowOf(lm);
        s.setLocationEnabled(true);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            s.setProviderEnabled(provider, true);
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setAccuracy(5f);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            s.setLastKnownLocation(provider, l);
            s.simulateLocation(l);
        }
        notes.add("GPS position " + lat + ", " + lng);
        settle();
        return this;
    }

    /** A place the phone's geocoding service knows (found by name, or as the nearest to a position). */
    public Device place(String name, double lat, double lng, String pincode) {
        DeviceGeocoderShadow.add(name, lat, lng, pincode);
        notes.add("geocoder knows " + name + " (" + lat + ", " + lng + ", " + pincode + ")");
        return this;
    }

    /** The phone's SMS inbox: the last code the backend texted to mobile, or null. */
    public String sms(String mobile) throws Exception {
        URL url = new URL(serverUrl.substring(0, serverUrl.indexOf("/inno1/webservice")) + "/inno1/sms/" + mobile);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try {
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                String otp = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optString("otp");
                return otp.isEmpty() ? null : otp;
            }
        } finally {
            c.disconnect();
        }
    }

    private void answerWaiting(String kind) {
        for (Outside o : new ArrayList<>(waiting)) {
            if (o.kind.equals(kind)) {
                waiting.remove(o);
                answerOutside(o);
                return;
            }
        }
    }

    /** A request the app sent outside itself: answered now if it can be, else it waits. */
    private void outside(Intent intent, int requestCode, Entry caller, String kind) {
        Outside o = new Outside();
        o.kind = kind;
        o.intent = intent;
        o.requestCode = requestCode;
        o.caller = caller;
        if (kind.equals("Google sign-in") && nextAccount == null) {
            notes.add("Google sign-in asks for an account: give `account EMAIL NAME` (or back)");
            waiting.add(o);
        } else if (kind.equals("image pick") && nextImage == null) {
            notes.add("image pick asks for a file: give `image FILE` (or back)");
            waiting.add(o);
        } else {
            answerOutside(o);
        }
    }

    private void answerOutside(Outside o) {
        switch (o.kind) {
            case "Google sign-in":
                answer(o, Activity.RESULT_OK, new Intent()
                        .putExtra("googleSignInAccount", googleAccount(nextAccount[0], nextAccount[1]))
                        .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
                notes.add("Google sign-in answered: " + nextAccount[0] + " (" + nextAccount[1] + ")");
                nextAccount = null;
                break;
            case "image pick":
                answer(o, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(nextImage)));
                notes.add("image pick answered: " + nextImage);
                nextImage = null;
                break;
            case "permission request":
                answer(o, Activity.RESULT_OK, allowPermissions(o.intent));
                break;
            case "Razorpay checkout":
                // the checkout's screen covers the caller while it runs: the caller pauses (sync resumes it)
                if (o.caller != null && o.caller.resumed && stack.contains(o.caller)) {
                    o.caller.controller.pause();
                    o.caller.resumed = false;
                }
                String cancelled = "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment processing cancelled by user\","
                        + "\"source\":\"customer\",\"step\":\"payment_authentication\",\"reason\":\"payment_cancelled\"}}";
                answer(o, Activity.RESULT_CANCELED, new Intent().putExtra("RESULT", cancelled));
                notes.add("Razorpay checkout answered: not paid (cancelled)");
                break;
            default:
                answer(o, Activity.RESULT_CANCELED, null);
                notes.add("outside the app (nothing here answers it): " + o.intent);
        }
    }

    private void answer(Outside o, int resultCode, Intent data) {
        if (o.requestCode >= 0 && o.caller != null && stack.contains(o.caller)) {
            shadowOf(o.caller.activity).receiveResult(o.intent, resultCode, data);
        }
    }

    static GoogleSignInAccount googleAccount(String email, String name) {
        try {
            String[] parts = name.trim().split("\\s+", 2);
            JSONObject j = new JSONObject()
                    .put("id", String.valueOf(Math.abs(email.hashCode())))
                    .put("email", email)
                    .put("displayName", name)
                    .put("givenName", parts[0])
                    .put("familyName", parts.length > 1 ? parts[1] : "")
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                    .put("obfuscatedIdentifier", String.valueOf(Math.abs(email.hashCode())))
                    .put("grantedScopes", new JSONArray().put("email").put("profile").put("openid"));
            return GoogleSignInAccount.zab(j.toString());
        } catch (Exception e) {
            throw new IllegalStateException("cannot make the Google account", e);
        }
    }

    // ---------------------------------------------------------------- the activity manager

    public Activity current() {
        Entry e = top();
        return e == null ? null : e.activity;
    }

    /** The back stack, bottom first. */
    public List<Activity> stack() {
        List<Activity> out = new ArrayList<>();
        for (Entry e : stack) {
            out.add(e.activity);
        }
        return out;
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void launchIntent(Intent intent, int requestCode, Entry caller) {
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (cls == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            cls = ri != null && ri.activityInfo != null && app.getPackageName().equals(ri.activityInfo.packageName)
                    ? ri.activityInfo.name : null;
        }
        String action = intent.getAction();
        String type = intent.getType() != null ? intent.getType() : "";
        if (SIGN_IN_HUB.equals(cls)) {
            outside(intent, requestCode, caller, "Google sign-in");
            return;
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(action)) {
            outside(intent, requestCode, caller, "permission request");
            return;
        }
        if (RAZORPAY_CHECKOUT.equals(cls)) {
            outside(intent, requestCode, caller, "Razorpay checkout");
            return;
        }
        if (cls == null && (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)
                || Intent.ACTION_OPEN_DOCUMENT.equals(action))
                && (type.startsWith("image/") || String.valueOf(intent.getData()).contains("images"))) {
            outside(intent, requestCode, caller, "image pick");
            return;
        }
        Class<? extends Activity> c = null;
        try {
            c = cls == null ? null : Class.forName(cls).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            c = null;
        }
        if (c == null) {
            outside(intent, requestCode, caller, "outside");
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(top(), false);
            }
        }
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity.getClass() == c) {
                    Entry found = stack.get(i);
                    while (top() != found) {
                        close(top(), false);
                    }
                    if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        found.controller.newIntent(intent);
                        return;
                    }
                    close(found, false);
                    break;
                }
            }
        }
        Entry prev = top();
        if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && prev != null && prev.activity.getClass() == c) {
            prev.controller.newIntent(intent);
            return;
        }
        if (prev != null && prev.resumed) {
            prev.controller.pause();
            prev.resumed = false;
        }
        Entry e = new Entry();
        e.intent = intent;
        e.requestCode = requestCode;
        e.caller = caller;
        e.controller = Robolectric.buildActivity(c, intent);
        e.activity = e.controller.get();
        stack.add(e);
        if (requestCode >= 0 && caller != null) {
            shadowOf(e.activity).setCallingActivity(caller.activity.getComponentName());
        }
        e.controller.setup();
        e.resumed = true;
        if (prev != null && stack.contains(prev) && !prev.stopped) {
            prev.controller.stop();
            prev.stopped = true;
        }
    }

    /** Removes e from the stack, returns its result to its caller when asked to, destroys it. */
    private void close(Entry e, boolean deliverResult) {
        stack.remove(e);
        if (e.resumed) {
            e.controller.pause();
            e.resumed = false;
        }
        if (deliverResult && e.requestCode >= 0 && e.caller != null && stack.contains(e.caller)) {
            ShadowActivity s = shadowOf(e.activity);
            shadowOf(e.caller.activity).receiveResult(e.intent, s.getResultCode(), s.getResultIntent());
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && owner(d) == e.activity) {
                // Android removes the window and logs WindowLeaked: the app left it showing
                String leak = e.activity.getClass().getSimpleName() + " closed with a " + d.getClass().getSimpleName() + " showing";
                leaks.add(leak);
                notes.add("window leaked: " + leak);
                d.dismiss();
            }
        }
        if (!e.stopped) {
            e.controller.stop();
            e.stopped = true;
        }
        e.controller.destroy();
    }

    /** One round of the phone's bookkeeping; true when something changed. */
    private boolean sync() {
        boolean changed = false;
        Entry top = top();
        List<IntentForResult> started = new ArrayList<>();
        IntentForResult r;
        while ((r = shadowOf(app).getNextStartedActivityForResult()) != null) {
            started.add(0, r);
        }
        for (IntentForResult s : started) {
            launchIntent(s.intent, s.requestCode, top);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.activity.isFinishing()) {
                if (DeviceActivityShadow.CLOSED_TASK.remove(e.activity)) {
                    while (stack.indexOf(e) > 0) {
                        close(stack.get(0), false);
                    }
                    close(e, false);
                } else {
                    close(e, true);
                }
                changed = true;
                i = stack.size();
            }
        }
        top = top();
        if (top != null && !top.resumed) {
            if (top.stopped) {
                top.controller.restart();
                top.stopped = false;
            }
            top.controller.resume();
            top.resumed = true;
            changed = true;
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        while (toastsSeen < shown.size()) {
            String text = toastText(shown.get(toastsSeen++));
            toasts.add(text);
            notes.add("toast \"" + text + "\"");
        }
        return changed;
    }

    /** The permission dialog: the user allows every requested permission the manifest declares. */
    private Intent allowPermissions(Intent request) {
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        asked = asked == null ? new String[0] : asked;
        List<String> declared = declaredPermissions();
        int[] grants = new int[asked.length];
        List<String> allowed = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            boolean ok = declared.contains(asked[i]);
            if (ok) {
                setGranted(asked[i], true);
                allowed.add(asked[i].substring(asked[i].lastIndexOf('.') + 1));
            }
            grants[i] = ok ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        notes.add("permission dialog: allowed " + allowed);
        return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants);
    }

    /** Runs the main thread until it is idle and no network answer is still on its way. */
    public Device settle() {
        return settle(FRAME_MS);
    }

    /** As settle(), moving the main looper's clock by frameMs a pass (0: it stands still). */
    private Device settle(long frameMs) {
        long deadline = System.currentTimeMillis() + NETWORK_TIMEOUT_MS;
        int quiet = 0;
        while (quiet < 2) {
            if (System.currentTimeMillis() > deadline) {
                // an endless animation (a spinner left showing) keeps the main thread from idling
                notes.add("main thread: still busy after " + NETWORK_TIMEOUT_MS / 1000 + " s");
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameMs));
            drawFrame();
            boolean changed = sync();
            boolean busy = networkBusy();
            quiet = changed || busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            if (busy) {
                if (System.currentTimeMillis() > deadline) {
                    notes.add("network: no answer after " + NETWORK_TIMEOUT_MS / 1000 + " s");
                    break;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return this;
    }

    /** The display draws the screen once (scrolling pagers and lists move on as they are drawn). */
    private void drawFrame() {
        for (View root : layers()) {
            if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                continue;
            }
            if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
    }

    private void frames() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        }
    }

    private static boolean networkBusy() {
        if (RestClient.getInst().getRetrofit() == null
                || !(RestClient.getInst().getRetrofit().callFactory() instanceof OkHttpClient)) {
            return false;
        }
        Dispatcher d = ((OkHttpClient) RestClient.getInst().getRetrofit().callFactory()).dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount() > 0;
    }

    // ---------------------------------------------------------------- the screen

    /** Toasts shown since launch, oldest first. */
    public List<String> toasts() {
        return toasts;
    }

    public String lastToast() {
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    /** Dialogs the app left showing when their activity closed (Android's WindowLeaked), oldest first. */
    public List<String> leakedWindows() {
        return leaks;
    }

    /** Dialogs of the current activity that are showing, oldest first (bottom sheets included). */
    public List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Activity owner = owner(d);
            if (d.isShowing() && (owner == null || owner == current()) && !out.contains(d)) {
                out.add(d);
            }
        }
        return out;
    }

    public PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** The visible view with this id name, topmost layer first (popup, dialogs, activity); or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String id) {
        return (T) find(id);
    }

    /** The text of the visible view #id. */
    public String text(String id) {
        View v = need(find(id), "no visible view #" + id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private List<View> layers() {
        List<View> out = new ArrayList<>();
        if (popup() != null && popup().getContentView() != null) {
            out.add(popup().getContentView().getRootView());
        }
        List<Dialog> ds = dialogs();
        for (int i = ds.size() - 1; i >= 0; i--) {
            out.add(ds.get(i).getWindow().getDecorView());
        }
        if (current() != null) {
            out.add(current().getWindow().getDecorView());
        }
        return out;
    }

    private View find(String id) {
        for (View root : layers()) {
            View v = findIn(root, id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private View findIn(View v, String id) {
        if (!showing(v)) {
            return null;
        }
        if (id.equals(idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findIn(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private View findText(String text) {
        for (boolean exact : new boolean[]{true, false}) {
            for (View root : layers()) {
                View v = findTextIn(root, text.trim(), exact);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private View findTextIn(View v, String text, boolean exact) {
        if (!showing(v)) {
            return null;
        }
        CharSequence shown = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        if (shown != null && (exact ? shown.toString().trim().equals(text) : shown.toString().trim().equalsIgnoreCase(text))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findTextIn(((ViewGroup) v).getChildAt(i), text, exact);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static <T> T need(T v, String message) {
        if (v == null) {
            throw new Usage(message);
        }
        return v;
    }

    /** A finger on v: the click goes to v or, if v takes no clicks, to the nearest ancestor that does. */
    private static void click(View v) {
        View t = v;
        while (t != null && !t.isClickable()) {
            t = t.getParent() instanceof View ? (View) t.getParent() : null;
        }
        (t != null ? t : v).performClick();
    }

    /** Visible and not wholly left or right of the screen (other pages of pagers, closed drawers). */
    private boolean showing(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        return v.getWidth() == 0 || (at[0] + v.getWidth() > 0 && at[0] < width);
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Activity owner(Dialog d) {
        if (d.getOwnerActivity() != null) {
            return d.getOwnerActivity();
        }
        Context c = d.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static String toastText(Toast t) {
        Object text = ReflectionHelpers.getField(Shadow.extract(t), "text");
        if (text == null && t.getView() != null) {
            TextView tv = t.getView().findViewById(android.R.id.message);
            text = tv != null ? tv.getText() : null;
        }
        return String.valueOf(text);
    }

    /** What the phone shows now, as text; includes what happened since the last screen. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        sb.append("== ").append(a == null ? "(no activity: the app is closed)" : a.getClass().getSimpleName());
        if (stack.size() > 1) {
            StringBuilder st = new StringBuilder();
            for (Entry e : stack) {
                st.append(st.length() > 0 ? " > " : "").append(e.activity.getClass().getSimpleName());
            }
            sb.append("   [back stack: ").append(st).append("]");
        }
        sb.append('\n');
        for (String n : notes) {
            sb.append("  * ").append(n).append('\n');
        }
        notes.clear();
        for (Outside o : waiting) {
            sb.append("  * waiting: ").append(o.kind).append('\n');
        }
        if (popup() != null && popup().getContentView() != null) {
            sb.append("-- popup\n");
            dump(popup().getContentView(), "  ", sb);
        }
        for (Dialog d : dialogs()) {
            sb.append("-- dialog (").append(d.getClass().getSimpleName()).append(")\n");
            dump(d.getWindow().getDecorView(), "  ", sb);
        }
        if (a != null) {
            sb.append("-- screen\n");
            dump(a.getWindow().getDecorView(), "  ", sb);
        }
        return sb.toString();
    }

    private void dump(View v, String indent, StringBuilder sb) {
        if (!showing(v)) {
            return;
        }
        String id = idName(v);
        String what = describe(v);
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            sb.append(indent).append(id == null ? "" : "#" + id + " ").append("RecyclerView (").append(n).append(" rows)\n");
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                sb.append(indent).append("  [").append(rv.getChildAdapterPosition(row)).append("]\n");
                dump(row, indent + "    ", sb);
            }
            return;
        }
        if (v instanceof AdapterView && !(v instanceof AbsSpinner)) {
            AdapterView<?> av = (AdapterView<?>) v;
            sb.append(indent).append(id == null ? "" : "#" + id + " ").append(v.getClass().getSimpleName())
                    .append(" (").append(av.getCount()).append(" rows)\n");
            for (int i = 0; i < av.getChildCount(); i++) {
                sb.append(indent).append("  [").append(av.getFirstVisiblePosition() + i).append("]\n");
                dump(av.getChildAt(i), indent + "    ", sb);
            }
            return;
        }
        if ((id != null && !(DECOR.contains(id) && !v.isClickable())) || what != null) {
            sb.append(indent).append(id == null ? "" : "#" + id + " ").append(v.getClass().getSimpleName());
            if (what != null) {
                sb.append(' ').append(what);
            }
            if (!v.isEnabled()) {
                sb.append(" (disabled)");
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup && !(v instanceof AbsSpinner)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent, sb);
            }
        }
    }

    private static String describe(View v) {
        if (v instanceof AbsSpinner) {
            // what the spinner shows: the text of its selected row's view, else the item itself
            View row = ((AbsSpinner) v).getSelectedView();
            Object sel = row instanceof TextView ? ((TextView) row).getText() : ((AbsSpinner) v).getSelectedItem();
            if (row instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                    if (((ViewGroup) row).getChildAt(i) instanceof TextView) {
                        sel = ((TextView) ((ViewGroup) row).getChildAt(i)).getText();
                        break;
                    }
                }
            }
            return "\"" + (sel == null ? "" : sel) + "\" (" + ((AbsSpinner) v).getCount() + " choices)";
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 || v instanceof EditText ? "\"" + t.getText() + "\"" : null;
            if (t.getText().length() == 0 && t.getHint() != null) {
                s = (s == null ? "" : s + " ") + "(hint \"" + t.getHint() + "\")";
            }
            if (v instanceof CompoundButton) {
                s = (s == null ? "" : s + " ") + (((CompoundButton) v).isChecked() ? "[x]" : "[ ]");
            }
            return s;
        }
        if (v instanceof TextInputLayout && ((TextInputLayout) v).getError() != null) {
            return "(error \"" + ((TextInputLayout) v).getError() + "\")";
        }
        if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            return "(desc \"" + v.getContentDescription() + "\")";
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() == null) {
            return "(no image)";
        }
        return null;
    }

    /** Draws the screen (activity, then its dialogs and popup on top) into a PNG file. */
    public File shot(File file) throws Exception {
        Activity a = need(current(), "no activity to draw");
        View root = a.getWindow().getDecorView();
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        List<View> over = new ArrayList<>();
        for (Dialog d : dialogs()) {
            over.add(d.getWindow().getDecorView());
        }
        if (popup() != null && popup().getContentView() != null) {
            over.add(popup().getContentView().getRootView());
        }
        for (View o : over) {
            canvas.drawColor(0x66000000);
            int[] at = new int[2];
            o.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0] != 0 || at[1] != 0 ? at[0] : (w - o.getWidth()) / 2f,
                    at[0] != 0 || at[1] != 0 ? at[1] : (h - o.getHeight()) / 2f);
            o.draw(canvas);
            canvas.restore();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
