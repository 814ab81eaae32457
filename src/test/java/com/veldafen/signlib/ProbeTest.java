package com.veldafen.signlib;

import com.veldafen.people.start.Host;
import com.veldafen.usermanagerlib.Admin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() {
        Host host = Admin.signIn("police01");
        System.out.println(host.screen());
    }
}
