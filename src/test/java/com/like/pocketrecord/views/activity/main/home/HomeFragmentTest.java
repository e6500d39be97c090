/*
 * Checks the home tab of MainActivity against a stub server started with maskFlag "1" and stopped
 * in tearDown. A logged-out apply asks for a login through a dialog and then opens the product
 * detail. Logged-in taps open the banner's check screen, the detail screen or the product's web
 * page. The type rows and the more footer switch to the loans tab. The last test checks that
 * replies arriving after the activity is destroyed show no failure toast. Loans.views lists the
 * product views the server recorded, in order, so the tests can tell which taps counted.
 */
package com.like.pocketrecord.views.activity.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.views.activity.check.CheckIntroduceActivity;
import com.like.pocketrecord.views.activity.main.Loans;
import com.like.pocketrecord.views.activity.main.MainActivity;
import com.like.pocketrecord.views.activity.main.loan.ProductDetail2Activity;
import java.time.Duration;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rx.schedulers.TestScheduler;

/** The home tab's banner, product types and recommended list, and where a tap on a product leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void aLoggedOutTapAsksLoginThenOpensTheProduct() throws Exception {
        AppHost.startServer("maskFlag", "1");
        MainActivity main = AppHost.launch(MainActivity.class);
        // Logged out, apply shows the login dialog instead of opening the product.
        Loans.tap(main.getWindow().getDecorView(), "闪电贷", R.id.btn_apply);
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000021");
        AppHost.click(login.findViewById(R.id.btn_next));
        Activity captcha = AppHost.follow();
        AppHost.typeCode(captcha.getWindow().getDecorView(), AppHost.server.lastSmsCode("13800000021"));
        // After the code is typed, the product that was tapped opens without a second tap.
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof ProductDetail2Activity);
        assertNotNull(AppHost.text(detail.getWindow().getDecorView(), "闪电贷"));
        assertFalse(login.isShowing());
        // The one recorded view is product 1, businessType 2, actionType 0.
        assertEquals(Arrays.asList("1/2/0"), Loans.views());
    }

    @Test
    public void aLoggedInTapOpensThePageTheProductHolds() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Loans.login("13800000022");
        MainActivity main = AppHost.launch(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // the banner's first page is the blacklist check: its "url" is a keyword, and no view is recorded for it
        ImageView banner = (ImageView) ((ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0);
        AppHost.waitFor(() -> banner.getDrawable() != null); // Glide fetches the banner image from the server
        assertNotNull(banner.getDrawable());
        AppHost.click(banner);
        // The banner leads to the check screen, and the final views list shows that it recorded
        // nothing.
        assertTrue(AppHost.follow() instanceof CheckIntroduceActivity);
        AppHost.click(Loans.row(root, "闪电贷"));
        assertTrue(AppHost.follow() instanceof ProductDetail2Activity);
        Loans.tap(root, "福袋借", R.id.btn_apply);
        Activity web = AppHost.follow();
        assertEquals("https://partner-one.example/apply?product=13", web.getIntent().getStringExtra("WEBVIEW_URL"));
        assertTrue(web instanceof WebViewActivity);
        // A row tap and an apply each record a view, "1/2/0" then "13/2/0".
        assertEquals(Arrays.asList("1/2/0", "13/2/0"), Loans.views());
    }

    @Test
    public void theTypesAndTheMoreFooterLeadToTheLoans() throws Exception {
        AppHost.startServer("maskFlag", "1");
        MainActivity main = AppHost.launch(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // The 信用贷 row is a type entry: it switches to the loans tab, whose pager is on page 2
        // after a second.
        AppHost.click(Loans.row(root, "信用贷"));
        AppHost.wait(Duration.ofSeconds(1));
        assertNull(AppHost.text(root, "热门推荐"));
        assertEquals(2, Loans.page(main, "TAG1"));
        AppHost.click(main.findViewById(R.id.rl_tab_home));
        // The more footer also leaves home for the loans tab, where a list row is found.
        AppHost.click(AppHost.text(root, "查看更多产品"));
        assertNull(AppHost.text(root, "热门推荐"));
        assertNotNull(Loans.row(root, "蓝鲸易借"));
        AppHost.click(main.findViewById(R.id.rl_tab_home));
        AppHost.click(Loans.row(root, "网贷黑名单"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The 网贷黑名单 type shows a dialog and starts no screen, so follow() gives null.
        assertNull(AppHost.follow());
    }

    @Test
    public void leavingHomeBeforeItsRepliesDropsThem() throws Exception {
        AppHost.startServer("maskFlag", "1");
        // Calls scheduled on the returned TestScheduler wait until triggerActions runs them, so
        // replies can be released after the activity is gone.
        TestScheduler io = AppHost.holdCalls();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        io.triggerActions(); // the switch: home comes up and asks for its banner, types and products
        AppHost.settle();
        // The activity is destroyed while home's own requests are still held.
        main.pause().stop().destroy();
        io.triggerActions();
        AppHost.settle();
        // No failure toast after the late replies is what the test name calls dropping them.
        assertFalse(ShadowToast.showedToast("网络请求失败，请稍后重试"));
    }
}
