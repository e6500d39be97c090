/*
 * Shows the signed-in user's paid report records in a pull-to-refresh list and opens the matching
 * web page for each record. onCreate builds the list and its adapter around one shared ArrayList.
 * onStart puts the list into its refreshing state, and the refresh listener waits a second and
 * then calls initData, which fetches the records on an IO thread and refills that same list on the
 * main thread. Tapping a row's action cell branches on the record's status to open a pay or report
 * page, report the visit through statistics, or show a failure dialog.
 */
package com.like.pocketrecord.views.activity.check;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseRespList2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.base.WebCheckPayActivity;
import com.like.pocketrecord.base.WebCheckReportActivity;
import com.like.pocketrecord.model.CheckInfo;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.MobclickAgentUtil;
import com.like.pocketrecord.utils.PhoneUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.dialog.TipDialog;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查询记录界面
 */
public class CheckRecordActivity extends AppCompatActivity {
    @BindView(R.id.xrv)
    XRecyclerView mList; // 带刷新组件的recyclerview控件
    @BindView(R.id.ll_list_title)
    View mListTitle; // recyclerview控件的标题

    /**
     * Shared with the adapter built in createAdapter, so it must exist before that call and is
     * only changed in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<CheckInfo> list;

    public static Intent createIntent(Context context) {
        return new Intent(context, CheckRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_record);
        ButterKnife.bind(this);

        list = new ArrayList<>();


        mList.setLayoutManager(new LinearLayoutManager(this));// recyclerview控件设置LayoutManager布局  设置为垂直列表
        mList.setRefreshProgressStyle(0);// 设置下拉刷新 加载更多 动画样式
        mList.setLoadingMoreEnabled(false); // 设置是否支持加载更多  否
        mList.getDefaultFootView().setNoMoreHint(""); // 加载更多完成  不显示文本
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // new Handler() here posts back to the main thread; the one-second delay keeps the
                // refresh indicator visible before the request starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();// 下拉刷新 请求数据
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
            }
        });

        createAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from the web pages opened below; initData is
        // reached only through the listener's onRefresh.
        mList.refresh();// 设置刷新状态
    }

    /**
     * 网络请求并加载数据
     */
    private void initData() {
        final AppApi api = Api.create(AppApi.class, this);
        User user = GlobalConfig.getUser();
        // With no API instance or no signed-in user, no request is made, but the else branch still
        // ends the refresh state so the indicator does not keep spinning.
        if (null != api && null != user) {
            api.getPayReportList(user.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespList2Data<CheckInfo>>() {
                        @Override
                        public void onNext(BaseRespList2Data<CheckInfo> checkInfoBaseRespList2Data) {
                            // The refresh ends on every response before the status is checked, so
                            // a rejected response also stops the indicator.
                            mList.refreshComplete();// 设置刷新状态结束
                            // Only a status of "S000" with non-null data replaces the list; any
                            // other response keeps the rows already shown.
                            if (checkInfoBaseRespList2Data.status.equals("S000")) {
                                if (checkInfoBaseRespList2Data.data != null) {
                                    list.clear();
                                    list.addAll(checkInfoBaseRespList2Data.data);
                                    // The column header is a row at index 0, added after the data.
                                    // convert() recognises it only by these exact strings, so the
                                    // two places must match. Empty data gets no header, so the
                                    // empty layout shows.
                                    if (list.size() > 0) {
                                        list.add(0, new CheckInfo("查询时间", "操作"));
                                    }
                                    mList.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // super.onError keeps BaseSubscriber's own error handling, and the
                            // refresh state is ended here too so a failed request does not leave
                            // it running.
                            super.onError(e);
                            mList.refreshComplete();// 设置刷新状态结束
                        }
                    });
        } else {
            mList.refreshComplete();// 设置刷新状态结束
        }
    }

    /**
     * Each row has a time cell and an action cell. The adapter reads rows straight from list, and
     * the EmptyWrapper around it shows its empty layout while list has no rows.
     */
    private void createAdapter() {

        //设置绑定的adapter
        CommonAdapter<CheckInfo> adapter = new CommonAdapter<CheckInfo>(this, R.layout.item_check_record, list) {
            @Override
            protected void convert(ViewHolder holder, final CheckInfo item, int position) {
                // An empty create time gets placeholder text and the header string is shown as is
                // in R.color.fontcolor3; any other value must parse as a long, which
                // StringUtil.getTime formats with the year-month-day pattern, so a non-numeric
                // value would throw NumberFormatException here.
                if (StringUtil.isEmpty(item.getReportCreateTime())) {
                    holder.setText(R.id.record_time, "时间你去哪儿了");
                } else {
                    if (item.getReportCreateTime().equals("查询时间")) {
                        holder.setText(R.id.record_time, item.getReportCreateTime());
                        holder.setTextColor(R.id.record_time, getResources().getColor(R.color.fontcolor3));
                    } else {
                        holder.setText(R.id.record_time, StringUtil.getTime(Long.parseLong(item.getReportCreateTime()), "yyyy年MM月dd日"));
                    }
                }
                //(1:待缴费;2:待查询;3:已查询;4:失败)
                if (item.getPayReportStatus().equals("3")) {
                    holder.setText(R.id.record_action, "查看");
                } else if (item.getPayReportStatus().equals("1") || item.getPayReportStatus().equals("2")) {
                    holder.setText(R.id.record_action, "继续查询");
                } else if (item.getPayReportStatus().equals("4")) {
                    holder.setText(R.id.record_action, "失败");
                } else if (item.getPayReportStatus().equals("操作")) {
                    holder.setText(R.id.record_action, item.getPayReportStatus());
                    holder.setTextColor(R.id.record_action, getResources().getColor(R.color.fontcolor3));
                    holder.setTypeface(Typeface.DEFAULT_BOLD, R.id.record_time, R.id.record_action);// 设置多个字体加粗
                }
                // Every row gets this listener, the header included. It shows the status in a
                // toast and then acts only for statuses 1 to 4, so tapping the header does nothing
                // more.
                holder.setOnClickListener(R.id.record_action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.shortShow("payReportStatus：" + item.getPayReportStatus());
                        if (item.getPayReportStatus().equals("1")) {
                            // Each branch checks its URL with RegexUtils.isURL first and does
                            // nothing when the check fails; status 1 records access type 3 before
                            // opening the pay page.
                            if (RegexUtils.isURL(item.getMnoCreditUrl())) {// 判断跳转url
                                statistics(3);// 征信支付链接数据统计接口
                                Intent intent = new Intent(CheckRecordActivity.this, WebCheckPayActivity.class);
                                intent.putExtra("WEBVIEW_URL", item.getMnoCreditUrl());
                                startActivity(intent);
                            }
                        } else if (item.getPayReportStatus().equals("2")) {
                            // Status 2 opens the same pay web page with the waiting URL but
                            // records no statistics.
                            if (RegexUtils.isURL(item.getWaitUrl())) {// 判断跳转url
                                Intent intent = new Intent(CheckRecordActivity.this, WebCheckPayActivity.class);
                                intent.putExtra("WEBVIEW_URL", item.getWaitUrl());
                                startActivity(intent);
                            }
                        } else if (item.getPayReportStatus().equals("3")) {
                            if (RegexUtils.isURL(item.getDealedUrl())) {// 判断跳转url
                                // Status 3 records access type 4 and opens the report web page
                                // instead of the pay page.
                                statistics(4);// 征信报告链接数据统计接口
                                Intent intent = new Intent(CheckRecordActivity.this, WebCheckReportActivity.class);
                                intent.putExtra("WEBVIEW_URL", item.getDealedUrl());
                                startActivity(intent);
                            }
                        } else if (item.getPayReportStatus().equals("4")) {
                            // Status 4 has no URL; the dialog only tells the user to contact
                            // support for a refund, and its button just closes it.
                            new TipDialog(CheckRecordActivity.this, "获取失败",
                                    "请联系客服退款",
                                    "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();

                        }
                    }
                });
            }
        };
        // 包装adapter 设置空数据布局
        EmptyWrapper wrapper = new EmptyWrapper(adapter);
        wrapper.setEmptyView(R.layout.layout_empty_has_seen);
        mList.setAdapter(wrapper);
    }

    @OnClick({R.id.iv_back, R.id.tv_call})
    public void onClick(View view) {
        // The back view closes this screen; the call view passes a fixed number to PhoneUtil.dial.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_call:
                PhoneUtil.dial(this, "000-0000-0000");
                break;
        }
    }


    /**
     * 链接数据统计接口
     * ReportTypeId    统计ID (3：征信支付,4：征信报告)
     */
    private void statistics(final int ReportTypeId) {
        // The request runs asynchronously and its result never affects navigation, since the
        // caller starts the web page right after this call; a missing API or user skips the
        // request entirely.
        final User user = GlobalConfig.getUser();
        AppApi api = Api.create(AppApi.class, this);
        if (null != api && null != user) {
            api.reportAccess(user.getId(), ReportTypeId, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data emptyResp2Data) {
                            // A reply other than "S000" is only logged, with the report type id in
                            // the tag so the two kinds of access can be told apart; transport
                            // errors go to BaseSubscriber's onError.
                            if (!emptyResp2Data.status.equals("S000")) {
                                Logger.e("testStatistics" + ReportTypeId, emptyResp2Data.msg);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics helper sees each visible span of
        // this screen.
        MobclickAgentUtil.getInstance().MobclickAgentOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgentUtil.getInstance().MobclickAgentOnPause(this);
    }

}
