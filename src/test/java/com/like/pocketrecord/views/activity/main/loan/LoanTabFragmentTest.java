/*
 * Tests the loans tab of MainActivity with home hidden by homePageOnoff "1", on a screen 1000dp
 * tall. It covers the per-type lists, applying, hiding a product, paging 50 products at a time and
 * late replies after the activity is destroyed. openLoans launches and waits a second; firstList
 * reaches the first type's XRecyclerView inside the pager of the fragment tagged "TAG1"; pull
 * fakes a pull-to-refresh gesture. The paging test writes its own server data into a
 * TemporaryFolder and starts the server from it. tearDown stops the server after each test.
 */
package com.like.pocketrecord.views.activity.main.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.views.activity.main.Loans;
import com.like.pocketrecord.views.activity.main.MainActivity;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rx.schedulers.TestScheduler;

/** The loans tab, one list a product type, 50 a page; hiding a product; applying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LoanTabFragmentTest {
    /**
     * Holds the generated data set of the paging test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** The loans tab first (the server hides home), its lists loaded. */
    private static MainActivity openLoans() {
        MainActivity main = AppHost.launch(MainActivity.class);
        AppHost.wait(Duration.ofSeconds(1));
        return main;
    }

    /** The list of the loans tab's first type. */
    private static XRecyclerView firstList(MainActivity main) {
        Fragment loans = main.getSupportFragmentManager().findFragmentByTag("TAG1");
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so position 0 reaches the first type's list.
        return loans.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_container + ":0").getView().findViewById(R.id.xrv);
    }

    /** The user pulls the list down from its top and lets go. */
    private static void pull(XRecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // The moves run from y 10 to 400, a 390-pixel drag down from near the top, followed by
        // ACTION_UP at 400 after 500 ms.
        int[] ys = {10, 30, 60, 120, 200, 300, 400};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int y : ys) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // The wait lets the refresh the drag set off reach the list before the caller reads it.
        AppHost.wait(Duration.ofSeconds(1));
    }

    @Test
    public void eachTypeListsItsShownProductsAndAppliesAsOnHome() throws Exception {
        AppHost.startServer("maskFlag", "1", "homePageOnoff", "1");
        Loans.login("13800000031");
        MainActivity main = openLoans();
        View root = main.getWindow().getDecorView();
        for (String type : new String[]{"极速贷", "大额贷", "信用贷"}) {
            assertNotNull(AppHost.text(root, type));
        }
        assertNotNull(Loans.row(root, "木棉分期"));
        assertNull(Loans.row(root, "星河贷")); // viewFlag 1: not in the lists
        // 速融宝 opens its web page directly, while 小米粒借款 first opens the detail screen, whose
        // confirm button records a second view with actionType 1: "3/0/0", "2/0/0", "2/0/1".
        Loans.tap(root, "速融宝", R.id.btn_apply);
        assertTrue(AppHost.follow() instanceof WebViewActivity);
        Loans.tap(root, "小米粒借款", R.id.btn_apply);
        ProductDetail2Activity detail = (ProductDetail2Activity) AppHost.follow();
        AppHost.click(detail.findViewById(R.id.btn_confirm));
        assertEquals("https://partner-one.example/apply?product=2", AppHost.follow().getIntent().getStringExtra("WEBVIEW_URL"));
        assertEquals(Arrays.asList("3/0/0", "2/0/0", "2/0/1"), Loans.views());
    }

    @Test
    public void aHiddenProductLeavesTheListAfterAOneTimeTip() throws Exception {
        AppHost.startServer("maskFlag", "1", "homePageOnoff", "1");
        User user = Loans.login("13800000032");
        MainActivity main = openLoans();
        View root = main.getWindow().getDecorView();
        Loans.tap(root, "闪电贷", R.id.ll_operator);
        // The first hide shows a tip dialog, and the row leaves the list at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Loans.row(root, "闪电贷"));
        Loans.row(root, "速融宝").findViewById(R.id.ll_operator).performClick(); // a double tap: the second finds the row on its way out
        Loans.tap(root, "速融宝", R.id.ll_operator);
        // Only one dialog was ever shown, so the tip appears only on the first hide.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The server keeps both hidden products, in the order they were hidden.
        assertEquals(Arrays.asList("闪电贷", "速融宝"), Loans.hidden(user));
        Loans.api().setUserProdBlack(user.getId(), 1, 0, 1).toBlocking().first(); // shown again (the blacklist screen)
        // Pulling reloads the list from the server: 闪电贷, shown again on the server, comes back,
        // while 速融宝 stays out.
        pull(firstList(main));
        assertNotNull(Loans.row(root, "闪电贷"));
        assertNull(Loans.row(root, "速融宝"));
    }

    @Test
    public void hidingAsksLoginFirstAndHidesNothing() throws Exception {
        AppHost.startServer("maskFlag", "1", "homePageOnoff", "1");
        MainActivity main = openLoans();
        View root = main.getWindow().getDecorView();
        Loans.tap(root, "闪电贷", R.id.ll_operator);
        // Logged out, the hide tap gets a login toast and the login dialog, and the product stays
        // in the list.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Loans.row(root, "闪电贷"));
    }

    @Test
    public void aListLoadsFiftyAPageAsTheUserScrolls() throws Exception {
        Path data = folder.getRoot().toPath();
        for (String file : new String[]{"settings.properties", "types.tsv"}) {
            // The settings and types are copied from the stub's data, so only the products file
            // differs from the usual server.
            Files.copy(Paths.get("stubs/server/data", file), data.resolve(file));
        }
        StringBuilder products = new StringBuilder();
        // Fifty-one products of type 1, one more than a page of 50, each with seq equal to its id.
        for (int i = 1; i <= 51; i++) {
            products.append("id=").append(i).append("\nprodName=产品").append(i).append("\ntypeId=1\nseq=").append(i)
                    .append("\nurl=https://partner-one.example/apply?product=").append(i).append("\n\n");
        }
        Files.write(data.resolve("products.txt"), products.toString().getBytes("UTF-8"));
        AppHost.startServer(data, "maskFlag", "1", "homePageOnoff", "1");
        MainActivity main = openLoans();
        View root = main.getWindow().getDecorView();
        XRecyclerView list = firstList(main);
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 2000);
            AppHost.settle();
        }
        // After twenty scrolls of 2000 pixels, 产品50 is shown but the end text is not, because the
        // first page has not shown that no more products exist.
        assertNotNull(Loans.row(root, "产品50"));
        assertNull(AppHost.text(root, "没有更多了"));
        // After the wait, the next scroll brings 产品51 on the second page, and the end text
        // appears.
        AppHost.wait(Duration.ofSeconds(1));
        list.scrollBy(0, 2000);
        AppHost.settle();
        assertNotNull(Loans.row(root, "产品51"));
        assertNotNull(AppHost.text(root, "没有更多了"));
    }

    @Test
    public void leavingBeforeTheTypesOrAListArriveDropsThem() throws Exception {
        AppHost.startServer("maskFlag", "1", "homePageOnoff", "1");
        TestScheduler io = AppHost.holdCalls();
        for (int replies = 1; replies <= 2; replies++) { // 1: the switch (the types are asked), 2: and the types (the lists ask a second later)
            // Each round builds a new activity on the same held scheduler.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            for (int i = 0; i < replies; i++) {
                io.triggerActions();
                // Each released batch is followed by a wait of i + 1 seconds, so round 2 waits one
                // second and then two.
                AppHost.wait(Duration.ofSeconds(i + 1));
            }
            // The activity is destroyed with the remaining replies still held.
            main.pause().stop().destroy();
            io.triggerActions();
            AppHost.settle();
            // No failure toast after the late replies, in either round.
            assertFalse(ShadowToast.showedToast("网络请求失败，请稍后重试"));
        }
    }
}
