/*
 * Shows the signed-in user's diary entries under a header with today's date, weekday and time.
 * onCreateView binds the views, fills the header and attaches the adapter to the shared dataList.
 * onResume then reloads entries from the local database each time the fragment returns to the
 * screen, so entries added from AddEssay appear on return. When the user is signed out, a no-data
 * tip replaces the list. The add icon sends a signed-out user to GoLogin and a signed-in user to
 * AddEssay.
 */
package com.like.pocketrecord.views.activity.main1.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.like.pocketrecord.App;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.greendao.EssayModelDao;
import com.like.pocketrecord.model.EssayModel;
import com.like.pocketrecord.utils.AdJustImageViewPic;
import com.like.pocketrecord.utils.MyDateUtil;
import com.like.pocketrecord.views.activity.main1.AddEssay;
import com.like.pocketrecord.views.activity.main1.GoLogin;
import com.like.pocketrecord.views.adapter.EssayAdapter;
import com.like.pocketrecord.widgit.FullyLinearLayoutManager;
import com.like.pocketrecord.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 日记的碎片
 */
public class EssayFragment extends Fragment implements View.OnClickListener {
    /**
     * 头部背景
     */
    @BindView(R.id.topImage)
    ImageView topImage;
    /**
     * 标题
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * 当天的日期,比如16
     */
    @BindView(R.id.todayDate)
    TextView todayDate;
    /**
     * 今天是星期几,比如：星期五
     */
    @BindView(R.id.todayWeek)
    TextView todayWeek;
    /**
     * 当前时分，比如：7:06
     */
    @BindView(R.id.currentTime)
    TextView currentTime;
    /**
     * 今天的年月日和星期几
     */
    @BindView(R.id.dateAndWeek)
    TextView dateAndWeek;
    /**
     * 右上角的+号图标，添加日记
     */
    @BindView(R.id.addEssay)
    ImageView addEssay;
    /**
     * 数据展示列表
     */
    @BindView(R.id.recylerView)
    RecyclerView recylerView;

    /**
     * The adapter keeps this same list instance, so getData must clear and refill it in place;
     * assigning a new list here would leave the adapter showing the old rows.
     */
    private List<EssayModel> dataList = new ArrayList<>();
    private EssayAdapter essayAdapter;
    @BindView(R.id.nodatetip)
    LinearLayout nodatetip;

    public static EssayFragment newInstance() {
        return new EssayFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_essay, container, false);
        // Binding must come before initView and initRecylerView, because both read the @BindView
        // fields that this call fills.
        ButterKnife.bind(this, view);
        AdJustImageViewPic.getInstance(getActivity()).adjustImageSize(topImage, R.drawable.myhome_bg);
        initView();//初始化视图
        initRecylerView();//初始化列表
        return view;
    }

    @Override
    public void onResume() {
        // onResume always runs after onCreateView, so essayAdapter and the bound views exist by
        // the time getData uses them.
        super.onResume();
        //获取本地数据库中的数据
        getData();
    }

    private void initRecylerView() {
        // Overriding canScrollVertically to return false stops the RecyclerView from scrolling its
        // rows itself.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滚动
                return false;
            }
        };
        recylerView.setItemAnimator(new DefaultItemAnimator());
        recylerView.setLayoutManager(linearLayoutManager);
        essayAdapter = new EssayAdapter(getActivity(), dataList);
        recylerView.setAdapter(essayAdapter);
        // Keeps the list from taking focus when the view is shown.
        recylerView.setFocusable(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addEssay:
                // The login check runs on each click, so signing in elsewhere takes effect without
                // rebuilding the view.
                if (!GlobalConfig.isLogin()) {
                    //没有登录的话,进去登录页面
                    startActivity(new Intent(getActivity(), GoLogin.class));
                } else {
                    //跳转到日记添加日记的详情页
                    startActivity(new Intent(getActivity(), AddEssay.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.myglobal));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle(AppUtils.getAppName());
        //今天的日期
        todayDate.setText(MyDateUtil.getDayOfMonth() + "");
        todayWeek.setText(MyDateUtil.getWeek());
        currentTime.setText(MyDateUtil.getCurrentTime());
        dateAndWeek.setText(MyDateUtil.getDayAndWeek());
        // addEssay is the only view given this listener, so it is the only id onClick acts on.
        addEssay.setOnClickListener(this);
    }

    /**
     * 通过数据库读取数据
     */
    private void getData() {
        // getData acts only once nodatetip has been bound. Otherwise it does nothing.
        if (nodatetip != null) {
            if (!GlobalConfig.isLogin()) {
                nodatetip.setVisibility(View.VISIBLE);
                recylerView.setVisibility(View.GONE);
            } else {
                // Selects greenDAO EssayModel rows whose UserPhone equals the current user's phone
                // and whose State equals "2". No ordering is given, so rows come in the query's
                // default order.
                List<EssayModel> listDatas = App.getApplication().getDaoSession().getEssayModelDao().
                        queryBuilder().where(EssayModelDao.Properties.UserPhone.eq(GlobalConfig.getUser().getPhone()), EssayModelDao.Properties.State.eq("2")).list();
                //没有数据
                if (listDatas == null || listDatas.size() <= 0) {
                    //设置自己为第一个发布的
                    nodatetip.setVisibility(View.GONE);
                    recylerView.setVisibility(View.VISIBLE);
                    if (listDatas == null) {
                        listDatas = new ArrayList<EssayModel>();
                    }
                    // When no rows match, one entry is built in memory for today, with the text
                    // "今天注册了" plus the app name, and shown alone. It is not written to the
                    // database here, so it is rebuilt on every resume until real entries exist.
                    EssayModel essayModel = new EssayModel();
                    essayModel.setWeek(MyDateUtil.getWeek2());
                    essayModel.setTodayDate(MyDateUtil.getCurrentDate2());
                    essayModel.setState("2");
                    essayModel.setEssayContent("今天注册了" + AppUtils.getAppName());
                    essayModel.setCurrentTime(MyDateUtil.getCurrentTime());
                    essayModel.setUserPhone(GlobalConfig.getUser().getPhone());
                    listDatas.add(essayModel);
                    // Clearing before addAll replaces the old rows instead of appending to them.
                    // notifyDataSetChanged then redraws every row.
                    dataList.clear();
                    dataList.addAll(listDatas);
                    essayAdapter.notifyDataSetChanged();
                } else {
                    //有自己的日记
                    nodatetip.setVisibility(View.GONE);
                    recylerView.setVisibility(View.VISIBLE);
                    dataList.clear();
                    dataList.addAll(listDatas);
                    essayAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
