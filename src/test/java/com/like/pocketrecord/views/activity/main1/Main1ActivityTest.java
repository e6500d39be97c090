/*
 * Checks Main1Activity's bottom bar after an SMS login. Each tab shows its own fragment, and the
 * centre tab_empty starts an activity without changing the visible tab: SelectAddType when logged
 * in, GoLogin when logged out. The last test checks that the sample record is added once per
 * phone, not once per launch.
 */
package com.like.pocketrecord.views.activity.main1;

import static com.like.pocketrecord.AppHost.click;
import static com.like.pocketrecord.views.activity.main1.Notebook.PHONE;
import static com.like.pocketrecord.views.activity.main1.Notebook.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.views.activity.main1.fragment.EssayFragment;
import com.like.pocketrecord.views.activity.main1.fragment.HistoryToday;
import com.like.pocketrecord.views.activity.main1.fragment.MineFragment;
import com.like.pocketrecord.views.activity.main1.fragment.MyHome;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notebook's shell, its bottom bar and the sample record of a user's first start. */
@RunWith(RobolectricTestRunner.class)
public class Main1ActivityTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void bottomBarShowsEachTabAndPlusOpensTheCategoryPicker() throws Exception {
        Main1Activity main = Notebook.login();
        View bar = main.findViewById(R.id.bottomBar);

        MyHome home = tab(main, MyHome.class);
        assertTrue(home.isVisible());
        // On first start the home list holds only the sample record, shown as start time, note and
        // duration.
        assertEquals(Arrays.asList(Arrays.asList("07:00", "示例", "30分钟")),
                Notebook.rows((RecyclerView) home.getView().findViewById(R.id.recylerView)));
        click(bar, R.id.tab_essay);
        assertTrue(tab(main, EssayFragment.class).isVisible());
        assertFalse(home.isVisible());
        click(bar, R.id.tab_piechart);
        assertTrue(tab(main, HistoryToday.class).isVisible());
        click(bar, R.id.tab_mine);
        assertTrue(tab(main, MineFragment.class).isVisible());
        click(bar, R.id.tab_empty);
        // tab_empty starts SelectAddType instead of swapping fragments, so the Mine tab picked
        // just before stays visible.
        assertTrue(AppHost.follow() instanceof SelectAddType);
        assertTrue(tab(main, MineFragment.class).isVisible());
    }

    @Test
    public void plusOpensLoginWhenLoggedOut() throws Exception {
        Main1Activity main = Notebook.login();
        // The flag is cleared after login, so the shell is already on screen but the plus tab sees
        // a logged-out user.
        GlobalConfig.setLogin(false);

        click(main.findViewById(R.id.bottomBar), R.id.tab_empty);

        assertTrue(AppHost.follow() instanceof GoLogin);
    }

    @Test
    public void theSampleRecordIsInsertedOnlyOnAUsersFirstStart() throws Exception {
        Notebook.login();
        // A second launch for the same phone must not add another sample, so the count stays at 1
        // and the record is dated today in day(0)'s format.
        AppHost.launch(Main1Activity.class);

        assertEquals(1, Notebook.records(PHONE).size());
        assertEquals(Notebook.day(0), Notebook.records(PHONE).get(0).getDateSelet());
    }
}
