package com.like.pocketrecord.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.views.activity.main.MainActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The app update, optional (DownLoadService) and forced (ForceUpdateDialog), to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * The Robolectric application, set anew in each setUp; its shadow records started services and
     * activities.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the external storage root of the first test: each test here has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Granted before any launch. Only refusedStorageLeadsToTheAppSettings takes storage back,
        // with denyPermissions.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Runs the main looper until the download, on OkHttp's thread, has given its result. */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        // 200 rounds of settle plus a 25 ms sleep give the download about 5 s of real time before
        // the test fails with "no result".
        for (int i = 0; i < 200; i++) {
            AppHost.settle();
            T value = result.get();
            // Null means "not yet", so a supplier must return null until the result is there. The
            // retry test maps false to null for this reason.
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no result");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void assertInstalls(Intent install) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.like.pocketrecord.FileProvider/external/loanmarket/loanmarket.apk", install.getDataString());
        // Without the read grant, the installer could not open the content URI it is handed.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(Environment.getExternalStorageDirectory(), "loanmarket/loanmarket.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/download/pocketrecord.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void optionalUpdateDownloadsInTheServiceAndOpensTheInstaller() throws Exception {
        // versionCode 2 with updateFlag 1 makes the launch show the optional update dialog.
        AppHost.startServer("maskFlag", "1", "versionCode", "2", "updateFlag", "1");
        AppHost.launch(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", text(dialog, R.id.dialog_title));
        assertEquals("立即更新", text(dialog, R.id.dialog_btn_confirm));
        // performClick runs without settling the looper, so the dialog is already gone when the
        // next line checks it.
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Robolectric only records startService; the test builds the service with that intent and
        // delivers one start command (flags 0, startId 1).
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        // The service starts the installer through the application, so the intent shows up on the
        // application's shadow.
        assertInstalls(await(() -> shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void aSystemRestartWithNoIntentStopsTheService() {
        DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
        // A null intent is what a restarted service receives when no intent is redelivered; the
        // service must stop itself instead of downloading.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void forcedUpdateShowsItsProgressAndOpensTheInstaller() throws Exception {
        AppHost.startServer("maskFlag", "1", "versionCode", "2", "updateFlag", "2");
        MainActivity main = AppHost.launch(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForceUpdateDialog);
        // Back does not close the forced dialog; the update cannot be skipped.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();
        // Once confirmed, the content text gives way to the progress bar while the download runs.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_content).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.forceUpdateProgress).getVisibility());
        // The forced path starts the installer for a result from MainActivity, so it is read from
        // that activity's shadow, not the application's.
        Intent install = await(() -> shadowOf(main).getNextStartedActivityForResult()).intent;
        assertFalse(dialog.isShowing());
        assertInstalls(install);
    }

    @Test
    public void forcedUpdateOffersARetryWhenTheDownloadFails() throws Exception {
        AppHost.startServer("maskFlag", "1", "versionCode", "2", "updateFlag", "2", "apkFile", "missing.apk");
        AppHost.launch(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View retry = dialog.findViewById(R.id.dialog_btn_confirm);
        retry.performClick();
        // Maps false to null so await keeps polling until the button reads 重新下载.
        await(() -> "重新下载".equals(text(dialog, R.id.dialog_btn_confirm)) ? true : null);
        // After the failure the same button is enabled again as the retry, and the forced dialog
        // stays open.
        assertTrue(retry.isEnabled() && dialog.isShowing());
    }

    @Test
    public void refusedStorageLeadsToTheAppSettings() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.startServer("maskFlag", "1", "versionCode", "2", "updateFlag", "1");
        MainActivity main = AppHost.launch(MainActivity.class);
        // The first activity started for a result is skipped; the second is the permission request
        // that the next lines answer.
        shadowOf(main).getNextStartedActivityForResult();
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        // Answers the request as the system's permission screen would, with storage denied.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        AppHost.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refusal brings a tip dialog, and its confirm opens this app's details settings with
        // request code 100.
        assertEquals("温馨提示", text(dialog, R.id.dialog_title));
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.like.pocketrecord", settings.intent.getDataString());
        assertEquals(100, settings.requestCode);
    }
}
