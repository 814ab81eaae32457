/*
 * Drives the registration identity picker from a full app start. Start.toLogin brings the app to
 * the login screen with the terms accepted, and a tap on tv_register opens the picker. The tests
 * then check which roles each kind lists and which roles are handed on to AuthenticateActivity.
 * Each test builds its own Host, so nothing carries over between them.
 */
package com.veldafen.loginlib;

import com.veldafen.loginlib.login.AuthenticateActivity;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectIdentifyActivityTest {

    @Test
    public void chosenIdentitiesGoOnToAuthentication() {
        Host host = Start.toLogin();
        host.click("tv_register");
        // The picker needs time to load its lists before its text is read from the screen.
        host.settle(1500);
        assertTrue(host.screen(), host.screen().contains("保安公司保安"));
        host.click("layout_helper");
        // The taxi driver role is tapped by its shown text, not by a view id.
        host.click("出租车司机");
        host.click("tv_next");
        host.settle(800);
        assertTrue(host.screen(), host.top() instanceof AuthenticateActivity);
        // The first helper role comes chosen, the tapped one is added.
        assertEquals("WYCSJ,CZCSJ", ((AuthenticateActivity) host.top()).userGroups);
    }

    @Test
    public void eachIdentityKindShowsItsListAgain() {
        Host host = Start.toLogin();
        host.click("tv_register");
        host.settle(1500);
        host.click("layout_helper");
        // Switching to the social kind and then back to helper checks that each kind rebuilds its
        // own list rather than keeping the other one's.
        host.click("layout_social");
        assertTrue(host.screen(), host.screen().contains("保安公司保安"));
        host.click("layout_helper");
        assertTrue(host.screen(), host.screen().contains("出租车司机"));
    }
}
