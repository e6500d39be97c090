/*
 * Checks AddRecord, reached from SelectAddType, which stores a time record for the logged-in user
 * with its type name, note, time span and chosen calendar day. pickStartAndEnd opens the pickers
 * from the time field and answers the start and then the end through Notebook.pickTime. One test
 * saves a record and reads it back through Notebook.records. The other tries each refused input
 * and checks its toast.
 */
package com.like.pocketrecord.views.activity.main1;

import static com.like.pocketrecord.AppHost.click;
import static com.like.pocketrecord.views.activity.main1.Notebook.PHONE;
import static com.like.pocketrecord.views.activity.main1.Notebook.pickTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.haibin.calendarview.CalendarView;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.model.RecordModel;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Add a time record: category, calendar day, start and end time, note. */
@RunWith(RobolectricTestRunner.class)
public class AddRecordTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private static void pickStartAndEnd(AddRecord add, int h1, int m1, int h2, int m2) {
        // Opens the time pickers from the time field, and the wait between the two picks gives the
        // second picker time to come up.
        click(add.getWindow().getDecorView(), R.id.tv_time);
        pickTime(h1, m1);
        AppHost.wait(Duration.ofMillis(200));
        pickTime(h2, m2);
    }

    @Test
    public void recordIsKeptForTheUserOnThePickedDay() throws Exception {
        Main1Activity main = Notebook.login();
        click(main.findViewById(R.id.bottomBar), R.id.tab_empty);
        SelectAddType select = (SelectAddType) AppHost.follow();
        click(select.getWindow().getDecorView(), R.id.typeStudy);
        AddRecord add = (AddRecord) AppHost.follow();

        // Picks a day other than today: yesterday, or tomorrow when today is the 1st. On the 15th,
        // other is -1 and day 14 is tapped.
        int other = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) > 1 ? -1 : 1;
        Notebook.tapDay((CalendarView) add.findViewById(R.id.calendarView),
                java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) + other);
        // The date field must match what Notebook.day builds for the same offset.
        assertEquals(Notebook.day(other), ((TextView) add.findViewById(R.id.tv_date)).getText().toString());
        AppHost.type(add, R.id.tv_mark_content, "读书");
        pickStartAndEnd(add, 8, 0, 9, 30);
        assertEquals("08:00-09:30", ((TextView) add.findViewById(R.id.tv_time)).getText().toString());
        click(add.getWindow().getDecorView(), R.id.saveIt);

        assertTrue(add.isFinishing());
        // Robolectric does not pass the finished screen's result back, so it is handed to
        // SelectAddType here, and that screen then finishes too.
        shadowOf(select).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        assertTrue(select.isFinishing());
        // Index 1 is read because the user already has one record, as the count of 1 in the other
        // test shows.
        RecordModel record = Notebook.records(PHONE).get(1);
        assertEquals("学习", record.getTypeName());
        assertEquals("读书", record.getMarkContent());
        assertEquals("08:00-09:30", record.getTimeSelect());
        assertEquals(Notebook.day(other), record.getDateSelet());
    }

    @Test
    public void missingNoteOrTimeAndAnEndBeforeTheStartAreRefused() throws Exception {
        Notebook.login();
        AddRecord add = AppHost.launch(AddRecord.class);

        click(add.getWindow().getDecorView(), R.id.saveIt);
        assertEquals("请输入备注信息", ShadowToast.getTextOfLatestToast());
        AppHost.type(add, R.id.tv_mark_content, "读书");
        click(add.getWindow().getDecorView(), R.id.saveIt);
        assertEquals("请选择开始时间和结束时间", ShadowToast.getTextOfLatestToast());
        // An end of 09:00 before a start of 10:00 is the case the third toast refuses.
        pickStartAndEnd(add, 10, 0, 9, 0);
        click(add.getWindow().getDecorView(), R.id.saveIt);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        // None of the refused saves closes the screen or adds to the one record already stored.
        assertFalse(add.isFinishing());
        assertEquals(1, Notebook.records(PHONE).size());
    }
}
