package com.like.pocketrecord.views.activity.main1;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.haibin.calendarview.CalendarView;
import com.like.pocketrecord.App;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.greendao.RecordModelDao;
import com.like.pocketrecord.model.RecordModel;
import com.like.pocketrecord.R;
import com.like.pocketrecord.views.activity.splash.SplashActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** The notebook's user as the tests play them: starts the app from its launcher and logs in with an SMS code. */
final class Notebook {
    static final String PHONE = "13800138000";

    private Notebook() {
    }

    /** The launcher with the server's maskFlag 0, GoLogin, the SMS code the server sent: the notebook's shell. */
    static Main1Activity login() throws Exception {
        AppHost.startServer("maskFlag", "0");
        AppHost.launch(SplashActivity.class);
        AppHost.wait(Duration.ofSeconds(4));
        GoLogin login = (GoLogin) AppHost.follow();
        AppHost.type(login, R.id.phoneNo, PHONE);
        login.findViewById(R.id.timeCountDown).performClick();
        AppHost.settle();
        AppHost.type(login, R.id.verfyCode, AppHost.server.lastSmsCode(PHONE));
        login.findViewById(R.id.submitAndLogin).performClick();
        AppHost.settle();
        return (Main1Activity) AppHost.follow();
    }

    /** The shell's tab fragment of this class. */
    static <T extends Fragment> T tab(Main1Activity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the view out on a phone-sized screen and lists the texts of its shown TextViews, in order. */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The texts of each row the list shows. */
    static List<List<String>> rows(RecyclerView list) {
        texts(list);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            collect(list.getChildAt(i), row);
            rows.add(row);
        }
        return rows;
    }

    /** Where the calendar, laid out, draws this day of the current month: its centre and the cell's size. */
    private static float[] cell(CalendarView calendar, int day) {
        if (calendar.getWidth() == 0) {
            texts(calendar.getRootView());
        }
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int index = month.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float dp = calendar.getResources().getDisplayMetrics().density;
        float w = calendar.getWidth() / 7f;
        return new float[]{(index % 7 + 0.5f) * w, 30 * dp + (index / 7 + 0.5f) * 44 * dp, w, 44 * dp};
    }

    /** Taps this day of the month the calendar shows, where the calendar draws it. */
    static void tapDay(CalendarView calendar, int day) {
        float[] c = cell(calendar, day);
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, c[0], c[1], 0));
        AppHost.settle();
    }

    /** The days of the current month that the calendar draws with a mark (the accent dot at a day's top right). */
    static List<Integer> markedDays(CalendarView calendar) {
        cell(calendar, 1);
        Bitmap shot = Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888);
        calendar.draw(new Canvas(shot));
        TypedValue accent = new TypedValue();
        calendar.getContext().getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        float dp = calendar.getResources().getDisplayMetrics().density;
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= java.util.Calendar.getInstance().getActualMaximum(java.util.Calendar.DAY_OF_MONTH); day++) {
            float[] c = cell(calendar, day);
            float r = Math.min(c[2], c[3]) * 0.4f;
            if (shot.getPixel((int) (c[0] + r * 0.8f - 6 * dp), (int) (c[1] - r * 0.8f)) == accent.data) {
                days.add(day);
            }
        }
        return days;
    }

    /** Sets the time picker's hour and minute wheels and taps its 确定. */
    static void pickTime(int hour, int minute) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup wheels = (ViewGroup) AppHost.text(picker, "时").getParent(); // hours, 时, minutes, 分
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(2)).setValue(minute);
        AppHost.click(AppHost.text(picker, "确定"));
    }

    /** Taps the title bar's back arrow. */
    static void back(Activity activity) {
        ViewGroup bar = activity.findViewById(R.id.title_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageView) {
                bar.getChildAt(i).performClick();
            }
        }
        AppHost.settle();
    }

    /** The records kept for this phone. */
    static List<RecordModel> records(String phone) {
        return App.getApplication().getDaoSession().getRecordModelDao().queryBuilder()
                .where(RecordModelDao.Properties.UserPhone.eq(phone)).list();
    }

    /** "2019年3月5日" of the day this many days from today. */
    static String day(int fromToday) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, fromToday);
        return c.get(java.util.Calendar.YEAR) + "年" + (c.get(java.util.Calendar.MONTH) + 1) + "月"
                + c.get(java.util.Calendar.DAY_OF_MONTH) + "日";
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
