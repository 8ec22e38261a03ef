/*
 * Part of the device stand-in (the phone's activity manager): Robolectric's ShadowActivity marks
 * finish(), finishAffinity() and finishAndRemoveTask() the same way, so this shadow remembers
 * which activities asked to close their whole task, for Device to close the activities below
 * them as Android does. Tests that drive the app through Device register it together with
 * DevicePackageManagerShadow: @Config(shadows = {DeviceActivityShadow.class,
 * DevicePackageManagerShadow.class}), or in robolectric.properties
 * `shadows=com.valvalio.device.DeviceActivityShadow,com.valvalio.device.DevicePackageManagerShadow`.
 */
package com.valvalio.device;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class DeviceActivityShadow extends ShadowActivity {

    /** Activities that called finishAffinity() or finishAndRemoveTask(); Device empties it. */
    static final Set<Activity> CLOSED_TASK = Collections.newSetFromMap(new WeakHashMap<>());

    @RealObject
    private Activity realActivity;

    @Implementation
    @Override
    protected void finishAffinity() {
        CLOSED_TASK.add(realActivity);
        super.finishAffinity();
    }

    @Implementation
    @Override
    protected void finishAndRemoveTask() {
        CLOSED_TASK.add(realActivity);
        super.finishAndRemoveTask();
    }
}
