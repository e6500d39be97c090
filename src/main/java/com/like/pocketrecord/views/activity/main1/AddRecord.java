/*
 * Lets the user log one entry of a given category: a note, a calendar day and a start–end time
 * range, saved to the local database when the save icon is tapped. onCreate binds the views and
 * reads the category from the launching intent to set the title and the stored label. It then
 * wires the calendar and click listeners and builds a bottom-anchored hour/minute picker. Tapping
 * the time field runs that picker twice, first for the start and then for the end, and uses
 * startTime and endTime as shared state to tell the two passes apart. doSave validates the fields,
 * rejects a start later than the end, inserts a RecordModel and returns RESULT_OK to the caller.
 */
package com.like.pocketrecord.views.activity.main1;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.like.pocketrecord.App;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.model.RecordModel;
import com.like.pocketrecord.utils.MyDateUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.widgit.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own listener for clicks, calendar selection and year changes, so the handlers below
 * either dispatch on the view id or receive the calendar event directly.
 */
public class AddRecord extends AppCompatActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.tv_mark_content)
    EditText tvMarkContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    EditText tvTime;
    @BindView(R.id.saveIt)
    ImageView saveIt;
    /**
     * Built once in initTimePicker and reused for both the start and the end selection; only its
     * title text changes between the two passes.
     */
    private TimePickerView pvTime;
    //备注类型
    private String typeName = "其他";
    //类型值
    private int type = 8;
    private RecordModel recordModel;
    //开始时间
    private String startTime = "";
    //结束时间
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);
        // Views must be bound before the init methods run, because each of them uses the bound
        // fields.
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        // The picker is built last; the time field's click listener set in initView only uses it
        // once the user taps, which happens after onCreate has returned.
        initTimePicker();
    }

    private void initTitleBar() {
        // The category code comes from the TYPE_RECORD extra; without it the default 8 stays.
        // setTitleBarText below relies on this value having been read first.
        if (getIntent().hasExtra("TYPE_RECORD")) {
            type = getIntent().getIntExtra("TYPE_RECORD", 8);
        }
        // Tints the system bars to the app colour with dark icons; the matching destroy call in
        // onDestroy releases this setup.
        ImmersionBar.with(this)
                .barColor(R.color.myglobal)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
        titleBar.setBackgroundColor(getResources().getColor(R.color.myglobal));
        titleBar.setTitleColor(Color.WHITE);
        setTitleBarText();
        titleBar.setLeftImageResource(R.drawable.icon_back);
        // The back arrow finishes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        titleBar.setLeftClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Maps the category code to the label that is both shown as the title and stored later as
     * typeName in doSave. Codes 1 to 7 each have their own label, while 8 and any other value,
     * including 0 or negatives, get the same label as 8.
     */
    private void setTitleBarText() {
        switch (type) {
            case 1:
                typeName = "工作";
                titleBar.setTitle("工作");
                break;
            case 2:
                typeName = "学习";
                titleBar.setTitle("学习");
                break;
            case 3:
                typeName = "吃饭";
                titleBar.setTitle("吃饭");
                break;
            case 4:
                typeName = "睡眠";
                titleBar.setTitle("睡眠");
                break;
            case 5:
                typeName = "运动";
                titleBar.setTitle("运动");
                break;
            case 6:
                typeName = "娱乐";
                titleBar.setTitle("娱乐");
                break;
            case 7:
                typeName = "出行";
                titleBar.setTitle("出行");
                break;
            case 8:
                typeName = "其他";
                titleBar.setTitle("其他");
                break;
            default:
                typeName = "其他";
                titleBar.setTitle("其他");
                break;
        }
    }

    private void initView() {
        // The header and the date label start from today's date in MyDateUtil's two formats, so
        // doSave finds a non-empty date even if the user never taps the calendar.
        tvYearMonth.setText(MyDateUtil.getCurrentDate());
        tvDate.setText(MyDateUtil.getCurrentDate2());
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        saveIt.setOnClickListener(this);
        // The time field is made non-focusable, so tapping it opens no keyboard and the tap goes
        // to onClick instead; its text is set only by the picker callback, in the form start-end.
        tvTime.setCursorVisible(false);
        tvTime.setFocusable(false);
        tvTime.setFocusableInTouchMode(false);
        tvTime.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveIt:
                doSave();
                break;
            case R.id.tv_time:
                // Clearing both values makes the next picker selection count as the start time, so
                // a second tap starts the two-step selection over instead of continuing a
                // half-finished one.
                startTime = "";
                endTime = "";
                //开始时间
                pvTime.setTitleText("请选择开始时间");
                pvTime.show();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Month and day are written without zero padding, so month 5 day 7 gives 5月 and 5月7日;
        // doSave saves the date label text exactly as shown.
        tvYearMonth.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        tvDate.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
    }

    @Override
    public void onYearChange(int year) {

    }

    //构建带标记的日历日期
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        // Sets the date parts, then the scheme colour and text that the calendar draws on that
        // day, and adds one empty Scheme entry to the day's scheme list.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    private void initTimePicker() {
        // The boolean array switches on only the hour and minute columns, and isDialog(true) makes
        // the picker a dialog whose window is adjusted below.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // An empty startTime marks the first pass: the start is stored and the same picker
                // reopens for the end after 100 ms. Otherwise this is the second pass, which
                // completes the range and closes the picker.
                if (TextUtils.isEmpty(startTime)) {
                    startTime = MyDateUtil.getTime(date);
                    //延时后弹出结束时间选择
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //结束时间
                            pvTime.setTitleText("请选择结束时间");
                            pvTime.show();
                        }
                    }, 100);
                } else {
                    endTime = MyDateUtil.getTime(date);
                    // The two times are joined with a hyphen because doSave splits the text on -
                    // and parses each half as HH:mm.
                    tvTime.setText(startTime + "-" + endTime);
                    pvTime.dismiss();
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setTitleText("请选择开始时间").setType(new boolean[]{false, false, false, true, true, false}).isDialog(true).build();
        // The dialog container is stretched to full width with no side margins and anchored at the
        // bottom, and the window slides in from the bottom. If the picker returns no dialog, its
        // default layout is kept.
        final Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    private void doSave() {
        // Checks run in the order note, date, time; only the first missing field is reported, and
        // the method returns without saving.
        if (TextUtils.isEmpty(tvMarkContent.getText().toString())) {
            ToastUtil.shortShow("请输入备注信息");
            return;
        } else if (TextUtils.isEmpty(tvDate.getText().toString())) {
            ToastUtil.shortShow("请选择日期");
            return;
        } else if (TextUtils.isEmpty(tvTime.getText().toString())) {
            ToastUtil.shortShow("请选择开始时间和结束时间");
            return;
        } else {
            //时间判断，开始时间减结束时间大于0，则提示错误
            String[] times = tvTime.getText().toString().split("-");
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            try {
                long fromTime = df.parse(times[0]).getTime();
                long toTime = df.parse(times[1]).getTime();
                if ((fromTime - toTime) > 0) {
                    ToastUtil.shortShow("开始时间不能大于结束时间");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The record stores the displayed date text and time-range text as they are, the
            // category label chosen in setTitleBarText, and the phone of the user held in
            // GlobalConfig.
            recordModel = new RecordModel();
            recordModel.setDateSelet(tvDate.getText().toString());
            recordModel.setMarkContent(tvMarkContent.getText().toString());
            recordModel.setTimeSelect(tvTime.getText().toString());
            recordModel.setTypeName(typeName);
            recordModel.setUserPhone(GlobalConfig.getUser().getPhone());
            try {
                // Only a successful insert sets RESULT_OK and closes the screen; if the insert
                // throws, the stack trace is printed and the user stays on the form.
                App.getApplication().getDaoSession().insert(recordModel);
                setResult(Activity.RESULT_OK);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
