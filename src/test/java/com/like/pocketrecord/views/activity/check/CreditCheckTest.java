package com.like.pocketrecord.views.activity.check;

import static com.like.pocketrecord.AppHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.base.WebCheckPayActivity;
import com.like.pocketrecord.base.WebCheckReportActivity;
import com.like.pocketrecord.event.NotifyCheckDialogEvent;
import com.like.pocketrecord.stubserver.Billing;
import com.like.pocketrecord.views.activity.login.LoginMobileActivity;
import com.like.pocketrecord.views.activity.main.MainActivity;
import com.like.pocketrecord.views.dialog.TipDialog;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The credit check, from its introduction to the pay page (the payment stays unpaid) and the records. */
@RunWith(RobolectricTestRunner.class)
public class CreditCheckTest {
    /**
     * Shown masked on the input screen as 136****5678.
     */
    private static final String PHONE = "13612345678";
    private static final String ID = "110101199003071234";

    @Before
    public void setUp() throws Exception {
        AppHost.startServer("maskFlag", "1");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }
    /** The action column of the record list, header first. */
    private static List<String> actions(Activity records) {
        // Two seconds on the main looper let the list's request come back and its rows lay out
        // before they are read.
        AppHost.wait(Duration.ofSeconds(2));
        ViewGroup list = records.findViewById(R.id.xrv);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a record_action view are skipped, so only the header and the record
            // rows are counted.
            TextView action = list.getChildAt(i).findViewById(R.id.record_action);
            if (action != null) {
                texts.add(action.getText().toString());
            }
        }
        return texts;
    }

    private static void logIn(Activity mobile) {
        ((EditText) mobile.findViewById(R.id.et_phone_number)).setText(PHONE);
        click(mobile, R.id.btn_next);
        AppHost.typeCode(AppHost.follow().getWindow().getDecorView(), AppHost.server.lastSmsCode(PHONE));
    }

    /** Fills the input screen, agrees and confirms the identity: the pay dialog or the status's page follows. */
    private static void check(Activity input, boolean agree) {
        ((EditText) input.findViewById(R.id.et_name)).setText("张三");
        ((EditText) input.findViewById(R.id.et_sfz)).setText(ID);
        // The tap toggles the agreement. Pass false when this input screen was already agreed on,
        // or the second tap would clear it.
        if (agree) {
            click(input, R.id.iv_select);
        }
        click(input, R.id.btn_next);
        // Confirms the identity dialog. The pay dialog or the page for the order's status comes
        // next.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_btn_confirm);
    }

    private static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    @Test
    public void meTabChecksAfterLoginAndThePaymentStaysUnpaid() {
        // Installed before launch so that confirming the pay dialog later opens the pay page and
        // not the missing-app tip.
        installAlipay();
        MainActivity main = AppHost.launch(MainActivity.class);
        click(main, R.id.rl_tab3);
        click(main, R.id.rl_credit_blacklist);
        logIn(AppHost.follow());
        click(main, R.id.rl_credit_blacklist);
        Activity intro = AppHost.follow();
        click(intro, R.id.btn_next);
        Activity input = AppHost.follow();
        assertEquals("136****5678", ((TextView) input.findViewById(R.id.et_phone)).getText().toString());
        check(input, true);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("38.00元", ((TextView) pay.findViewById(R.id.order_original_price)).getText().toString());
        assertEquals("19.80元", ((TextView) pay.findViewById(R.id.order_discount_price)).getText().toString());
        click(pay, R.id.dialog_btn_confirm);
        Activity page = AppHost.follow();
        assertTrue(page instanceof WebCheckPayActivity);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The pay page loads a getPayUrl address with a CR order id, a prepay id, an empty errMsg
        // and payStatus 0.
        assertTrue(url, url.matches("http://shop\\.example/market/alipay/getPayUrl\\?orderId=CR\\d+&prepayId=.+&errMsg=&payStatus=0"));
        String orderPage = url.substring(0, url.indexOf('&'));

        // unpaid, the order is 待缴费: its record row and a second check of the person both lead back to its pay page
        click(AppHost.text(page.findViewById(R.id.title_bar), "关闭"));
        Activity records = AppHost.follow();
        assertTrue(records instanceof CheckRecordActivity);
        // The header's 操作 and one row; an unpaid order offers 继续查询.
        assertEquals("[操作, 继续查询]", actions(records).toString());
        click(AppHost.text(records.findViewById(R.id.xrv), "继续查询"));
        assertEquals(orderPage, shadowOf((WebView) AppHost.follow().findViewById(R.id.webView)).getLastLoadedUrl());
        check(input, false);
        Activity again = AppHost.follow();
        assertTrue(again instanceof WebCheckPayActivity);
        assertEquals(orderPage, shadowOf((WebView) again.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void introductionShowsTabsSampleHotlineAndRecords() {
        Activity intro = AppHost.launch(CheckIntroduceActivity.class);
        click(intro, R.id.ll_tab3);
        // Tab 3 sets the description to the third tab's text and moves the selection from tab 1 to
        // tab 3.
        assertEquals(intro.getString(R.string.check_tab_des3), ((TextView) intro.findViewById(R.id.check_tab_des)).getText().toString());
        assertTrue(intro.findViewById(R.id.tv_tab3_title).isSelected() && !intro.findViewById(R.id.tv_tab1_title).isSelected());
        click(intro, R.id.btn_sample);
        Activity sample = AppHost.follow();
        assertEquals("https://files.example/html/report_example.html", shadowOf((WebView) sample.findViewById(R.id.webView)).getLastLoadedUrl());
        sample.finish();
        // Finishing the sample starts nothing, so there is nothing to follow.
        assertNull(AppHost.follow());
        click(intro, R.id.tv_call);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The hotline opens the dialer with the number filled in, not a direct call.
        assertEquals("tel:0000-0000-0000", dial.getDataString());
        click(AppHost.text(intro.findViewById(R.id.title_bar), "检测记录"));
        assertTrue(AppHost.follow() instanceof CheckRecordActivity);
    }

    @Test
    public void inputRefusesBadEntriesAndAsksForAlipay() {
        logIn(AppHost.launch(LoginMobileActivity.class));
        Activity input = AppHost.launch(CheckInputActivity.class);
        // With both fields empty, the name is checked first.
        click(input, R.id.btn_next);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_name)).setText("张三");
        ((EditText) input.findViewById(R.id.et_sfz)).setText("110101199013071234");
        click(input, R.id.btn_next);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_sfz)).setText(ID);
        click(input, R.id.btn_next);
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());

        // Agrees this time and confirms the identity; the following click confirms the pay dialog.
        check(input, true);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_btn_confirm);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您尚未安装支付宝", ((TextView) tip.findViewById(R.id.dialog_title)).getText().toString());
        // Without the payment app, a tip dialog appears and no page is started.
        assertNull(AppHost.follow());
    }

    @Test
    public void recordsAndInputRouteByStatus() {
        installAlipay();
        logIn(AppHost.launch(LoginMobileActivity.class));
        Activity input = AppHost.launch(CheckInputActivity.class);
        check(input, true);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_btn_confirm);
        // The pay page is closed so the record screens launched next are what follow picks up.
        AppHost.follow().finish();

        // Status "3": the row offers 查看, which opens the report view page for the CR order.
        Billing.setReportStatus(AppHost.server, ID, "3");
        Activity records = AppHost.launch(CheckRecordActivity.class);
        assertEquals("[操作, 查看]", actions(records).toString());
        click(AppHost.text(records.findViewById(R.id.xrv), "查看"));
        Activity report = AppHost.follow();
        assertTrue(report instanceof WebCheckReportActivity);
        assertTrue(shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl().contains("/report/view?orderId=CR"));

        // Status "4": the row shows 失败, and tapping it shows a dialog asking the user to contact
        // support for a refund.
        Billing.setReportStatus(AppHost.server, ID, "4");
        records = AppHost.launch(CheckRecordActivity.class);
        assertEquals("[操作, 失败]", actions(records).toString());
        click(AppHost.text(records.findViewById(R.id.xrv), "失败"));
        assertEquals("请联系客服退款", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());

        // Status "2": a repeated check goes to the report wait page instead of the pay page.
        Billing.setReportStatus(AppHost.server, ID, "2");
        check(input, false);
        Activity wait = AppHost.follow();
        assertTrue(wait instanceof WebCheckPayActivity);
        assertTrue(shadowOf((WebView) wait.findViewById(R.id.webView)).getLastLoadedUrl().contains("/report/wait?orderId=CR"));
    }

    @Test
    public void aTipDialogGivenOnlyItsContextShows() {
        // Built from the activity alone, with no title or content set, the dialog still shows.
        TipDialog tip = new TipDialog(AppHost.launch(CheckIntroduceActivity.class));
        tip.show();
        assertTrue(tip.isShowing());
    }

    @Test
    public void checkDialogOpensTheCheckWhenTheEventIsPosted() {
        MainActivity main = AppHost.launch(MainActivity.class);
        // MainActivity listens on the default EventBus; settle lets the posted event be handled
        // before the dialog is looked up.
        EventBus.getDefault().post(new NotifyCheckDialogEvent());
        AppHost.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.iv_check);
        // Tapping iv_check closes the dialog and starts CheckIntroduceActivity.
        assertTrue(!dialog.isShowing() && AppHost.follow() instanceof CheckIntroduceActivity);
    }
}
