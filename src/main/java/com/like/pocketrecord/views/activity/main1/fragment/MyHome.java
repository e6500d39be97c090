/*
 * Shows a summary of the signed-in user's records, a month calendar, and the records for the
 * chosen day, all read from the local greenDAO database. onCreateView binds the views and sets up
 * the calendar listeners and the list. Each onResume rebuilds the three header counters and, when
 * logged in, reloads the chosen day's records and the month's calendar marks. Choosing a day
 * updates dateSelect and reloads the list; changing month updates tvYearMonth, whose text then
 * drives the month query for the marks. Days are matched as text in the form 2019年3月21日, so the
 * stored DateSelet values must use the same form.
 */
package com.like.pocketrecord.views.activity.main1.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.like.pocketrecord.views.adapter.RecordAdapter;
import com.like.pocketrecord.widgit.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself in initRecylerView as the calendar's select, year and month listener; the
 * click, year and out-of-range callbacks do nothing.
 */
public class MyHome extends Fragment implements View.OnClickListener,CalendarView.OnCalendarSelectListener,CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener{


    @BindView(R.id.topImage)
    ImageView topImage;
    @BindView(R.id.keepSignDay)
    TextView keepSignDay;//连续签到
    @BindView(R.id.recordTotalDay)
    TextView recordTotalDay;// 记录天数
    @BindView(R.id.signTotalNum)
    TextView signTotalNum;//签到次数
    /**
     * Found with findViewById instead of being bound, so unbind leaves it set. Holds text such as
     * 2019年3月, which getSchemaData parses to pick the month to mark.
     */
    TextView tvYearMonth; //年月
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;//日历
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;//日历布局
    @BindView(R.id.recylerView)
    RecyclerView recylerView;
    @BindView(R.id.nodatetip)
    LinearLayout nodatetip;

    private RecordAdapter adapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place; assigning a
     * new list would leave the adapter showing stale rows.
     */
    private List<RecordModel> dataList = new ArrayList<>();
    /**
     * Serves both as the key for ignoring a repeated selection and as the LIKE pattern in getData.
     */
    private String dateSelect; // 2019年3月21日

