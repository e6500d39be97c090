package com.like.pocketrecord.views.activity.main1;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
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

    /** Taps this day of the month the calendar shows, where the calendar draws it. */
    static void tapDay(CalendarView calendar, int day) {
        if (calendar.getWidth() == 0) {
            texts(calendar.getRootView());
        }
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int index = month.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float dp = calendar.getResources().getDisplayMetrics().density;
        float x = (index % 7 + 0.5f) * calendar.getWidth() / 7f;
        float y = 30 * dp + (index / 7 + 0.5f) * 44 * dp;
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.settle();
    }

    /** Sets the time picker's hour and minute wheels and taps its 确定. */
    static void pickTime(int hour, int minute) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        find(picker, NumberPicker.class, wheels);
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        clickText(picker, "确定");
    }

    /** Taps the shown view whose text this is. */
    static void clickText(View root, String text) {
        List<TextView> views = new ArrayList<>();
        find(root, TextView.class, views);
        for (TextView view : views) {
            if (view.getText().toString().equals(text) && view.isShown()) {
                view.performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static <T> void find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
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
