package com.like.pocketrecord.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.views.activity.main.Loans;
import com.like.pocketrecord.views.activity.main.MainActivity;
import com.like.pocketrecord.views.activity.splash.SplashActivity;
import java.time.Duration;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push (the JPush stand-in's broadcasts to MyReceiver), received in the foreground or opened. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    /** A loan product (bt 0) for the loans' sub-tab sec 2, and a card (bt 1) for the cards' sub-tab sec 5. */
    private static final String LOAN = "{\"bt\":\"0\",\"id\":\"2\",\"name\":\"小米粒借款\",\"url\":\"https://partner-one.example/apply?product=2\",\"sec\":\"2\"}";
    private static final String CARD = "{\"bt\":\"1\",\"id\":\"7\",\"name\":\"蓝鲸易借\",\"url\":\"https://partner-one.example/apply?product=7\",\"sec\":\"5\"}";

    @After
    public void tearDown() {
        // Destroys every activity the host launched, resets the Rx hooks, stops the server and
        // replaces Glide, so a later test starts with none of this test's state.
        AppHost.stop();
    }

    /** What the push SDK broadcasts for a notification: its alert and the server's extras. */
    private static void push(String action, String extras) {
        // The action is built from the name that is passed in, so received and opened
        // notifications go through the same path; setPackage keeps the broadcast to this app's own
        // receivers.
        Intent intent = new Intent("cn.jpush.android.intent." + action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The ALERT text is what the foreground dialog shows, which the first test checks on
        // dialog_content; EXTRA carries the JSON the receiver routes on.
        intent.putExtra("cn.jpush.android.ALERT", "新品上线").putExtra("cn.jpush.android.EXTRA", extras).putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Runs the main looper so onReceive, and anything it posts, has finished before the test
        // looks for a dialog or a started activity.
        AppHost.settle();
    }

    @Test
    public void aNotificationInTheForegroundOffersItsProduct() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Loans.login("13800000071");
        AppHost.launch(MainActivity.class);
        // Received while MainActivity is in front: the receiver offers the product in a dialog
        // instead of opening it.
        push("NOTIFICATION_RECEIVED", LOAN);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新品上线", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        AppHost.click(AppHost.text(dialog.getWindow().getDecorView(), "朕看一下"));
        // Tapping the button labelled 朕看一下 starts the web page with the url from the extras as
        // WEBVIEW_URL.
        assertEquals("https://partner-one.example/apply?product=2", AppHost.follow().getIntent().getStringExtra("WEBVIEW_URL"));
        // One view is recorded for the product, built from id 2 and bt 0.
        assertEquals(Arrays.asList("2/0/0"), Loans.views());
    }

    @Test
    public void aNonNumericIdStillOpensItsPage() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Loans.login("13800000075");
        AppHost.launch(MainActivity.class);
        // Only the id changes, to "p2": the page still opens, but the view is recorded with 0 in
        // place of the id ("0/0/0" at the next assertion).
        push("NOTIFICATION_RECEIVED", LOAN.replace("\"id\":\"2\"", "\"id\":\"p2\""));
        AppHost.click(AppHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "朕看一下"));
        assertEquals("https://partner-one.example/apply?product=2", AppHost.follow().getIntent().getStringExtra("WEBVIEW_URL"));
        assertEquals(Arrays.asList("0/0/0"), Loans.views());
    }

    @Test
    public void anOpenedCardNotificationBringsItsTabThenItsPage() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Loans.login("13800000072");
        MainActivity main = AppHost.launch(MainActivity.class);
        push("NOTIFICATION_OPENED", CARD);
        // AppHost.follow reuses a running activity only when it is singleTask, so getting the same
        // instance back shows that the opened notification reached MainActivity through
        // onNewIntent.
        assertSame(main, AppHost.follow());
        // The card's sec 5 puts the cards' tab, TAG2, on its sub-page 1.
        assertEquals(1, Loans.page(main, "TAG2"));
        // The product page comes after the tab. Letting 500 ms pass on the main looper lets that
        // later start run, so the next follow finds it.
        AppHost.wait(Duration.ofMillis(500));
        assertEquals("https://partner-one.example/apply?product=7", AppHost.follow().getIntent().getStringExtra("WEBVIEW_URL"));
        assertEquals(Arrays.asList("7/1/0"), Loans.views());
    }

    @Test
    public void openedWhenLoggedOutTheTabComesThenTheLoginDialog() throws Exception {
        AppHost.startServer("maskFlag", "1");
        push("NOTIFICATION_OPENED", LOAN);
        // Nothing was launched and no one is logged in, so the opened notification itself starts
        // MainActivity, which follow then launches fresh.
        MainActivity main = (MainActivity) AppHost.follow();
        AppHost.wait(Duration.ofMillis(500));
        assertEquals(1, Loans.page(main, "TAG1"));
        assertTrue(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LoginMobileDialog")).getDialog().isShowing());
        // While logged out, the login dialog takes the place of the product page, so nothing
        // further was started.
        assertNull(AppHost.follow());
    }

    @Test
    public void incompleteExtrasShowNothingOrOpenTheAppAtHome() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Loans.login("13800000074");
        AppHost.launch(MainActivity.class);
        // The LOAN extras with the url emptied and everything else kept.
        String noUrl = LOAN.replace("https://partner-one.example/apply?product=2", "");
        push("NOTIFICATION_RECEIVED", noUrl);
        // A received notification with no url shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        push("NOTIFICATION_OPENED", noUrl);
        // The opened intent is read without being followed: it starts SplashActivity, carrying
        // curTab "4" in EXTRA_BUNDLE.
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals("4", launcher.getBundleExtra("EXTRA_BUNDLE").getString("curTab"));
    }
}
