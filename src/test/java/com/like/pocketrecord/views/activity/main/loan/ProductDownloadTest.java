/*
 * Checks that a product page hands an APK link to MultiDownLoadService, which saves the file,
 * offers to install it and reports progress. The download helper logs in, opens the main screen,
 * taps a product's apply button and follows to the WebViewActivity kept in page. It then fires the
 * web view's download listener and builds the service from the start intent the application
 * recorded. The tests wait on the recorded views or the notification with id 3, then check the
 * file bytes, the install intent, the progress bar and the views list.
 */
package com.like.pocketrecord.views.activity.main.loan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ProgressBar;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.update.MultiDownLoadService;
import com.like.pocketrecord.views.activity.main.Loans;
import com.like.pocketrecord.views.activity.main.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A product page hands its partner app's APK link to MultiDownLoadService, which saves it and offers its install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ProductDownloadTest {
    /**
     * The first test expects this URL's file name in the public Downloads folder, and the second
     * test swaps the base name to make a download that fails.
     */
    private static final String APK = "http://market.example/market/download/pocketrecord.apk";
    /**
     * Read by both the helpers and the tests through its shadow, for the started services and
     * activities and for the notification service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by download and read by tapLink and the progress check, so tapLink may only run once
     * download has opened the page.
     */
    private WebViewActivity page;

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** 速融宝's page (it has no detail fields: its apply opens the page); the page's link to url is tapped. */
    private ServiceController<MultiDownLoadService> download(String url) throws Exception {
        // on a device the public folders lie under the external storage that the FileProvider shares (not so in Robolectric)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        AppHost.startServer("maskFlag", "1", "homePageOnoff", "1");
        Loans.login("13800000061");
        MainActivity main = AppHost.launch(MainActivity.class);
        // Gives the main screen a second of scheduled time before the tap looks up the product row
        // by its name.
        AppHost.wait(Duration.ofSeconds(1));
        Loans.tap(main.getWindow().getDecorView(), "速融宝", R.id.btn_apply);
        // The apply tap starts a new activity, and the cast takes it to be the web page.
        page = (WebViewActivity) AppHost.follow();
        tapLink(url);
        // Robolectric does not run a started service on its own, so the recorded intent is handed
        // to a built service, and startCommand(0, 1) passes no flags and start id 1. The
        // controller is returned so that the second test can send another start command to the
        // same instance.
        return Robolectric.buildService(MultiDownLoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private void tapLink(String url) {
        // Calls the listener the page set on its web view, as the web view does for a file link,
        // with an empty user agent and disposition, the APK mime type and length 0.
        shadowOf((WebView) page.findViewById(R.id.webView)).getDownloadListener()
                .onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theProductPageDownloadsThePartnerAppAndOffersItsInstall() throws Exception {
        download(APK);
        // Waits for "3/0/4" to be recorded, and the frequency check below requires it to be
        // recorded exactly once.
        AppHost.waitFor(() -> Loans.views().contains("3/0/4"));
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pocketrecord.apk");
        // The saved file must match the stub server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/download/pocketrecord.apk")), Files.readAllBytes(apk.toPath()));
        // The install offer must be an ACTION_VIEW intent typed as an APK.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("点击安装", shadowOf(shadowOf(notifications()).getNotification(3)).getContentText());
        assertEquals(100, ((ProgressBar) page.findViewById(R.id.progressBar)).getProgress());
        assertTrue(Loans.views().containsAll(Arrays.asList("3/0/0", "3/0/3", "3/0/4")));
        assertEquals(1, Collections.frequency(Loans.views(), "3/0/4"));
    }

    @Test
    public void aProductDownloadsOnceAtATimeAndAFailedOneLeavesNoNotification() throws Exception {
        // Starts a download that must fail, then taps the real link while the first is still under
        // way.
        ServiceController<MultiDownLoadService> service = download(APK.replace("pocketrecord", "missing"));
        tapLink(APK);
        // The second start intent reaches the same service with start id 2, and it must answer
        // with the toast instead of starting another download.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals("已经在下载", ShadowToast.getTextOfLatestToast());
        // The failed download must remove its id 3 notification, and only "3/0/0" stays in the
        // recorded views.
        AppHost.waitFor(() -> shadowOf(notifications()).getNotification(3) == null);
        assertNull(shadowOf(notifications()).getNotification(3));
        assertEquals(Arrays.asList("3/0/0"), Loans.views());
    }
}
