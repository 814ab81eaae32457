package com.veldafen.people.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: boots the app from its manifest's Application and launcher with the server stand-in
 * up on 127.0.0.1, follows the steps file given as -Dsteps=FILE (one step a line: print, shoot FILE,
 * click ID|TEXT, type ID TEXT, swipe ID, photo (take the picture the app asked the camera for), back, dialog TEXT, wait MS), then prints the screen and writes
 * -Dshot=FILE (default target/screen.png). Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.server();
        Host host = new Host();
        host.launch();
        List<String> steps = new ArrayList<>();
        String file = System.getProperty("steps");
        if (file != null && !file.isEmpty()) {
            steps = Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
        }
        for (String line : steps) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            String[] p = step.split("\\s+", 3);
            System.out.println("> " + step);
            switch (p[0]) {
                case "print": System.out.print(host.screen()); break;
                case "shoot": host.shoot(new File(p[1])); break;
                case "click": case "dialog": host.click(step.substring(p[0].length()).trim()); break;
                case "type": host.type(p[1], p.length > 2 ? p[2] : ""); break;
                case "photo": host.photo(); break;
                case "back": host.back(); break;
                case "swipe": host.swipe(p[1]); break;
                case "wait": host.settle(Long.parseLong(p[1])); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
        }
        System.out.print(host.screen());
        host.shoot(new File(System.getProperty("shot", "target/screen.png")));
    }
}
