package ru.garnetix;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): the host's part and no more. It starts the stand-in server,
 * launches StartActivity, starts each activity the app asks for, and prints the texts shown on each screen; the last
 * screen is written to target/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    @Test
    public void run() throws Exception {
        System.out.println("stand-in server: " + AppHarness.server().host());
        AppHarness app = new AppHarness();
        Activity screen = app.start();
        while (screen != null) {
            AppHarness.waitFor(() -> false);
            System.out.println("== " + screen.getClass().getName() + ": " + AppHarness.texts(screen));
            AppHarness.png(screen, "target/last-screen.png");
            screen = app.next(screen);
        }
    }
}
