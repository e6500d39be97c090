package com.like.pocketrecord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.like.pocketrecord.stubserver.StubServer;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * Hosts the app under Robolectric as a device would: the server stand-in answers as the JVM's HTTP proxy, and
 * every activity the app starts is brought up in turn. Calls on Schedulers.io() run at once, so a test sees
 * their results after {@link #settle()}.
 */
public final class AppHost {
    public static StubServer server;
    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private AppHost() {
    }

    /** Starts the server stand-in with the given settings (key, value, ...) and points the app at it. */
    public static StubServer startServer(String... settings) throws IOException {
        return startServer(Paths.get("stubs/server/data"), settings);
    }

    /** The same with another data folder (settings.properties, products.txt, types.tsv, ...). */
    public static StubServer startServer(Path data, String... settings) throws IOException {
        Map<String, String> overrides = new HashMap<>();
        for (int i = 0; i + 1 < settings.length; i += 2) {
            overrides.put(settings[i], settings[i + 1]);
        }
        server = StubServer.start(0, data, overrides);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        return server;
    }

    /** Holds each call on Schedulers.io() until the returned scheduler is triggered: a reply that comes late. */
    public static TestScheduler holdCalls() {
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        return io;
    }

    public static void stop() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
        RxJavaHooks.reset();
        if (server != null) {
            server.stop();
            server = null;
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Glide's static instance outlives a test, and a later test's load of an image that an earlier one was
        // still loading never finished (HomeFragmentTest after SplashActivityTest): each test gets a new Glide.
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            Field appManager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
            appManager.setAccessible(true);
            appManager.set(RequestManagerRetriever.get(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run what is due. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets time pass on the main looper (timers, countdowns). */
    public static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /** Lets real time pass (up to 5 s), running the main looper, until done holds: work on other threads (Glide, downloads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            settle();
        }
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent);
        controllers.add(controller);
        controller.setup();
        settle();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /**
     * Brings up the activity the app started last, as the system would (a running singleTask one gets it in
     * onNewIntent), or returns null if none was started.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity running = controller.get();
            if (!running.isDestroyed() && running.getComponentName().equals(intent.getComponent())
                    && running.getPackageManager().resolveActivity(intent, 0).activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                controller.newIntent(intent); // a singleTask activity that runs already gets the intent
                settle();
                return running;
            }
        }
        try {
            return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap before that). */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types a 4-digit code into the four code boxes under root (SMS code screen, image-code dialog), a box at a time. */
    public static void typeCode(View root, String code) {
        int[] boxes = {R.id.et_code1, R.id.et_code2, R.id.et_code3, R.id.et_code4};
        for (int i = 0; i < 4; i++) {
            ((EditText) root.findViewById(boxes[i])).setText(code.substring(i, i + 1));
            settle();
        }
    }

    /** The shown view under root whose text is this (the first in layout order), or null. */
    public static View text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
