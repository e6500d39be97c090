/*
 * Checks the diary editor AddEssay against the greenDAO store. A saved entry is stored with state
 * "2" and listed on the essay tab. A cancelled entry can be kept as a state "1" draft that the
 * next editor opens with, or it can be discarded. Each test logs in the notebook user PHONE first,
 * and essays reads that user's entries of one state back from the DAO.
 */
package com.like.pocketrecord.views.activity.main1;

import static com.like.pocketrecord.AppHost.click;
import static com.like.pocketrecord.views.activity.main1.Notebook.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.like.pocketrecord.App;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.greendao.EssayModelDao;
import com.like.pocketrecord.model.EssayModel;
import com.like.pocketrecord.utils.MyDateUtil;
import com.like.pocketrecord.views.activity.main1.fragment.EssayFragment;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Write a diary entry; a cancelled one may be kept as a draft that reopens next time. */
@RunWith(RobolectricTestRunner.class)
public class AddEssayTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private static List<EssayModel> essays(String state) {
        // Queries the DAO session directly, filtering on both the user's phone and the state.
        return App.getApplication().getDaoSession().getEssayModelDao().queryBuilder()
                .where(EssayModelDao.Properties.UserPhone.eq(PHONE), EssayModelDao.Properties.State.eq(state)).list();
    }

    private static String editor(AddEssay add) {
        // Reads the editor's current text to tell whether a draft was loaded into it.
        return ((TextView) add.findViewById(R.id.contentEdit)).getText().toString();
    }

    @Test
    public void savedEntryIsListedOnTheEssayTab() throws Exception {
        Main1Activity main = Notebook.login();
        View bar = main.findViewById(R.id.bottomBar);
        click(bar, R.id.tab_essay);
        View essayTab = Notebook.tab(main, EssayFragment.class).getView();
        RecyclerView list = essayTab.findViewById(R.id.recylerView);
        // Before anything is added, the first row's second column holds the entry a new user is
        // shown.
        assertEquals("今天注册了口袋记录", Notebook.rows(list).get(0).get(1));

        click(essayTab, R.id.addEssay);
        AddEssay add = (AddEssay) AppHost.follow();
        AppHost.type(add, R.id.contentEdit, "今天读完了一本书");
        click(add.getWindow().getDecorView(), R.id.saveIt);
        assertTrue(add.isFinishing());
        // The list is read again only after leaving the tab and coming back to it.
        click(bar, R.id.tab_home);
        click(bar, R.id.tab_essay);

        // The list is now a single row made of the date and weekday joined by a full-width space,
        // the text, and the time stored on the saved entry.
        assertEquals(Arrays.asList(Arrays.asList(MyDateUtil.getCurrentDate2() + "　" + MyDateUtil.getWeek2(),
                "今天读完了一本书", essays("2").get(0).getCurrentTime())), Notebook.rows(list));
    }

    @Test
    public void cancelKeepsADraftThatReopensOrDiscardsIt() throws Exception {
        Notebook.login();
        AddEssay add = AppHost.launch(AddEssay.class);
        // Saving with an empty editor shows a toast and does not close the screen.
        click(add.getWindow().getDecorView(), R.id.saveIt);
        assertEquals("您还没输入内容哦!", ShadowToast.getTextOfLatestToast());

        AppHost.type(add, R.id.contentEdit, "写了一半");
        click(add.getWindow().getDecorView(), R.id.cancelIt);
        // Cancelling with text opens a dialog, and its draft button finishes the editor and stores
        // the text with state "1".
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.saveAsDraft);
        assertTrue(add.isFinishing());
        assertEquals("写了一半", essays("1").get(0).getEssayContent());

        add = AppHost.launch(AddEssay.class);
        assertEquals("写了一半", editor(add));
        click(add.getWindow().getDecorView(), R.id.cancelIt);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.unSaveAsDraft);
        assertTrue(essays("1").isEmpty());
        // Discarding deletes the draft, so a fresh editor starts empty, and no finished entry was
        // ever stored.
        assertEquals("", editor(AppHost.launch(AddEssay.class)));
        assertTrue(essays("2").isEmpty());
    }
}
