/*
 * Drives the password account screens against a stub server that setUp starts with maskFlag "1"
 * and tearDown stops, so each test pairs one startServer with one stop. The helpers fill, logIn
 * and toast bundle the typing, clicking and toast reading that each screen needs. The tests read
 * back three things: toasts, GlobalConfig's login state and the codes the server issued. After
 * each step that sets a password, kept checks that the password is not stored verbatim in the
 * app's plain preferences. The tests cover the register, change and re-login path from the me tab,
 * a reset by SMS code, the image-code register dialog for new and known phones, and the refusal
 * toasts of every screen.
 */
package com.like.pocketrecord.views.activity.login;

import static com.like.pocketrecord.AppHost.click;
import static com.like.pocketrecord.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.views.activity.main.MainActivity;
import com.like.pocketrecord.views.activity.register.RegisterActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Password login, register, forgotten and changed password, image-code register. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAccountTest {
    /**
     * Eleven digits, the form the screens accept; the seven-digit "1371234" used in
     * accountScreensRefuseBadInput is the refused case.
     */
    private static final String PHONE = "13712345678";

    @Before
    public void setUp() throws Exception {
        AppHost.startServer("maskFlag", "1");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private static String toast() {
        // String.valueOf turns a missing toast (null) into the text "null", so a comparison fails
        // with a readable value rather than against null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Fills a RegisterActivity, LoginForgetActivity or LoginModifyActivity: the password, then the code sent to the phone. */
    private static void fill(Activity screen, String phone, String password) {
        // LoginModifyActivity is filled without a phone field, yet the SMS code is still read by
        // the phone argument, so callers must pass the phone the account was registered with.
        if (screen.findViewById(R.id.et_phone_number) != null) {
            type(screen, R.id.et_phone_number, phone);
        }
        type(screen, R.id.et_password, password);
        // The code is requested before it is read: lastSmsCode(phone) returns what the server last
        // issued for that phone, which would be an earlier code or null if read before the click.
        click(screen, R.id.btn_get_vc);
        type(screen, R.id.et_vc, AppHost.server.lastSmsCode(phone));
        click(screen, R.id.btn_finish);
    }

    /** Whether the app's plain preferences ("sp_utils1") hold this password. */
    private static boolean kept(String password) {
        // containsValue only matches the password stored verbatim under any key; a hashed or
        // otherwise encoded copy would not be found.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_utils1", Context.MODE_PRIVATE).getAll().containsValue(password);
    }

    private static void logIn(Activity login, String phone, String password) {
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_finish);
    }

    @Test
    public void meTabRegistersChangesThePasswordAndLogsInWithIt() {
        MainActivity main = AppHost.launch(MainActivity.class);
        click(main, R.id.rl_tab3);
        click(main, R.id.rl_modify_password);
        // While logged out, the change-password row leads to the login screen, which is why
        // register is reached through it.
        Activity login = AppHost.follow();
        click(login, R.id.btn_register);
        Activity register = AppHost.follow();
        fill(register, PHONE, "secret1");
        assertEquals("注册成功", toast());
        // One finish both logs the user in and closes the register screen.
        assertTrue(GlobalConfig.isLogin() && register.isFinishing());
        assertFalse(kept("secret1"));

        // Now logged in, the same row opens LoginModifyActivity instead, as the instanceof check
        // confirms.
        click(main, R.id.rl_modify_password);
        Activity modify = AppHost.follow();
        assertTrue(modify instanceof LoginModifyActivity);
        fill(modify, PHONE, "secret2");
        assertEquals("修改成功,请重新登录", toast());
        // A changed password logs the user out, so the third click on the row lands on the login
        // screen again.
        assertFalse(GlobalConfig.isLogin());
        assertFalse(kept("secret2"));

        click(main, R.id.rl_modify_password);
        login = AppHost.follow();
        // The old password is tried first and must be refused, which shows that the change reached
        // the server and did not only change local state.
        logIn(login, PHONE, "secret1");
        assertEquals("手机号或密码错误", toast());
        logIn(login, PHONE, "secret2");
        assertEquals("登录成功", toast());
        assertTrue(GlobalConfig.isLogin() && login.isFinishing());
        assertEquals(PHONE, GlobalConfig.getUser().getPhone());
        assertFalse(kept("secret2"));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        // The phone is registered first, because the forget screen refuses an unregistered phone,
        // as accountScreensRefuseBadInput checks.
        fill(AppHost.launch(RegisterActivity.class), PHONE, "secret1");
        Activity login = AppHost.launch(LoginActivity.class);
        click(login, R.id.tv_login_forget);
        Activity forget = AppHost.follow();
        fill(forget, PHONE, "secret3");
        assertEquals("重置成功,请重新登录", toast());
        assertFalse(GlobalConfig.isLogin());
        assertFalse(kept("secret3"));
        // login was launched before the forget screen and is reused after the reset to prove the
        // new password works.
        logIn(login, PHONE, "secret3");
        assertTrue(GlobalConfig.isLogin());
    }

    @Test
    public void imageCodeRegisterAsksNewPhonesAgainAfterAWrongCodeAndKnownOnesNot() {
        Activity screen = AppHost.launch(LoginAndRegisterActivity.class);
        type(screen, R.id.et_phone_number, PHONE);
        click(screen, R.id.btn_get_vc);
        String image = AppHost.server.lastImageCode(PHONE);
        // The wrong code is derived from the issued one so that it always differs and keeps four
        // digits: "0421" gives 422 and so "0422", and "9999" gives 10000 % 10000 = 0 and so
        // "0000".
        AppHost.typeCode(ShadowDialog.getLatestDialog().getWindow().getDecorView(), String.format("%04d", (Integer.parseInt(image) + 1) % 10000));
        assertEquals("图形验证码错误", toast());
        // After the wrong code, the latest dialog must still be showing, which is how the test
        // sees that the image code is asked for again.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        AppHost.typeCode(again.getWindow().getDecorView(), AppHost.server.lastImageCode(PHONE));
        // A disabled get-code button after the right image code is how the test sees that the SMS
        // step began.
        assertFalse(screen.findViewById(R.id.btn_get_vc).isEnabled());
        type(screen, R.id.et_vc, AppHost.server.lastSmsCode(PHONE));
        click(screen, R.id.btn_finish);
        assertTrue(GlobalConfig.isLogin() && screen.isFinishing());

        // The image code is read before the second attempt; the same value afterwards shows that
        // no new image code was issued for the now registered phone.
        image = AppHost.server.lastImageCode(PHONE);
        Activity known = AppHost.launch(LoginAndRegisterActivity.class);
        type(known, R.id.et_phone_number, PHONE);
        click(known, R.id.btn_get_vc);
        assertFalse(known.findViewById(R.id.btn_get_vc).isEnabled());
        assertEquals(image, AppHost.server.lastImageCode(PHONE));
    }

    @Test
    public void accountScreensRefuseBadInput() {
        Activity login = AppHost.launch(LoginActivity.class);
        // Seven digits fail the phone check before the password is looked at.
        logIn(login, "1371234", "secret1");
        assertEquals("请输入正确的手机号码", toast());
        logIn(login, PHONE, "");
        assertEquals("请输入密码", toast());
        // Five characters is one short of the minimum of six that the toast states.
        logIn(login, PHONE, "12345");
        assertEquals("密码长度为6-20位，数字、字母皆可", toast());
        // Well-formed input for a phone that was never registered gets the wrong-credentials
        // toast.
        logIn(login, PHONE, "secret1");
        assertEquals("手机号或密码错误", toast());

        Activity register = AppHost.launch(RegisterActivity.class);
        type(register, R.id.et_phone_number, PHONE);
        type(register, R.id.et_password, "secret1");
        // Two digits fail the code format; "1234" then passes the format but is not an issued
        // code, because none was requested.
        type(register, R.id.et_vc, "12");
        click(register, R.id.btn_finish);
        assertEquals("请输入正确的验证码", toast());
        type(register, R.id.et_vc, "1234");
        click(register, R.id.btn_finish);
        assertEquals("验证码错误", toast());
        // Once iv_select is tapped, the same finish is refused on the agreement, so each earlier
        // check has to pass before the next one is reached.
        click(register, R.id.iv_select);
        click(register, R.id.btn_finish);
        assertEquals("请同意协议", toast());
        assertFalse(GlobalConfig.isLogin());

        Activity imageCode = AppHost.launch(LoginAndRegisterActivity.class);
        type(imageCode, R.id.et_phone_number, "1371234");
        click(imageCode, R.id.btn_get_vc);
        assertEquals("请输入正确的手机号码", toast());
        type(imageCode, R.id.et_phone_number, PHONE);
        type(imageCode, R.id.et_vc, "12");
        click(imageCode, R.id.btn_finish);
        assertEquals("请输入正确的验证码", toast());

        Activity forget = AppHost.launch(LoginForgetActivity.class);
        type(forget, R.id.et_phone_number, PHONE);
        click(forget, R.id.btn_get_vc);
        // No phone is registered in this test, so the forget screen refuses at the get-code step.
        assertEquals("该手机号未注册", toast());

        Activity modify = AppHost.launch(LoginModifyActivity.class);
        type(modify, R.id.et_password, "secret1");
        click(modify, R.id.btn_get_vc);
        // While logged out, the modify screen refuses at get-code.
        assertEquals("暂不能修改", toast());
    }
}
