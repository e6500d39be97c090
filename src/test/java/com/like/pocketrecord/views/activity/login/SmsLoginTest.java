/*
 * Tests the SMS-code login reached from the me tab, from the login dialog of the loan grid, and
 * from the phone screen, plus the captcha screen's wrong-code, resend countdown, delete-key and
 * paste handling. Each test starts its own server with maskFlag "1", and tearDown stops it.
 * askCode types a phone on the phone screen, presses next and returns whatever AppHost.follow()
 * yields, which the refusal test expects to be null. The code typed on the captcha screen always
 * comes from the server's lastSmsCode for the phone.
 */
package com.like.pocketrecord.views.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.views.activity.check.CheckIntroduceActivity;
import com.like.pocketrecord.views.activity.main.MainActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The loan market's SMS-code login, from the phone screen or the login dialog to logged in. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    private static final String PHONE = "13912345678";

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private static Activity askCode(Activity mobile, String phone) {
        ((EditText) mobile.findViewById(R.id.et_phone_number)).setText(phone);
        // No agreement is ticked here, so askCode relies on the phone screen's initial agreement
        // state; phoneScreenRefusesABadPhoneAndAnUnagreedLogin taps iv_select first to get a
        // refusal.
        mobile.findViewById(R.id.btn_next).performClick();
        AppHost.settle();
        return AppHost.follow();
    }

    @Test
    public void meTabLogsInWithTheSmsCode() throws Exception {
        AppHost.startServer("maskFlag", "1");
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.rl_tab3).performClick();
        AppHost.settle();
        main.findViewById(R.id.login).performClick();
        Activity mobile = AppHost.follow();
        Activity captcha = askCode(mobile, PHONE);
        // Filling the captcha boxes with the issued code is enough to log in; no confirm button is
        // pressed.
        AppHost.typeCode(captcha.getWindow().getDecorView(), AppHost.server.lastSmsCode(PHONE));
        assertTrue(GlobalConfig.isLogin());
        assertEquals(PHONE, GlobalConfig.getUser().getPhone());
        // Both the captcha screen and the phone screen close after the login.
        assertTrue(captcha.isFinishing());
        assertTrue(mobile.isFinishing());
    }

    @Test
    public void dialogLogsInThenOpensTheCheck() throws Exception {
        AppHost.startServer("maskFlag", "1");
        MainActivity main = AppHost.launch(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.rv_loan);
        // The grid's last item opens the login dialog for a logged-out user; after the login it
        // leads on to CheckIntroduceActivity.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        AppHost.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText(PHONE);
        dialog.findViewById(R.id.btn_next).performClick();
        AppHost.settle();
        Activity captcha = AppHost.follow();
        AppHost.typeCode(captcha.getWindow().getDecorView(), AppHost.server.lastSmsCode(PHONE));
        assertTrue(GlobalConfig.isLogin());
        // The dialog is gone once the login succeeds, and the check screen is the next one
        // started.
        assertFalse(dialog.isShowing());
        assertTrue(AppHost.follow() instanceof CheckIntroduceActivity);
    }

    @Test
    public void phoneScreenRefusesABadPhoneAndAnUnagreedLogin() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Activity mobile = AppHost.launch(LoginMobileActivity.class);
        // A seven-digit phone is refused and no captcha screen follows.
        assertNull(askCode(mobile, "1391234"));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        mobile.findViewById(R.id.iv_select).performClick();
        AppHost.settle();
        // With the agreement tapped off, even a valid phone is refused, and the null from
        // lastSmsCode below shows that no code reached the server.
        assertNull(askCode(mobile, PHONE));
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.server.lastSmsCode(PHONE));
    }

    @Test
    public void captchaScreenRefusesAWrongCodeAndResendsAfterAMinute() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Activity captcha = askCode(AppHost.launch(LoginMobileActivity.class), PHONE);
        String code = AppHost.server.lastSmsCode(PHONE);
        // The same derived wrong code as elsewhere: the issued code plus one, modulo 10000, padded
        // to four digits.
        AppHost.typeCode(captcha.getWindow().getDecorView(), String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        assertEquals("验证码输入有误，请核实后重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalConfig.isLogin());
        // The captcha screen stays open after a wrong code so that the user can try again.
        assertFalse(captcha.isFinishing());

        TextView resend = captcha.findViewById(R.id.tv_captcha);
        // Resend is disabled right after a code is sent; 61 seconds is a second past the minute
        // the test name gives, after which the resend label shows.
        assertFalse(resend.isEnabled());
        AppHost.wait(Duration.ofSeconds(61));
        assertEquals("重新获取", resend.getText().toString());
        resend.performClick();
        AppHost.settle();
        // Resending disables the button again, restarting the countdown.
        assertFalse(resend.isEnabled());
    }

    @Test
    public void captchaBoxesLoseOneDigitADeleteAndSendAPastedCodeOnce() throws Exception {
        AppHost.startServer("maskFlag", "1");
        Activity captcha = askCode(AppHost.launch(LoginMobileActivity.class), PHONE);
        String code = AppHost.server.lastSmsCode(PHONE);
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        View root = captcha.getWindow().getDecorView();
        AppHost.typeCode(root, wrong);
        ((EditText) captcha.findViewById(R.id.et_code4)).setText("");
        captcha.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        captcha.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", ((EditText) captcha.findViewById(R.id.et_code3)).getText().toString());
        // substring(1, 2) is the second digit of the wrong code, the one the delete must leave
        // alone.
        assertEquals(wrong.substring(1, 2), ((EditText) captcha.findViewById(R.id.et_code2)).getText().toString());

        // The boxes are refilled with the wrong code, then the right code is put on the clipboard;
        // settling is enough for it to be taken up and sent.
        AppHost.typeCode(root, wrong);
        ((ClipboardManager) captcha.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("sms", code));
        AppHost.settle();
        assertTrue(GlobalConfig.isLogin());
        // After the pasted code logs in, no dialog may be left showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
