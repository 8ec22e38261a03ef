/*
 * Part of the device stand-in (the phone's permission manager): Robolectric's package manager
 * reports every permission of the app's own package as granted. On a phone a runtime
 * (dangerous) permission is granted only once the user allows it, so for the app's package this
 * answers from the grants the app's context holds (Device denies them at install and grants them
 * when the user allows a request). Register with DeviceActivityShadow (see there).
 */
package com.valvalio.device;

import android.app.ApplicationPackageManager;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class DevicePackageManagerShadow extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected int checkPermission(String permName, String pkgName) {
        if (RuntimeEnvironment.getApplication().getPackageName().equals(pkgName)) {
            return RuntimeEnvironment.getApplication().checkPermission(permName, Process.myPid(), Process.myUid());
        }
        return super.checkPermission(permName, pkgName);
    }
}
