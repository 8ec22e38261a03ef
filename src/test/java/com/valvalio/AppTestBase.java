package com.valvalio;

import com.valvalio.device.Device;
import com.valvalio.device.DeviceActivityShadow;
import com.valvalio.device.DevicePackageManagerShadow;
import com.valvalio.ui.splash.database.DB_Handler;
import com.valvalio.ui.splash.database.DB_Manager;
import com.valvalio.util.LocalConstant;
import com.valvalio.util.PrefManager;
import com.valvalio.webservices.Constants;
import com.valvalio.webservices.RestClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Base of the job tests: the app runs from its launcher on the device stand-in, against the
 * backend stand-in started in-process (fresh seed state for every test).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {DeviceActivityShadow.class, DevicePackageManagerShadow.class})
public abstract class AppTestBase {

    /** The seed catalogue's registered user (stubs/server/seed.json). */
    protected static final String KNOWN_MOBILE = "9876543210";
    protected static final String KNOWN_ID = "1";

    protected Device device;

    /**
     * A phone starts each process afresh; Robolectric keeps statics between tests, so the cart
     * database's singleton, which keeps the first helper it is given, is handed this test's.
     */
    @Before
    public void freshDatabase() {
        ReflectionHelpers.setStaticField(DB_Manager.class, "instance", null);
        DB_Manager.initializeInstance(new DB_Handler());
    }

    /** Starts the app from its launcher as on a fresh install. */
    protected Device start() {
        device = Device.launch();
        return device;
    }

    /**
     * Starts the app for the seed user as it is after an OTP login (what OtpScreenActivity
     * stores) and a first launch already seen: the launcher routes it to HomeActivity.
     */
    protected Device startLoggedIn() {
        LocalConstant lc = LocalConstant.getInstance(RuntimeEnvironment.getApplication());
        lc.setIsLogin("1");
        lc.setKey("1");
        lc.setUserId(KNOWN_ID);
        lc.setUserMobile(KNOWN_MOBILE);
        lc.setUserName("Asha Verma");
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        start();
        device.waitMs(4000);
        return device;
    }

    /** One request to the backend stand-in, as the app sends them: a POST of the key/value pairs; element 0 of the reply. */
    protected JSONObject call(String path, String... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put(keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(device.serverUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject(0);
        } finally {
            c.disconnect();
        }
    }

    /**
     * Points the app's requests at another folder of the backend stand-in's host, as the device
     * sets them up: "nowhere/" answers every request with an HTTP error status (404), "webservice/"
     * is the backend again.
     */
    protected void backendPath(String folder) {
        Constants.IDECORAMA_HOST = device.serverUrl().replace("webservice/", folder);
        RestClient.getInst().setup();
        ReflectionHelpers.callStaticMethod(Device.class, "mainThreadCallbacks");
    }

    @After
    public void closeDevice() {
        if (device != null) {
            device.close();
        }
    }
}
