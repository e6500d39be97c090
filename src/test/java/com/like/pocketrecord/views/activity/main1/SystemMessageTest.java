/*
 * Checks Mine's system messages and feedback against the test server. The message list holds one
 * welcome row whose body names the logged-in phone. Empty feedback is refused with a toast and the
 * page stays open. Sent feedback closes the page and comes back as the first message. When the
 * server is down, a failure toast shows, the dialog closes and the page stays open.
 */
package com.like.pocketrecord.views.activity.main1;

import static com.like.pocketrecord.AppHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.views.activity.main.personcenter.setting.FeedBackActivity;
import com.like.pocketrecord.views.activity.main1.fragment.MineFragment;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine's system messages and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Each call taps systemMessage and follows the newly opened page, so the list is read fresh
     * from the server every time.
     */
    private static List<List<String>> messages(View mine) {
        click(mine, R.id.systemMessage);
        Activity messages = AppHost.follow();
        return Notebook.rows((RecyclerView) messages.findViewById(R.id.rv_message));
    }

    @Test
    public void messagesOfTheServerAreListed() throws Exception {
        View mine = Notebook.tab(Notebook.login(), MineFragment.class).getView();

        List<List<String>> rows = messages(mine);

        assertEquals(1, rows.size());
        assertEquals("欢迎", rows.get(0).get(0));
        // The welcome message's body includes Notebook.PHONE, the phone used to log in.
        assertTrue(rows.get(0).get(1).contains("13800138000"));
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        View mine = Notebook.tab(Notebook.login(), MineFragment.class).getView();
        click(mine, R.id.userCallBack);
        FeedBackActivity feedBack = (FeedBackActivity) AppHost.follow();
        View root = feedBack.getWindow().getDecorView();

        click(root, R.id.btn_submit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedBack.isFinishing());
        AppHost.type(feedBack, R.id.et_content, "希望能导出记录");
        click(root, R.id.btn_submit);

        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedBack.isFinishing());
        // Reopens the messages after submitting. The feedback text must be in the first row.
        assertTrue(messages(mine).get(0).get(1).contains("希望能导出记录"));
    }

    @Test
    public void aFailedFeedbackClosesItsDialogAndSaysSo() throws Exception {
        View mine = Notebook.tab(Notebook.login(), MineFragment.class).getView();
        click(mine, R.id.userCallBack);
        FeedBackActivity feedBack = (FeedBackActivity) AppHost.follow();
        AppHost.type(feedBack, R.id.et_content, "希望能导出记录");
        // Only the server stops; the content is already typed, so the submit request itself fails.
        AppHost.server.stop();
        click(feedBack.getWindow().getDecorView(), R.id.btn_submit);
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the one shown for the submission, and it must be closed after the
        // failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(feedBack.isFinishing());
    }
}
