/*
 * Lists events that happened on today's month and day in past years, fetched over HTTP through a
 * Retrofit service and shown in a RecyclerView. The header shows today's date followed by the
 * lunar date. Each onResume starts a new request for the signed-in user. The request runs on an IO
 * thread and its result is handled on the main thread. A single Subscription field tracks the
 * pending request so that a new resume or onDestroy can cancel it.
 */
package com.like.pocketrecord.views.activity.main1.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.model.NewsModel;
import com.like.pocketrecord.utils.MyDateUtil;
import com.like.pocketrecord.views.adapter.HistoryTodayAdapter;
import com.like.pocketrecord.widgit.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 历史上的今天
 */
public class HistoryToday extends Fragment implements View.OnClickListener {
    /**
     * 标题
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * 当前的日期和农历日期
     */
    @BindView(R.id.currentDate)
    TextView currentDate;
    /**
     * 显示信息
     */
    @BindView(R.id.recylerView)
    RecyclerView recylerView;

    /**
     * The adapter holds this exact list, so onNext refills it in place.
     */
    private List<NewsModel> dataList = new ArrayList<>();
    private HistoryTodayAdapter historyTodayAdapter;
    /**
     * Holds the latest request. It is cancelled both before a new request starts and in onDestroy.
     */
    private Subscription mSubscription;

    public static HistoryToday newInstance() {
        return new HistoryToday();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_history_today, container, false);
        ButterKnife.bind(this, view);
        initView();
        initRecylerView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops onNext from touching the views after the fragment is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.myglobal));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle(AppUtils.getAppName());
        // Keeps only the text after the first "年" in the lunar date. For "X年Y月Z", indexOf gives
        // the position of 年, and +1 starts the substring just after it. If 年 is absent, indexOf
        // returns -1, so the substring starts at 0 and the whole string is kept.
        currentDate.setText(MyDateUtil.getCurrentDate2() + "　农历" + MyDateUtil.getLunarDate().substring(MyDateUtil.getLunarDate().indexOf("年") + 1, MyDateUtil.getLunarDate().length()));
    }

    private void initRecylerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recylerView.setItemAnimator(new DefaultItemAnimator());
        recylerView.setLayoutManager(linearLayoutManager);
        historyTodayAdapter = new HistoryTodayAdapter(getActivity(), dataList);
        recylerView.setAdapter(historyTodayAdapter);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // A signed-out user gets a hidden list and no request.
        if (!GlobalConfig.isLogin()) {
            recylerView.setVisibility(View.GONE);
        } else {
            String monthAndDay = MyDateUtil.getMonthAndDay();//获取当前月和日,比如1月16日
            // For "1月16日", the replacements give "1-16-". split drops the trailing empty piece,
            // leaving ["1","16"], so month is 1, day is 16, and the requested file is
            // "history_1_16.json".
            monthAndDay = monthAndDay.replace("月", "-").replace("日", "-");
            String[] monthAndDays = monthAndDay.split("-");//月
            // parseInt throws NumberFormatException if getMonthAndDay returns anything other than
            // digits around 月 and 日.
            int month = Integer.parseInt(monthAndDays[0]);
            int day = Integer.parseInt(monthAndDays[1]);
            AppApi apiService = Api.createThird(AppApi.class, "http://files.example/", getActivity());//创建retrofit接口实例
            if (apiService != null) {
                // A new request replaces one still pending from an earlier resume.
                if (mSubscription != null) {
                    mSubscription.unsubscribe();
                }
                // subscribeOn(Schedulers.io()) moves the network call off the main thread, and
                // observeOn(AndroidSchedulers.mainThread()) brings onNext back to it so the views
                // can be changed.
                mSubscription = apiService.getHistoryData("information","history_"+month+"_"+day+".json").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<NewsModel>>() {
                    @Override
                    public void onNext(List<NewsModel> newsModelList) {
                        if (newsModelList != null && newsModelList.size() > 0) {
                            // Reverses the received order in place before display, so the last
                            // item in the response is shown first.
                            Collections.reverse(newsModelList);
                            //显示信息
                            recylerView.setVisibility(View.VISIBLE);
                            dataList.clear();
                            dataList.addAll(newsModelList);
                            historyTodayAdapter.notifyDataSetChanged();
                        } else {
                            //隐藏信息
                            recylerView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }
}
