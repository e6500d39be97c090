/*
 * Checks the notebook's settings screen GoSetting, opened from the mine tab, and the about screen.
 * Logout and cache clearing each go through a confirm dialog, and confirmDialog returns that
 * dialog's view so its buttons can be clicked. The version row and the update check show fixed
 * results.
 */
package com.like.pocketrecord.views.activity.main1;

import static com.like.pocketrecord.AppHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (cache, version, logout) and about. */
@RunWith(RobolectricTestRunner.class)
public class GoSettingTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private static View confirmDialog() {
        // Reads only the most recent dialog, so it must be called right after the tap that opens
        // the dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void logoutAfterConfirmingClosesEveryScreenAndOpensLogin() throws Exception {
        Main1Activity main = Notebook.login();
        click(Notebook.tab(main, MineFragment.class).getView(), R.id.goSetting);
        GoSetting setting = (GoSetting) AppHost.follow();

        click(setting.getWindow().getDecorView(), R.id.exitLogin);
        // Cancelling the dialog keeps the user logged in.
        click(confirmDialog(), R.id.dialog_btn_cancel);
        assertTrue(GlobalConfig.isLogin());
        click(setting.getWindow().getDecorView(), R.id.exitLogin);
        click(confirmDialog(), R.id.dialog_btn_confirm);

        assertFalse(GlobalConfig.isLogin());
        // Confirming finishes both the settings screen and the main screen below it, and starts
        // GoLogin with a "type" extra of "1".
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void rowsShowTheVersionAndClearTheCacheOnce() throws Exception {
        Main1Activity main = Notebook.login();
        click(Notebook.tab(main, MineFragment.class).getView(), R.id.goSetting);
        GoSetting setting = (GoSetting) AppHost.follow();
        View root = setting.getWindow().getDecorView();
        TextView cache = setting.findViewById(R.id.cacheNum);

        assertEquals("1.0", ((TextView) setting.findViewById(R.id.versionName)).getText().toString());
        click(root, R.id.updateVersion);
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
        // The cache reads 200KB before clearing, and reads 0KB after the confirm and a second of
        // scheduled time.
        assertEquals("200KB", cache.getText().toString());
        click(root, R.id.clearCache);
        click(confirmDialog(), R.id.dialog_btn_confirm);
        AppHost.wait(Duration.ofSeconds(1));
        assertEquals("0KB", cache.getText().toString());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // With nothing left, a second clear is refused with its own toast.
        click(root, R.id.clearCache);
        assertEquals("不需要再清除了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsNamesTheApp() throws Exception {
        Main1Activity main = Notebook.login();
        click(Notebook.tab(main, MineFragment.class).getView(), R.id.aboutUs);
        Activity about = AppHost.follow();

        // Only the opening of the about text is compared, including its two leading full-width
        // spaces.
        assertTrue(((TextView) about.findViewById(R.id.aboutUsText)).getText().toString().startsWith("　　\"口袋记录\"是一款"));
    }
}
