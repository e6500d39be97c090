/*
 * Checks Mine's "my records" page. It opens on today's records, a tapped calendar day lists that
 * day's records, and a row is removed only after the dialog is confirmed. Cancelling leaves the
 * store at three records. Confirming removes the row and its greenDAO record, and the remaining
 * row of that day stays listed.
 */
package com.like.pocketrecord.views.activity.main1;

import static com.like.pocketrecord.AppHost.click;
import static com.like.pocketrecord.views.activity.main1.MyHomeTest.keep;
import static com.like.pocketrecord.views.activity.main1.Notebook.PHONE;
import static com.like.pocketrecord.views.activity.main1.Notebook.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.haibin.calendarview.CalendarView;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.views.activity.main1.fragment.MineFragment;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Browse the records by day in Mine's "my records" and delete one after confirming. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void recordIsDeletedAfterConfirmingAndTheListRefreshes() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Same rule as in MyHomeTest: other keeps the chosen day inside the current month.
        int other = today > 2 ? -1 : 1;
        keep(PHONE, day(0), "08:00-09:30", "读书");
        keep(PHONE, day(other), "10:00-10:20", "散步");
        keep(PHONE, day(other), "20:00-21:00", "跑步");
        Main1Activity main = Notebook.login();
        click(Notebook.tab(main, MineFragment.class).getView(), R.id.myRecord);
        MyRecord myRecord = (MyRecord) AppHost.follow();
        RecyclerView list = myRecord.findViewById(R.id.recylerView);
        // Rows on this page carry a ● between the start time and the note, unlike the home list.
        assertEquals(Arrays.asList(Arrays.asList("08:00", "●", "读书", "1小时")), Notebook.rows(list));

        Notebook.tapDay((CalendarView) myRecord.findViewById(R.id.calendarView), today + other);
        assertEquals(2, Notebook.rows(list).size());
        View row = list.getChildAt(0);
        // rlCenter is tapped on the row before its deleteIt control.
        click(row, R.id.rlCenter);
        click(row, R.id.deleteIt);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_btn_cancel);
        // After cancelling, all three records for the phone are still stored.
        assertEquals(3, Notebook.records(PHONE).size());
        click(row, R.id.deleteIt);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_btn_confirm);

        // Rows are in time order, so the first row (散步, 10:00) is deleted, leaving 跑步 and two
        // stored records.
        assertEquals(1, Notebook.rows(list).size());
        assertTrue(Notebook.rows(list).get(0).contains("跑步"));
        assertEquals(2, Notebook.records(PHONE).size());
    }
}
