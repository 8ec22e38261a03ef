/*
 * Part of the device stand-in: the plain main that switches the phone on. It runs Device's
 * console (Robolectric-hosted, through JUnitCore), which reads one command a line from standard
 * input (or from a file). Arguments, or the same as system properties device.server /
 * device.port / device.commands: [--server URL] (use a running backend instead of starting the
 * stand-in in-process), [--port N] (port for the in-process stand-in), [--commands FILE].
 */
package com.valvalio.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class DeviceMain {

    private DeviceMain() {
    }

    public static void main(String[] args) {
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--server")) {
                System.setProperty("device.server", args[i + 1]);
            } else if (args[i].equals("--port")) {
                System.setProperty("device.port", args[i + 1]);
            } else if (args[i].equals("--commands")) {
                System.setProperty("device.commands", args[i + 1]);
            } else {
                System.err.println("usage: DeviceMain [--server URL] [--port N] [--commands FILE]  (else commands on standard input)");
                System.exit(2);
            }
        }
        Result r = new JUnitCore().run(Device.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
