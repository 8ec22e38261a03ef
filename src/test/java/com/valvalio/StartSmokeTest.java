package com.valvalio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartSmokeTest extends AppTestBase {
    @Test
    public void loggedInUserLandsOnHome() {
        startLoggedIn();
        System.out.println(device.screen());
        assertEquals("HomeActivity", device.current().getClass().getSimpleName());
    }
}
