/*
 * A single Robolectric test checks that a first launch goes from the splash to GuideActivity
 * within 500 ms, and that the first-launch flag is cleared shortly after.
 */
package com.veldafen.splashlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.preference.ImageLoader;
import com.veldafen.people.start.Host;
import com.veldafen.splashlib.splash.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstRunGoesFromSplashToGuide() {
        Host.server();
        Host host = new Host();
        host.launch();
        host.settle(500);
        assertEquals(GuideActivity.class, host.top().getClass());
        host.settle(100);
        assertFalse(ImageLoader.isFirstLaunch());
    }
}
