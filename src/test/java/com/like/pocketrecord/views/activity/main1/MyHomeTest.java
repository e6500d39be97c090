/*
 * Checks the home tab's figures for the logged-in phone. Records are written straight into
 * greenDAO before login, and a record for another phone must be ignored. signTotalNum counts
 * records, recordTotalDay counts distinct days, and keepSignDay counts consecutive days. The
 * calendar marks each day that has records, and tapping a day fills the list or shows the no-data
 * tip.
 */
package com.like.pocketrecord.views.activity.main1;

import static com.like.pocketrecord.views.activity.main1.Notebook.PHONE;
import static com.like.pocketrecord.views.activity.main1.Notebook.day;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.haibin.calendarview.CalendarView;
import com.like.pocketrecord.App;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.model.RecordModel;
import com.like.pocketrecord.views.activity.main1.fragment.MyHome;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Review records on the home tab: calendar marks, the picked day's list, the counters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the calendar's marks are read off its drawing
public class MyHomeTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Writes a record directly through the app's DaoSession with a null first argument and the
     * fixed text 学习. The time is a start-end range such as 08:00-09:30, and the date uses day()'s
     * format. MyRecordTest reuses this.
     */
    static void keep(String phone, String date, String time, String note) {
        App.getApplication().getDaoSession().insert(new RecordModel(null, "学习", note, time, date, phone));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void calendarMarksTheDaysAndTheListShowsThePickedDay() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // other is -1 unless today is the 1st or 2nd, in which case it is +1, so today+other and
        // today+2*other stay in the current month. On the 2nd they are the 3rd and 4th; on the
        // 15th they are the 14th and 13th.
        int other = today > 2 ? -1 : 1;
        keep(PHONE, day(0), "08:00-09:30", "读书");
        keep(PHONE, day(0), "10:00-10:20", "散步");
        keep(PHONE, day(other), "20:00-21:00", "跑步");
        // This record belongs to another phone, so the counters stay at 3 records over 2 days.
        keep("13900139000", day(0), "06:00-07:00", "别人的");
        View home = Notebook.tab(Notebook.login(), MyHome.class).getView();
        RecyclerView list = home.findViewById(R.id.recylerView);

        assertEquals("3笔", text(home, R.id.signTotalNum));
        assertEquals("2天", text(home, R.id.recordTotalDay));
        // Today and today+other are adjacent days, so the streak is 2.
        assertEquals("2天", text(home, R.id.keepSignDay));
        // markedDays scans days upward from 1, so the earlier of the two days comes first.
        assertEquals(Arrays.asList(Math.min(today, today + other), Math.max(today, today + other)),
                Notebook.markedDays((CalendarView) home.findViewById(R.id.calendarView)));
        // Durations are shown as 1小时 for the 90-minute range 08:00-09:30 and 20分钟 for 10:00-10:20.
        // Before any tap, the list holds today's records in time order.
        assertEquals(Arrays.asList(Arrays.asList("08:00", "读书", "1小时"), Arrays.asList("10:00", "散步", "20分钟")),
                Notebook.rows(list));

        Notebook.tapDay((CalendarView) home.findViewById(R.id.calendarView), today + other);
        assertEquals(Arrays.asList(Arrays.asList("20:00", "跑步", "1小时")), Notebook.rows(list));
        // today+2*other has no record, so the empty-day tip shows and the list is hidden.
        Notebook.tapDay((CalendarView) home.findViewById(R.id.calendarView), today + 2 * other);
        assertEquals(View.VISIBLE, home.findViewById(R.id.nodatetip).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void streakCountsConsecutiveDaysInDateOrder() throws Exception {
        // The dates cross a month boundary and are inserted out of date order. The 28th is cut off
        // by the missing 29th, so the run is 30 Sep, 1 Oct, 2 Oct: 4 records, 4 days, a streak of
        // 3.
        keep(PHONE, "2025年9月30日", "08:00-09:00", "一");
        keep(PHONE, "2025年10月1日", "08:00-09:00", "二");
        keep(PHONE, "2025年10月2日", "08:00-09:00", "三");
        keep(PHONE, "2025年9月28日", "08:00-09:00", "四");

        View home = Notebook.tab(Notebook.login(), MyHome.class).getView();

        assertEquals("4笔", text(home, R.id.signTotalNum));
        assertEquals("4天", text(home, R.id.recordTotalDay));
        assertEquals("3天", text(home, R.id.keepSignDay));
    }
}
