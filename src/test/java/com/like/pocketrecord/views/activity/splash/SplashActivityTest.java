/*
 * Checks that SplashActivity reads maskFlag from the test server and opens GoLogin for 0 and
 * MainActivity for 1. The last test stops the splash before the wait ends. While it is stopped,
 * neither a toast nor a new activity may appear. After restart and resume and another wait, it
 * must go on to MainActivity.
 */
package com.like.pocketrecord.views.activity.splash;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.views.activity.main.MainActivity;
import com.like.pocketrecord.views.activity.main1.GoLogin;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The launcher asks the server for its switch and opens the face it picks. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Launches the splash, waits the four seconds it is given, and returns the activity it opened.
     */
    private Activity startApp() {
        AppHost.launch(SplashActivity.class);
        AppHost.wait(Duration.ofSeconds(4));
        return AppHost.follow();
    }

    @Test
    public void maskFlagZeroOpensTheNotebookLoginForANewUser() throws Exception {
        AppHost.startServer("maskFlag", "0");
        assertTrue(startApp() instanceof GoLogin);
    }

    @Test
    public void maskFlagOneOpensTheLoanMarket() throws Exception {
        AppHost.startServer("maskFlag", "1");
        assertTrue(startApp() instanceof MainActivity);
    }

    @Test
    public void leftBeforeTheSwitchArrivesItGoesOnOnReturn() throws Exception {
        AppHost.startServer("maskFlag", "1");
        // Brought straight through pause and stop, so the server's answer arrives while the splash
        // is stopped.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().pause().stop();
        AppHost.wait(Duration.ofSeconds(4));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Nothing has been started while the splash was stopped.
        assertNull(AppHost.follow());
        splash.restart().resume();
        AppHost.wait(Duration.ofSeconds(4));
        assertTrue(AppHost.follow() instanceof MainActivity);
    }
}
