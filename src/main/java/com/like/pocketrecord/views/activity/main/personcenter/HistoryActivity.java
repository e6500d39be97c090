/*
 * Lists the products the logged-in user has browsed, supports pull-to-refresh, and opens a detail
 * page, a web page or a login dialog when an item is tapped. onCreate sets up the XRecyclerView
 * with an empty view and a loading listener, builds the adapter over the shared list, then calls
 * refresh so the listener starts the first load. One second later, initData fetches the history on
 * an io thread, fills list on the main thread and notifies the adapter. When it decides there is
 * nothing more to load, it sets isNoMore and rebuilds the adapter with a no-more footer. onDestroy
 * drops pending delayed loads and the request subscription.
 */
package com.like.pocketrecord.views.activity.main.personcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseRespList2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.model.HomeProductInfo;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.MobclickAgentUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.main.loan.ProductDetail2Activity;
import com.like.pocketrecord.views.dialog.LoginMobileDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HistoryActivity extends AppCompatActivity {
    @BindView(R.id.xrv)
    XRecyclerView mList;
    @BindView(R.id.tv_title)
    TextView mTitle;

    private Context mContext;
    /**
     * The backing data shared by every adapter that createAdapter builds. initData clears it only
     * when page is 1 and otherwise appends to it.
     */
    private List<HomeProductInfo> list;
    /**
     * Reset to 1 on refresh and incremented after each successful reply. It decides whether the
     * next reply replaces list or extends it.
     */
    private int page = 1;
    private HeaderAndFooterWrapper wrapper;
    /**
     * Four drawables. convert picks one of them at random for each row it binds.
     */
    private int[] imgs = new int[]{R.drawable.ic_applause0, R.drawable.ic_applause1, R.drawable.ic_applause2, R.drawable.ic_applause3};
    /**
     * Once true, createAdapter wraps the adapter with a no-more footer. Nothing in this class sets
     * it back to false.
     */
    private boolean isNoMore;
    /**
     * Runs the delayed loads. onDestroy removes its pending callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the history request so onDestroy can cancel it.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_list);
        ButterKnife.bind(this);
        mContext = this;
        list = new ArrayList<>();

        mTitle.setText("我看过的");
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setRefreshProgressStyle(0);
        // Load-more is turned off, so the loads come from refresh; onLoadMore only runs if
        // load-more is enabled again.
        mList.setLoadingMoreEnabled(false);
        // The empty view is added next to the list in the same parent, so it is already on screen
        // when XRecyclerView shows it in place of an empty list.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_has_seen, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ((ViewGroup) mList.getParent()).addView(emptyView);
        mList.setEmptyView(emptyView);

        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both loads run one second after the gesture. On refresh, page is reset to 1
                // first, so the next reply replaces list instead of appending to it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initData();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        });
        // The adapter must exist before refresh, because onNext notifies mList.getAdapter().
        createAdapter();
        mList.refresh();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initData() {
        User user = GlobalConfig.getUser();

        AppApi appApi = Api.create(AppApi.class, this);
        // With no API instance or no user, no request is made. The else branch still ends the
        // spinners and marks the list as complete.
        if (appApi != null && user!=null) {
            // The request runs on an io thread and its reply is handled on the main thread, so
            // list and the adapter are only touched there.
            mSubscriptions.add(appApi.getUserBrowsedProduct(0,user.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespList2Data<HomeProductInfo>>() {
                @Override
                public void onNext(BaseRespList2Data<HomeProductInfo> baseRespData) {
                    // Both indicators are ended for every reply, before the status is checked.
                    HistoryActivity.this.mList.refreshComplete();
                    HistoryActivity.this.mList.loadMoreComplete();

                    // Only status S000 with non-null data counts as success. Any other reply stops
                    // further loading.
                    if (baseRespData.status.equals("S000") && baseRespData.data != null) {
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(baseRespData.data);
                        HistoryActivity.this.mList.getAdapter().notifyDataSetChanged();

                        // For example, a reply of 6 items sets no-more and rebuilds the adapter
                        // with the footer. A reply of 5 or fewer items leaves loading open.
                        if(baseRespData.data.size() > 5){
                            HistoryActivity.this.mList.setNoMore(true);
                            isNoMore = true;
                            // The rebuilt adapter wraps the same list, so the items already added
                            // stay visible with the footer after them.
                            createAdapter();
                        }
                        page++;
                    } else {
                        HistoryActivity.this.mList.setNoMore(true);
                        // A failed first page only stops loading. A failed later page also adds
                        // the footer.
                        if(page !=1 ){
                            isNoMore = true;
                            createAdapter();
                        }

                    }

                }
            }));
        } else {
            mList.refreshComplete();
            mList.loadMoreComplete();
            mList.setNoMore(true);
        }
    }

    private void createAdapter() {
        // Every row binds its texts, the applicant count, the icon, a random applause image and an
        // apply button. The apply button leads to the same next() call as a tap on the row.
        CommonAdapter adapter = new CommonAdapter<HomeProductInfo>(mContext, R.layout.item_product_list2, list) {
            @Override
            protected void convert(ViewHolder holder, HomeProductInfo item, int position) {

                holder.
                        setText(R.id.product_name, item.getProdName())
                        .setText(R.id.product_subtitle, item.getSubtitle())
                        .setText(R.id.product_accrual, item.getAccrual())
                        .setText(R.id.product_quota, item.getQuota());
                // Counts below 10000 are shown as they are. Larger counts are shown in units of
                // ten thousand: 20500 leaves a remainder of 500, which is under 1000, so it shows
                // 2; 23800 leaves 3800, so it shows 2.4.
                if (item.getAddNum() < 10000) {
                    holder.setText(R.id.product_hotValue, item.getAddNum() + "人已申请");
                } else if (item.getAddNum() % 10000 < 1000) {
                    holder.setText(R.id.product_hotValue, item.getAddNum() / 10000 + "万人已申请");
                } else {
                    holder.setText(R.id.product_hotValue, String.format("%.1f", (item.getAddNum() / 10000.0)) + "万人已申请");
                }

                // A row with an empty icon URL gets a solid gray image instead of a Glide load.
                if (StringUtil.isNotEmpty(item.getIcoUrl())) {
                    Glide.with(HistoryActivity.this)
                            .load(item.getIcoUrl())
                            .into((ImageView) holder.getView(R.id.product_icon));
                } else {
                    holder.setImageResource(R.id.product_icon,R.color.darker_gray);
                }

                // The image is picked again on every bind, so it can change when a row scrolls
                // back into view.
                holder.setImageResource(R.id.iv_applause, imgs[new Random().nextInt(4)]);

                holder.setOnClickListener(R.id.btn_apply, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        next(item);
                    }

                });
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The position counts the list's refresh header, so one is subtracted before
                // indexing list: position 1 maps to list.get(0).
                next(list.get(position - 1));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        // The footer needs a HeaderAndFooterWrapper around the adapter. Without isNoMore, the
        // plain adapter is set.
        if (isNoMore) {
            HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
            //往FooterWrapper中添加 脚布局
            View footView1 = LayoutInflater.from(this).inflate(R.layout.view_foot_nomore, null, false);
            wrapper.addFootView(footView1);
            mList.setAdapter(wrapper);

        } else {
            mList.setAdapter(adapter);
        }
    }

    private void next(HomeProductInfo homeProductInfo){
        // A logged-out user gets the login dialog instead of any page.
        if (GlobalConfig.isLogin()) {
            // 详情字段齐全时进入详情页，否则打开产品链接
            if(StringUtil.isNotEmpty(homeProductInfo.getCycle())
                    && StringUtil.isNotEmpty(homeProductInfo.getApplyCondition())
                    && StringUtil.isNotEmpty(homeProductInfo.getLendingTime())
                    &&StringUtil.isNotEmpty(homeProductInfo.getApplyProcess())
                    && StringUtil.isNotEmpty(homeProductInfo.getApplyMaterial())){
                startActivity(ProductDetail2Activity.createIntent(this, homeProductInfo, homeProductInfo.getProdName(), homeProductInfo.getIcoUrl(),homeProductInfo.getProductType()));
            }else {
                // Without a valid URL, only a toast is shown and nothing opens.
                if (!RegexUtils.isURL(homeProductInfo.getUrl())) {
                    ToastUtil.shortShow("我晕了");
                    return;
                }
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", homeProductInfo.getUrl());
                intent.putExtra("info", homeProductInfo);
                intent.putExtra("name", homeProductInfo.getProdName());
                intent.putExtra("type",homeProductInfo.getProductType());
                startActivity(intent);
            }
        }else{
            LoginMobileDialog.create().show(getSupportFragmentManager(), "LoginMobileDialog");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is destroyed and nulled, and the handler callbacks and subscriptions are
        // dropped, so a delayed load or a late reply cannot reach the finished activity.
        if (mList != null) {
            mList.destroy();
            mList = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        mSubscriptions.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgentUtil.getInstance().MobclickAgentOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgentUtil.getInstance().MobclickAgentOnPause(this);
    }
}
