package com.like.pocketrecord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): starts the server stand-in and the app under Robolectric, launches the launcher activity
 * as the launcher intent does, lets the main looper run, prints each activity and dialog that comes up and saves
 * a PNG of each under target/start/. -DmaskFlag=0|1 sets the server's switch (else its settings file does); -Dserver=off starts no server on a
 * device without network. Not a test: run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if ("off".equals(System.getProperty("server"))) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            System.out.println("no server, no network");
        } else {
            String maskFlag = System.getProperty("maskFlag");
            AppHost.startServer(maskFlag == null ? new String[0] : new String[] {"maskFlag", maskFlag});
            System.out.println("server stand-in on 127.0.0.1:" + AppHost.server.port());
        }
        try {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = AppHost.launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
            Dialog shown = null;
            for (int step = 1; activity != null; step++) {
                AppHost.wait(Duration.ofSeconds(4));
                Thread.sleep(1000); // Glide loads images on its own threads, in real time
                AppHost.settle();
                System.out.println("activity: " + activity.getClass().getName());
                save(activity.getWindow().getDecorView(), step + "-" + activity.getClass().getSimpleName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != shown && dialog.isShowing()) {
                    shown = dialog;
                    System.out.println("dialog: " + dialog.getClass().getName());
                    save(dialog.getWindow().getDecorView(), step + "-dialog");
                }
                activity = AppHost.follow();
            }
        } finally {
            AppHost.stop();
        }
    }

    private static void save(View view, String name) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/start/" + name + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }
}
