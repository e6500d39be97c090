/*
 * Shows the signed-in user's records on a calendar. The month in the header drives a query that
 * marks each day with records, and the selected day drives a query that fills the list below. Both
 * queries go through the greenDAO RecordModelDao: they match the user's phone and search the
 * DateSelet text with a LIKE pattern built from a "年/月/日" string. Calendar callbacks update the
 * header text or dateSelect and re-run the matching query, and a local broadcast re-runs both. The
 * header TextView's text is itself the month state that getSchemaData parses, so it must hold a
 * "year年month月" string.
 */
package com.like.pocketrecord.views.activity.main1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.like.pocketrecord.App;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.greendao.RecordModelDao;
import com.like.pocketrecord.model.RecordModel;
import com.like.pocketrecord.utils.AdJustImageViewPic;
import com.like.pocketrecord.utils.MyDateUtil;
import com.like.pocketrecord.views.adapter.RecordAdapter2;
import com.like.pocketrecord.widgit.FullyLinearLayoutManager;
import com.like.pocketrecord.widgit.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 我的记录
 */

public class MyRecord extends AppCompatActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener,CalendarView.OnMonthChangeListener,CalendarView.OnYearChangeListener {

    /**
     * Action of the local broadcast that makes this screen reload both the day list and the month
     * marks.
     */
    public static String BRODCAST_TYPE = "myrecord.refreshlist";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;

    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.topImage)
    ImageView topImage;
    @BindView(R.id.recylerView)
    RecyclerView recylerView;

    private RecordAdapter2 adapter;
    /**
     * The adapter holds this same list instance, so it is only cleared and refilled in place,
     * never reassigned.
     */
    private List<RecordModel> dataList = new ArrayList<>();
    private BroadcastReceiver   bordcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Holds day text such as "2019年5月3日"; getData returns early while it is empty.
     */
    private String dateSelect; //记录对应所选日期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrecord);
        // Binding must come before anything below touches the annotated views.
        ButterKnife.bind(this);
        AdJustImageViewPic.getInstance(MyRecord.this).adjustImageSize(topImage, R.drawable.myhome_bg);
        initView();
        initRecylerView();
        initBrodcast();
        // initRecylerView has already set the header and dateSelect, so these first loads mark the
        // current month and list the current day's records.
        getSchemaData();
        getData();
    }

    private void initView() {
        ImmersionBar.with(this)
                .barColor(R.color.myglobal)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
        titleBar.setBackgroundColor(getResources().getColor(R.color.myglobal));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("我的记录");
        titleBar.setLeftImageResource(R.drawable.icon_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRecord.this.finish();
            }
        });
    }

    private void initRecylerView() {
        // The header text doubles as the month state that getSchemaData and onMonthChange read
        // back.
        tvYearMonth.setText(MyDateUtil.getCurrentDate());
        dateSelect = MyDateUtil.getCurrentDate2();
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        // Vertical scrolling is turned off inside the list itself.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recylerView.setItemAnimator(new DefaultItemAnimator());
        recylerView.setLayoutManager(layoutManager);
        adapter = new RecordAdapter2(this, dataList);
        recylerView.setAdapter(adapter);
        // Keeps the list from taking focus.
        recylerView.setFocusable(false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Builds the tapped day as "year年month月day日", so May 3rd 2019 gives "2019年5月3日". The list
        // reloads only when this differs from the day already shown, so re-selecting the same day
        // does not query again.
        if(!(calendar.getYear()+"年"+calendar.getMonth()+"月"+calendar.getDay()+"日").equals(dateSelect)){
            tvYearMonth.setText(calendar.getYear()+"年"+calendar.getMonth()+"月");
            dateSelect =  calendar.getYear()+"年"+calendar.getMonth()+"月"+calendar.getDay()+"日";
            getData();
        }
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Compares against the header text, so a month the header already shows does not re-query
        // the marks.
        if(!(year+"年"+month+"月").equals(tvYearMonth.getText().toString())){
            tvYearMonth.setText(year+"年"+month+"月");
            getSchemaData();
        }
    }

    private void getSchemaData(){
        // Nothing to query until the header has text.
        if(tvYearMonth==null || TextUtils.isEmpty(tvYearMonth.getText().toString())){
            return;
        }
        String  dateSelect = tvYearMonth.getText().toString().trim();
        String s[] = dateSelect.replace("年", "-").replace("月", "").split("-");
        // A zero-padded month such as "2019年05月" is rewritten as "2019年5月" before it goes into the
        // LIKE pattern. The local dateSelect shadows the field, which stays untouched here.
        if(Integer.parseInt(s[1])<10){
            dateSelect = s[0]+"年"+Integer.parseInt(s[1])+"月";
        }
        List<RecordModel> dataList = App.getApplication().getDaoSession().getRecordModelDao()
                .queryBuilder()
                .where(RecordModelDao.Properties.UserPhone.eq(GlobalConfig.getUser().getPhone()),
                        RecordModelDao.Properties.DateSelet.like("%"+dateSelect+"%"))
                .list();
        // With no records, the old marks are cleared so days from another month are not left
        // marked.
        if(dataList!=null&&dataList.size()>0){
            fillSchemaPoint(dataList);
        }else{
            if(mCalendarView!=null){
                mCalendarView.clearSchemeDate();
            }
        }
    }

    protected void fillSchemaPoint(List<RecordModel> dataList) {
        // One entry per distinct day string, so each day gets a single mark.
        List<String> dateStrs = distinctList(dataList);
        if (dateStrs != null||dateStrs.size()>0) {
            Map<String, Calendar> markerDataMap = new HashMap<>();
            for (String dateStr : dateStrs) {
                try {
                    // "2019年5月3日" becomes "2019-5-3" and then ["2019","5","3"]. A parse failure
                    // for one string is caught below, and only that day is skipped.
                    String s[] = dateStr.replace("年", "-").replace("月", "-").replace("日","").split("-");
                    // The key is the toString of a second, identical scheme Calendar. The mark
                    // text is "记", and the color -1 is the ARGB int for opaque white.
                    markerDataMap.put(getSchemeCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]), -1, "记").toString(), getSchemeCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]), -1, "记"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An empty map leaves the current marks as they are.
            if (markerDataMap.size() > 0) {
                mCalendarView.setSchemeDate(markerDataMap);
            }
        }
    }

    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        // Adds one empty Scheme entry to the day's scheme list, besides the scheme text set above.
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    /**
     * 去重复
     */
    private  List<String> distinctList(List<RecordModel> dataList) {
        // Keeps first-seen order; contains scans the list, so this grows quadratically with the
        // number of records.
        List<String> dateStr = new ArrayList<>();
        for (RecordModel model : dataList) {
            if (!dateStr.contains(model.getDateSelet())) {
                dateStr.add(model.getDateSelet());
            }
        }
        return dateStr;

    }

    private void getData(){
        if(TextUtils.isEmpty(dateSelect)){
            return;
        }
        // Splits into year, month and day. Unlike getSchemaData, the rewrite below overwrites the
        // field dateSelect itself.
        String s[] = dateSelect.replace("年", "-").replace("月", "-").replace("日","").split("-");
        // Only a month below 10 triggers the rewrite, which also strips zeros from the day. So
        // "2019年05月03日" becomes "2019年5月3日", while "2019年12月03日" keeps its padded day.
        if(Integer.parseInt(s[1])<10){
            dateSelect = Integer.parseInt(s[0]) + "年" + Integer.parseInt(s[1]) + "月"+Integer.parseInt(s[2])+"日";
        }
        List<RecordModel> dataList = App.getApplication().getDaoSession().getRecordModelDao()
                .queryBuilder()
                .where(RecordModelDao.Properties.UserPhone.eq(GlobalConfig.getUser().getPhone()),
                        RecordModelDao.Properties.DateSelet.like("%"+dateSelect+"%"))
                .list();
        // Both branches empty the shared list first, so an empty result leaves the list blank
        // instead of showing the previous day's records.
        if(dataList!=null&&dataList.size()>0){
            this.dataList.clear();
            this.dataList.addAll(dataList);
            adapter.notifyDataSetChanged();
        }else{
            this.dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void initBrodcast(){

        //获取实例
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intFilter = new IntentFilter();
        intFilter.addAction(BRODCAST_TYPE);
        bordcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads the day list first, then the month marks.
                if(intent.getAction().equals(BRODCAST_TYPE)){
                    getData();
                    getSchemaData();
                }
            }
        };
        //注册
        localBroadcastManager.registerReceiver(bordcastReceiver,intFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initBrodcast so it does not outlive the activity.
        if(localBroadcastManager !=null && bordcastReceiver != null){
            localBroadcastManager.unregisterReceiver(bordcastReceiver);
        }
    }
}
