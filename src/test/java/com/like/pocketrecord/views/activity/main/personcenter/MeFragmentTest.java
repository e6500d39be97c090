/*
 * Covers the "me" tab of MainActivity: each test starts the stub server, usually logs in a test
 * phone, opens one of the tab's rows through open and checks the screen it leads to. History and
 * the blacklist are checked against the products the user opened or hid. The contact screen is
 * checked for its dial intent and its QQ and update toasts, using shadowed permissions and
 * packages. The last test holds the IO scheduler to show that screens closed before their replies
 * never show the network failure toast.
 */
package com.like.pocketrecord.views.activity.main.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.views.activity.login.LoginMobileActivity;
import com.like.pocketrecord.views.activity.main.Loans;
import com.like.pocketrecord.views.activity.main.MainActivity;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import rx.schedulers.TestScheduler;

/** The "me" tab: browsing history, hidden products, contact, the loan guide, logout. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** The me tab's row opens its screen, brought up (lists loaded). */
    private static Activity open(MainActivity main, int row) {
        // The tab is switched to first because the rows live on it, and the row click then starts
        // the screen that follow returns.
        AppHost.click(main.findViewById(R.id.rl_tab3));
        AppHost.click(main.findViewById(row));
        Activity screen = AppHost.follow();
        // A second of scheduled time lets the new screen load its list before the caller reads it.
        AppHost.wait(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    public void theHistoryListsWhatTheUserOpened() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Loans.login("13800000051");
        MainActivity main = AppHost.launch(MainActivity.class);
        // Opening 福袋借's page first is what puts it in the history, and following it here takes
        // that start off before open follows the history row.
        Loans.tap(main.getWindow().getDecorView(), "福袋借", R.id.btn_apply);
        AppHost.follow();
        Activity history = open(main, R.id.rl_has_seen);
        assertTrue(history instanceof HistoryActivity);
        Loans.tap(history.getWindow().getDecorView(), "福袋借", R.id.btn_apply);
        // Tapping the history entry opens the same product page, whose address travels in the
        // WEBVIEW_URL extra.
        assertEquals("https://partner-one.example/apply?product=13", AppHost.follow().getIntent().getStringExtra("WEBVIEW_URL"));
    }

    @Test
    public void aHiddenProductCanBeShownAgain() throws Exception {
        AppHost.startServer("maskFlag", "1", "homePageOnoff", "1");
        User user = Loans.login("13800000052");
        MainActivity main = AppHost.launch(MainActivity.class);
        AppHost.wait(Duration.ofSeconds(1));
        // The operator button on the home list hides the product, and the blacklist must then
        // offer to show it again.
        Loans.tap(main.getWindow().getDecorView(), "闪电贷", R.id.ll_operator);
        Activity blacklist = open(main, R.id.rl_blacklist);
        View root = blacklist.getWindow().getDecorView();
        assertEquals("恢复显示", ((TextView) Loans.row(root, "闪电贷").findViewById(R.id.tv_operator)).getText());
        Loans.tap(root, "闪电贷", R.id.ll_operator);
        // After the restore the row is gone, the empty-list text appears, and the server no longer
        // lists anything hidden for this user.
        assertNull(Loans.row(root, "闪电贷"));
        assertNotNull(AppHost.text(root, "黑名单里还没有产品\n在贷款列表中点“不再显示”的产品会出现在这里"));
        assertEquals(Collections.emptyList(), Loans.hidden(user));
    }

    @Test
    public void contactDialsOpensQqShowsTheVersionAndChecksForUpdates() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Application app = RuntimeEnvironment.getApplication();
        Activity contact = open(AppHost.launch(MainActivity.class), R.id.rl_contact); // no login needed
        assertEquals("v1.0", ((TextView) contact.findViewById(R.id.tv_version)).getText().toString());
        // The permission is granted before the tap, and the intent the tap starts is read back as
        // a dial intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        AppHost.click(contact.findViewById(R.id.iv_telephone));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-0000-0000", dial.getDataString());
        AppHost.click(contact.findViewById(R.id.tv_contact_qq));
        // With no QQ package present the tap only shows a toast. After a package of that name is
        // installed through the shadow package manager, the same tap starts the mqqwpa chat URI.
        assertEquals("请先安装qq", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        AppHost.click(contact.findViewById(R.id.tv_contact_qq));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=00000000", shadowOf(app).getNextStartedActivity().getDataString());
        AppHost.click(contact.findViewById(R.id.rl_version_update));
        // showedToast checks that the checking toast appeared at some point, while the latest
        // toast holds the result of the check.
        assertTrue(ShadowToast.showedToast("正在检查新版本"));
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoanGuideAndLogoutAndRowsThatNeedLogin() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Loans.login("13800000054");
        MainActivity main = AppHost.launch(MainActivity.class);
        Activity guide = open(main, R.id.rl_question);
        assertTrue(guide instanceof StrategyActivity);
        AppHost.click(guide.findViewById(R.id.iv_back));
        // The back arrow finishes the guide and leaves the main screen in place.
        assertTrue(guide.isFinishing());
        TextView login = main.findViewById(R.id.login);
        // The logged-in label masks the middle four digits, so 13800000054 shows as 138****0054.
        assertEquals("138****0054", login.getText().toString());
        AppHost.click(main.findViewById(R.id.btn_exit));
        assertEquals("登录/注册", login.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btn_exit).getVisibility());
        assertFalse(GlobalConfig.isLogin());
        // Once logged out, the history row leads to the login screen instead of the history.
        AppHost.click(main.findViewById(R.id.rl_has_seen));
        assertTrue(AppHost.follow() instanceof LoginMobileActivity);
    }

    @Test
    public void aQuickSecondRestoreTapRestoresNothingMore() throws Exception {
        AppHost.startServer("maskFlag", "1");
        User user = Loans.login("13800000055");
        // Hides two products for the user through the API, blocking until each call returns, so
        // the blacklist opens with two rows.
        Loans.api().setUserProdBlack(user.getId(), 1, 0, 0).toBlocking().first();
        Loans.api().setUserProdBlack(user.getId(), 3, 0, 0).toBlocking().first();
        Activity blacklist = open(AppHost.launch(MainActivity.class), R.id.rl_blacklist);
        View restore = Loans.row(blacklist.getWindow().getDecorView(), "闪电贷").findViewById(R.id.ll_operator);
        // The first click goes through performClick at once. The second, through AppHost.click,
        // must not restore a second product, so 速融宝 stays hidden.
        restore.performClick();
        AppHost.click(restore); // the row is on its way out
        assertEquals(Arrays.asList("速融宝"), Loans.hidden(user));
    }

    @Test
    public void leavingBeforeTheServerRepliesDropsTheReply() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Loans.login("13800000056");
        // Built through Robolectric instead of AppHost.launch so the test keeps the controller and
        // can drive the screen to destroy.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.click(main.get().findViewById(R.id.rl_tab3));
        // The returned TestScheduler holds the calls made after this point until triggerActions
        // runs them.
        TestScheduler io = AppHost.holdCalls();
        // Logging out issues a held request, and the main screen is destroyed before that request
        // is answered.
        AppHost.click(main.get().findViewById(R.id.btn_exit));
        main.pause().stop().destroy();
        for (Class<? extends Activity> screen : Arrays.asList(HistoryActivity.class, BlacklistActivity.class)) {
            for (int ms : new int[]{0, 1000}) { // left before the list asks, or before its reply
                // Each screen is opened and destroyed twice, giving four screens that are gone
                // before any reply is released.
                ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
                AppHost.wait(Duration.ofMillis(ms));
                list.pause().stop().destroy();
            }
        }
        AppHost.wait(Duration.ofSeconds(1));
        // Releases every held call and lets the replies be delivered, and none of them may bring
        // up the failure toast on a destroyed screen.
        io.triggerActions();
        AppHost.settle();
        assertFalse(ShadowToast.showedToast("网络请求失败，请稍后重试"));
    }
}
