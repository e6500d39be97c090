/*
 * Checks the notebook login screen GoLogin. It covers the SMS-code path taken by Notebook.login
 * and the toast for each refused input, in the order they are checked. It also covers the
 * sixty-second countdown on the get-code button and the update to the mine tab when login starts
 * from there. AppHost.server is read for the last code sent to a phone and for the fingerprint
 * reported at login.
 */
package com.like.pocketrecord.views.activity.main1;

import static com.like.pocketrecord.AppHost.click;
import static com.like.pocketrecord.AppHost.type;
import static com.like.pocketrecord.views.activity.main1.Notebook.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.views.activity.main1.fragment.MineFragment;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in to the notebook with a phone and an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class GoLoginTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void smsCodeLogsInSendsTheFingerprintAndOpensTheNotebook() throws Exception {
        Main1Activity main = Notebook.login();

        assertNotNull(main);
        assertTrue(GlobalConfig.isLogin());
        assertEquals(PHONE, GlobalConfig.getUser().getPhone());
        // The server must have received a fingerprint tagged with the same phone.
        assertEquals(PHONE, AppHost.server.fingerprint(PHONE).get("phone"));
        // The mine tab shows the phone with its middle four digits masked.
        assertEquals("138****8000", ((TextView) Notebook.tab(main, MineFragment.class).getView()
                .findViewById(R.id.phoneNo)).getText().toString());
    }

    @Test
    public void badPhoneAndWrongCodeAreRefusedWithTheirMessages() throws Exception {
        // Only the server is started, so nobody is logged in when the screen opens.
        AppHost.startServer();
        GoLogin login = AppHost.launch(GoLogin.class);
        View root = login.getWindow().getDecorView();

        // The checks are hit in turn. First there is no phone, then a seven-digit one, for which
        // the get-code tap is refused and the server gets no code.
        click(root, R.id.submitAndLogin);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phoneNo, "1380013");
        click(root, R.id.timeCountDown);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.server.lastSmsCode("1380013"));

        type(login, R.id.phoneNo, PHONE);
        click(root, R.id.submitAndLogin);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(root, R.id.timeCountDown);
        String code = AppHost.server.lastSmsCode(PHONE);
        // Uses a code that surely differs from the one sent: 0000, or 1111 when the sent code is
        // 0000.
        type(login, R.id.verfyCode, code.equals("0000") ? "1111" : "0000");
        click(root, R.id.submitAndLogin);
        assertEquals("验证码输入有误，请核实后重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalConfig.isLogin());
        assertFalse(login.isFinishing());

        // This tap turns the agreement off, so even the right code is then refused with the
        // agreement toast.
        click(root, R.id.agreeIt);
        type(login, R.id.verfyCode, code);
        click(root, R.id.submitAndLogin);
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalConfig.isLogin());
    }

    @Test
    public void getCodeCountsDownSixtySeconds() throws Exception {
        AppHost.startServer();
        GoLogin login = AppHost.launch(GoLogin.class);
        TextView getCode = login.findViewById(R.id.timeCountDown);
        type(login, R.id.phoneNo, PHONE);

        click(login.getWindow().getDecorView(), R.id.timeCountDown);
        AppHost.wait(Duration.ofSeconds(2));
        assertNotNull(AppHost.server.lastSmsCode(PHONE));
        // After two seconds the remaining count is in the fifties, so only the prefix is compared.
        assertTrue(getCode.getText().toString().startsWith("已发送(5"));
        assertFalse(getCode.isEnabled());

        // Sixty more seconds run the count past its end, which restores the label and enables the
        // button.
        AppHost.wait(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void loginFromMineTellsMineByBroadcast() throws Exception {
        Main1Activity main = Notebook.login();
        // Marks the user as logged out without leaving the screen, so the mine tab's goSetting
        // leads to GoLogin.
        GlobalConfig.setLogin(false);
        MineFragment mine = Notebook.tab(main, MineFragment.class);
        click(mine.getView(), R.id.goSetting);
        GoLogin login = (GoLogin) AppHost.follow();
        type(login, R.id.phoneNo, "13900139000");
        click(login.getWindow().getDecorView(), R.id.timeCountDown);
        type(login, R.id.verfyCode, AppHost.server.lastSmsCode("13900139000"));
        click(login.getWindow().getDecorView(), R.id.submitAndLogin);

        assertTrue(login.isFinishing());
        // No new screen is started after login, and the mine tab must show the new masked phone
        // all the same.
        assertNull(AppHost.follow());
        assertEquals("139****9000", ((TextView) mine.getView().findViewById(R.id.phoneNo)).getText().toString());
    }
}