    public static MyHome newInstance() {
        return new MyHome();
    }


    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_myhome, container, false);
        ButterKnife.bind(this, contentView);

        // Looked up after binding because initRecylerView, called next, writes to it.
        tvYearMonth = (TextView) contentView.findViewById(R.id.tv_year_month);

        AdJustImageViewPic.getInstance(getActivity()).adjustImageSize(topImage,R.drawable.myhome_bg);

        // Must run after the views are bound, since it touches the calendar, the RecyclerView and
        // tvYearMonth.
        initRecylerView();

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getTopData();
        if (GlobalConfig.isLogin()){
            getData();
            getSchemaData();
        }else{
            // Logged out: removes the calendar marks and empties the list; getData then shows the
            // empty tip because the login check fails.
            if (mCalendarView!=null){
                mCalendarView.clearSchemeDate();
            }
            if (dataList!=null){
                dataList.clear();
            }
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Returns early if the header views are not bound yet. Otherwise it fills the total record
     * count, the number of distinct record days and the current streak.
     */
    private void getTopData(){
        if (keepSignDay==null||recordTotalDay==null||signTotalNum==null){
            return ;
        }
        if (!GlobalConfig.isLogin()){
            initTopData();
        }else{
            List<RecordModel> list = App.getApplication().getDaoSession().getRecordModelDao().queryBuilder()
                    .where(RecordModelDao.Properties.UserPhone.eq(GlobalConfig.getUser().getPhone())).orderDesc(RecordModelDao.Properties.DateSelet).list();
            if (list!=null&&list.size()>0){
                signTotalNum.setText(list.size()+"笔");
                Spannable spannable = new SpannableString(signTotalNum.getText());
                // The span runs from 0 up to 笔, so only the number is enlarged (72 px, since the
                // flag is false). For "12笔" it covers "12".
                spannable.setSpan(new AbsoluteSizeSpan(72,false), 0, signTotalNum.getText().toString().indexOf("笔"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                signTotalNum.setText(spannable);

                // Collects distinct days in first-seen order; contains makes this quadratic in the
                // record count.
                List<String> dateList = new ArrayList<>();

                for (RecordModel record:list){
                    if (!dateList.contains(record.getDateSelet())){
                        dateList.add(record.getDateSelet());
                    }
                }
                if (dateList!=null&&dateList.size()>0){
                    recordTotalDay.setText(dateList.size()+"天");
                    Spannable spannable2 = new SpannableString(recordTotalDay.getText());
                    spannable2.setSpan(new AbsoluteSizeSpan(72,false), 0, recordTotalDay.getText().toString().indexOf("天"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    recordTotalDay.setText(spannable2);

                    // Re-sorts newest first by parsed date, because the query orders DateSelet as
                    // text. Compared as text, "2019年9月30日" ranks above "2019年10月1日" in descending
                    // order, since '9' > '1'. countKeepSignDay relies on this order.
                    Collections.sort(dateList, (x, y) -> MyDateUtil.strToDate(y.replace("年", "-").replace("月", "-").replace("日", "")).compareTo(MyDateUtil.strToDate(x.replace("年", "-").replace("月", "-").replace("日", ""))));
                    countKeepSignDay(dateList);
                }else{
                    initTopData();
                }

            }else{
                initTopData();
            }
        }

    }


    /**
     * 计算连续签到天数
     */
    private void countKeepSignDay(List<String> list){
        // Needs a non-empty list that is sorted newest first; the caller guarantees both. The
        // streak counts back from the latest record day, not from today.
        Date tempDate = MyDateUtil.strToDate(list.get(0).replace("年","-").replace("月","-").replace("日",""));
        int tempNumber = 1;
        for (int i = 0; i < list.size(); i++) {
            if (i==0)continue;
            final Date thisDate = MyDateUtil.strToDate(list.get(i).replace("年","-").replace("月","-").replace("日",""));
            // Math.abs makes the check independent of the sign differentDays returns. Trace for
            // [21日, 20日, 18日]: 21→20 is 1, so the count becomes 2; 20→18 is 2, so the loop stops
            // and the result is 2.
            int thisNum = MyDateUtil.differentDays(tempDate,thisDate);
            if (Math.abs(thisNum)!=1)break;

            tempDate = thisDate;
            tempNumber++;
        }

        keepSignDay.setText(tempNumber+"天");
        Spannable spannable = new SpannableString(keepSignDay.getText());
        spannable.setSpan(new AbsoluteSizeSpan(72,false), 0, keepSignDay.getText().toString().indexOf("天"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        keepSignDay.setText(spannable);

    }


    /**
     * Resets all three counters to zero, with the same enlarged-number styling used for real
     * values.
     */
    private void initTopData(){
        keepSignDay.setText("0天");
        Spannable spannable = new SpannableString(keepSignDay.getText());
        spannable.setSpan(new AbsoluteSizeSpan(72,false), 0, keepSignDay.getText().toString().indexOf("天"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        keepSignDay.setText(spannable);

        recordTotalDay.setText("0天");
        Spannable spannable2 = new SpannableString(recordTotalDay.getText());
        spannable2.setSpan(new AbsoluteSizeSpan(72,false), 0, recordTotalDay.getText().toString().indexOf("天"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recordTotalDay.setText(spannable2);

        signTotalNum.setText("0笔");
        Spannable spannable3 = new SpannableString(signTotalNum.getText());
        spannable3.setSpan(new AbsoluteSizeSpan(72,false), 0, signTotalNum.getText().toString().indexOf("笔"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signTotalNum.setText(spannable3);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Reselecting the day already shown skips the query. This relies on dateSelect having the
        // same unpadded form the calendar produces.
        if((calendar.getYear() + "年" + calendar.getMonth() + "月" +calendar.getDay()+"日").equals(dateSelect)){
            return;
        }

        tvYearMonth.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        dateSelect = calendar.getYear() + "年" + calendar.getMonth() + "月" +calendar.getDay()+"日";

        getData();

    }

    @Override
    public void onYearChange(int year) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Reloads the marks only when the year-month text actually changes, which avoids a query
        // on repeat callbacks.
        if ((year + "年" + month + "月").equals(tvYearMonth.getText().toString())) {

        } else {
            tvYearMonth.setText(year + "年" + month + "月");

            getSchemaData();
        }
    }

    private void initRecylerView(){
        // Starts on the current month and day, as given by MyDateUtil in the year年month月 and
        // year年month月day日 forms.
        tvYearMonth.setText(MyDateUtil.getCurrentDate());
        dateSelect = MyDateUtil.getCurrentDate2();//2019年3月21日


        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        // Vertical scrolling is turned off so the list does not scroll on its own.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recylerView.setItemAnimator(new DefaultItemAnimator());
        recylerView.setLayoutManager(linearLayoutManager);
        adapter = new RecordAdapter(getActivity(),dataList);
        recylerView.setAdapter(adapter);
        recylerView.setFocusable(false);

    }

    /**
     * Returns if views are unbound. Shows the empty tip when logged out or when no day is chosen;
     * otherwise it queries the chosen day's records.
     */
    private void getData(){
        if (nodatetip==null){
            return ;
        }
        if (!GlobalConfig.isLogin()){
            nodatetip.setVisibility(View.VISIBLE);
            recylerView.setVisibility(View.GONE);
            return ;
        }


        if (TextUtils.isEmpty(dateSelect)){
            nodatetip.setVisibility(View.VISIBLE);
            recylerView.setVisibility(View.GONE);
            return ;
        }
        // Splits the date into [year, month, day]. When the month is below 10 it rebuilds the text
        // with parseInt to drop leading zeros, e.g. "2019年03月05日" becomes "2019年3月5日", and writes
        // the result back to dateSelect.
        String[] datearr = dateSelect.replace("年","-").replace("月","-").replace("日","").split("-");
        if (Integer.parseInt(datearr[1])<10){
            dateSelect = Integer.parseInt(datearr[0])+"年"+Integer.parseInt(datearr[1])+"月"+Integer.parseInt(datearr[2])+"日";
        }

           // Filters by the user's phone plus a LIKE "%date%" on DateSelet.
           List<RecordModel> list = App.getApplication().getDaoSession().getRecordModelDao().queryBuilder()
                   .where(RecordModelDao.Properties.UserPhone.eq(GlobalConfig.getUser().getPhone()),RecordModelDao.Properties.DateSelet.like("%"+dateSelect+"%")).list();

        if (list!=null&&list.size()>0){
            nodatetip.setVisibility(View.GONE);
            recylerView.setVisibility(View.VISIBLE);
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }else{
            dataList.clear();
            adapter.notifyDataSetChanged();
            nodatetip.setVisibility(View.VISIBLE);
            recylerView.setVisibility(View.GONE);
        }



    }

    /**
     * Derives the month from tvYearMonth's text instead of a field, so onMonthChange must set that
     * text before calling this. No records clears all marks.
     */
    private void getSchemaData(){
        if (!GlobalConfig.isLogin()){
            return ;
        }
        if (tvYearMonth==null||TextUtils.isEmpty(tvYearMonth.getText().toString())){
            return ;
        }
        String temp = tvYearMonth.getText().toString().trim();
        String monthString=temp;

        // Month below 10 loses any leading zero, e.g. "2019年03月" becomes "2019年3月", so the LIKE
        // matches the stored form.
        String[] datearr = temp.replace("年","-").replace("月","").split("-");
        if (Integer.parseInt(datearr[1])<10){
            monthString = datearr[0]+"年"+Integer.parseInt(datearr[1])+"月";
        }
        List<RecordModel> list = App.getApplication().getDaoSession().getRecordModelDao().queryBuilder()
                .where(RecordModelDao.Properties.UserPhone.eq(GlobalConfig.getUser().getPhone()),RecordModelDao.Properties.DateSelet.like("%"+monthString+"%")).list();

        if (list!=null&&list.size()>0){
            fillSchemaPoint(list);
        }else{
            if (mCalendarView!=null){
                mCalendarView.clearSchemeDate();
            }
        }
    }


    /**
     * Builds one mark labelled 记 per distinct record day, keyed by the Calendar's toString.
     * Entries that fail to parse are logged and skipped. If none parse, the existing marks are
     * left as they are.
     */
    protected void fillSchemaPoint(List<RecordModel> list) {
        List<String> distinctList = distinctList(list);//去重
        if (distinctList==null&&distinctList.size()<=0){
            return ;
        }
        Map<String, Calendar> map = new HashMap<>();
        for (String scheme:distinctList){
            try {
                //2019年3月21日
                String[] datearr =scheme.replace("年","-").replace("月","-").replace("日","").split("-");

                Calendar schemeCalendar = getSchemeCalendar(
                        Integer.parseInt(datearr[0]),
                        Integer.parseInt(datearr[1]),
                        Integer.parseInt(datearr[2]), -1,"记");

                map.put(schemeCalendar.toString(), schemeCalendar);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (map.size()>0) {
            mCalendarView.setSchemeDate(map);
        }

    }

    /**
     * Keeps the first occurrence of each DateSelet and preserves the query's order.
     */
    private List<String> distinctList(List<RecordModel> dataList){
        List<String> dateList = new ArrayList<>();

        for (RecordModel record:dataList){
            if (!dateList.contains(record.getDateSelet())){
                dateList.add(record.getDateSelet());
            }
        }
        return dateList;
    }

    /**
     * 标记日期
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//标记颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());

        return calendar;
    }


}
