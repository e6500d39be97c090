/*
 * Shows one category of loan products as a paged, pull-to-refresh list where the user can open a
 * product or hide it. The refresh and load-more callbacks both lead to initData, which fetches 50
 * rows per page for the category given to createInstance, keeps the visible rows in the shared
 * list and advances page. Whenever the end-of-list state in isNoMore changes, createAdapter
 * rebuilds the whole adapter stack, adds a footer only in that state, and scrolls back to a given
 * row. Tapping a row or its apply button goes through next, which requires login and then opens
 * either a web page or a detail screen.
 */
package com.like.pocketrecord.views.activity.main.loan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.like.pocketrecord.api.response.ProductListRes;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseResp2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.model.LoanProductInfo;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.SPUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.check.CheckIntroduceActivity;
import com.like.pocketrecord.views.dialog.GlobalOneDialog;
import com.like.pocketrecord.views.dialog.LoginCallback;
import com.like.pocketrecord.views.dialog.LoginMobileDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 贷款产品
 */

public class LoanTabFragment extends Fragment {

    @BindView(R.id.xrv)
    XRecyclerView mList;
    @BindView(R.id.btn_progress)
    TextView mProgress;

    /**
     * Category id read from the arguments and sent with every list request; it stays 0 if no
     * arguments were set.
     */
    private int typeId;
    /**
     * True once a short or rejected later page has marked the end of the list; while it is true
     * the adapter carries the no-more footer.
     */
    private boolean isNoMore;
    /**
     * Next page to request, counted from 1; reset to 1 on refresh and increased only after an
     * accepted response.
     */
    private int page = 1;
    private EmptyWrapper wrapper;
    /**
     * Rows shared by every adapter that createAdapter builds; only products whose view flag is 0
     * are kept here.
     */
    private List<LoanProductInfo> list;
    /**
     * Holds the list requests so that onDestroy can drop any that are still pending.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Four applause icons; one is picked at random each time a row is bound.
     */
    private int[] imgs = {R.drawable.ic_applause0, R.drawable.ic_applause1, R.drawable.ic_applause2, R.drawable.ic_applause3};

    /**
     * Stores the category under the "typeId" key, which onCreateView reads back.
     */
    public static Fragment createInstance(int typeId) {
        LoanTabFragment fragment = new LoanTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_list_backtop, container, false);
        ButterKnife.bind(this, rootView);

        mProgress.setText("网贷\n黑名单");

        list = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getInt("typeId");
        }

        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setRefreshProgressStyle(0);
        mList.setLoadingMoreProgressStyle(7);
        mList.getDefaultFootView().setNoMoreHint("");
        // Both callbacks wait one second before fetching; refresh restarts paging at page 1, while
        // load more keeps the current page.
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        });
        // Builds a first adapter before any data arrives, so the empty view shows and
        // mList.getAdapter() is set when the first response is handled.
        createAdapter(0);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the refresh callback each time the fragment starts, so the list reloads from page
        // 1 whenever the user comes back.
        mList.refresh();
    }

    private void initData() {
        // Returns when the fragment has no activity, because the API client is built from it.
        if (getActivity() == null) {
            return;
        }
        // Requests go out with user id 0 when nobody is logged in.
        int userId = 0;
        User user = GlobalConfig.getUser();
        if (user != null) {
            userId = user.getId();
        }
        AppApi api = Api.create(AppApi.class, getActivity());
        if (api != null) {
            mSubscriptions.add(api.getLoanList(0, page, 50, typeId, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResp2Data<ProductListRes>>() {

                        @Override
                        public void onNext(BaseResp2Data<ProductListRes> response) {
                            // Both spinners are stopped on every response, whichever callback
                            // started the request.
                            mList.refreshComplete();
                            mList.loadMoreComplete();
                            // Any status other than S000, or missing data or rows, is handled as
                            // the end of the list in the else branch.
                            if (response.status.equals("S000") && response.data != null && response.data.rows != null) {
                                // A first page replaces the rows instead of appending to them.
                                if (page == 1) {
                                    list.clear();
                                    // A full first page after the end was reached drops the footer.
                                    if (isNoMore) {
                                        isNoMore = false;
                                        createAdapter(0);
                                    }
                                }
                                // Rows with a non-zero view flag are skipped, so a full page of 50
                                // rows can add fewer than 50 items.
                                for (LoanProductInfo productInfo : response.data.rows) {
                                    if (productInfo.getViewFlag() == 0) {
                                        list.add(productInfo);
                                    }
                                }
                                mList.getAdapter().notifyDataSetChanged();
                                // A page shorter than 50 rows is the last one: for example, 37
                                // rows on page 3 switch off loading more, and page still moves on
                                // to 4.
                                if (response.data.rows.size() < 50) {
                                    mList.setNoMore(true);
                                    // The footer is added only when rows are shown; an empty first
                                    // page keeps the plain empty view. The rebuilt adapter scrolls
                                    // to the first visible row so the user keeps their place.
                                    if (page != 1 || list.size() != 0) {
                                        isNoMore = true;
                                        createAdapter(((LinearLayoutManager) mList.getLayoutManager()).findFirstVisibleItemPosition());
                                    }
                                }
                                // Reached only for an accepted response, so a rejected response
                                // leaves page unchanged.
                                page++;
                            } else {
                                mList.setNoMore(true);
                                // A rejected first page leaves only the empty view; a rejected
                                // later page adds the footer.
                                if (page != 1) {
                                    isNoMore = true;
                                    createAdapter(((LinearLayoutManager) mList.getLayoutManager()).findFirstVisibleItemPosition());
                                }
                            }
                        }
                    }));
        } else {
            // Without an API client nothing is fetched: the spinners stop and loading more is
            // switched off.
            mList.refreshComplete();
            mList.loadMoreComplete();
            mList.setNoMore(true);
        }
    }

    /**
     * Rebuilds the adapter around the shared list; position is the adapter row to scroll to
     * afterwards, for example the first visible row when the footer state changes.
     */
    public void createAdapter(final int position) {
        CommonAdapter<LoanProductInfo> adapter = new CommonAdapter<LoanProductInfo>(getActivity(), R.layout.item_product_list2, list) {

            @Override
            protected void convert(final ViewHolder holder, final LoanProductInfo item, final int position) {
                holder.setText(R.id.product_name, item.getLoanProdName())
                        .setText(R.id.product_subtitle, item.getSubtitle())
                        .setText(R.id.product_accrual, item.getAccrual())
                        .setText(R.id.product_quota, item.getQuota());

                // Formats the applicant count: 9999 gives "9999人已申请", 30500 (remainder 500) gives
                // "3万人已申请", and 25300 (remainder 5300) gives "2.5万人已申请".
                if (item.getAddNum() < 10000) {
                    holder.setText(R.id.product_hotValue, item.getAddNum() + "人已申请");
                } else if (item.getAddNum() % 10000 < 1000) {
                    holder.setText(R.id.product_hotValue, item.getAddNum() / 10000 + "万人已申请");
                } else {
                    holder.setText(R.id.product_hotValue, String.format("%.1f", item.getAddNum() / 10000.0) + "万人已申请");
                }

                // A product without an image URL gets a plain gray icon.
                if (StringUtil.isNotEmpty(item.getImageUrl())) {
                    Glide.with(LoanTabFragment.this).load(item.getImageUrl()).into((ImageView) holder.getView(R.id.product_icon));
                } else {
                    holder.setImageResource(R.id.product_icon, R.color.darker_gray);
                }

                // The random pick over indexes 0 to 3 runs on every bind, so a row's applause icon
                // can change when it scrolls back into view.
                holder.setImageResource(R.id.iv_applause, imgs[new Random().nextInt(4)])
                        .setImageResource(R.id.iv_operator, R.drawable.ic_hide)
                        .setText(R.id.tv_operator, "不再显示")
                        .setTextColor(R.id.tv_operator, Color.parseColor("#cccccc"));

                holder.setOnClickListener(R.id.ll_operator, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("position", "" + position);
                        // A second tap while the removed row is still on screen finds no position.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Hiding a product needs a logged-in user, because the hide request is
                        // sent with the user's id.
                        if (GlobalConfig.isLogin()) {
                            // The explanation dialog shows only while the stored flag is 0, and
                            // the flag is then set to 1, so it appears once.
                            if (SPUtil.getHasTip(getContext()) == 0) {// 需要提醒
                                new GlobalOneDialog(getContext(), "温馨提示", "该产品将不会出现在列表中，您可以在个人中心 黑名单里找到它", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();

                                SPUtil.setHasTip(getContext(), 1, false);
                            }

                            // Adapter positions here run one ahead of list indexes, as in the row
                            // click handler: adapter position 3 removes list index 2.
                            list.remove(holder.getAdapterPosition() - 1);
                            // Read after the list removal but before notifying, so it still
                            // returns the removed row's adapter position.
                            mList.getAdapter().notifyItemRemoved(holder.getAdapterPosition());

                            // Once the last row is hidden, the footer is dropped and the adapter
                            // rebuilt, so that the empty view can show.
                            if (list.size() <= 0 && isNoMore) {
                                isNoMore = false;
                                createAdapter(((LinearLayoutManager) mList.getLayoutManager()).findFirstVisibleItemPosition());
                            }
                            //标记为黑名单
                            setBlackList(item.getId());
                        } else {
                            // No login callback is set here, so the row is not hidden
                            // automatically after the user logs in.
                            ToastUtil.shortShow("请先登录");
                            LoginMobileDialog dialog = LoginMobileDialog.create();
                            dialog.show(getChildFragmentManager(), "LoginMobileDialog");
                        }
                    }
                });

                holder.setOnClickListener(R.id.btn_apply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        next(item);
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Subtracts one for the same position offset as the hide button, mapping the
                // clicked row to its list entry.
                next(list.get(position - 1));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                return false;
            }
        });

        // The empty wrapper counts the footer as an item, so the empty view can appear only when
        // no footer was added; this is why callers drop the footer when the list is empty.
        if (isNoMore) {
            HeaderAndFooterWrapper footWrapper = new HeaderAndFooterWrapper(adapter);
            footWrapper.addFootView(LayoutInflater.from(getActivity()).inflate(R.layout.view_foot_nomore, null, false));
            wrapper = new EmptyWrapper(footWrapper);
        } else {
            wrapper = new EmptyWrapper(adapter);
        }

        wrapper.setEmptyView(R.layout.layout_empty_bill);
        mList.setAdapter(wrapper);
        mList.scrollToPosition(position);
    }

    // 点击申请
    private void next(final LoanProductInfo item) {
        // When any of the five detail texts is empty, the product URL opens directly in a web
        // view; otherwise the native detail screen opens. Either way the view is reported. Without
        // login it shows the login dialog and runs again with the same item after a successful
        // login.
        if (GlobalConfig.isLogin()) {
            if (!StringUtil.isNotEmpty(item.getCycle()) || !StringUtil.isNotEmpty(item.getApplyCondition())
                    || !StringUtil.isNotEmpty(item.getLendingTime()) || !StringUtil.isNotEmpty(item.getApplyProcess())
                    || !StringUtil.isNotEmpty(item.getApplyMaterial())) {
                // An invalid URL only shows a toast, and no view is reported.
                if (!RegexUtils.isURL(item.getUrl())) {
                    ToastUtil.shortShow("我晕了");
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", item.getUrl());
                    intent.putExtra("info", item);
                    intent.putExtra("name", item.getLoanProdName());
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    statistics(item);
                }
            } else {
                // Business type 0 is passed on and later sent with the detail screen's own view
                // report.
                startActivity(ProductDetail2Activity.createIntent(getActivity(), item, item.getLoanProdName(), item.getImageUrl(), 0));
                statistics(item);
            }
        } else {
            LoginMobileDialog dialog = LoginMobileDialog.create();
            dialog.show(getChildFragmentManager(), "LoginMobileDialog");
            dialog.setCallback(new LoginCallback() {
                @Override
                public void onSucceed() {
                    next(item);
                }
            });
        }
    }

    /**
     * 将产品标记为黑名单
     *
     * @param prodId
     */
    private void setBlackList(int prodId) {
        // Sends the hide request for the current user and product; nothing is sent without an API
        // client or user. The row is already removed locally, and the response does not change
        // that.
        AppApi api = Api.create(AppApi.class, getContext());
        User user = GlobalConfig.getUser();
        if (api != null && user != null) {
            api.setUserProdBlack(user.getId(), prodId, 0, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data response) {
                            if (response.status.equals("S000")) {

                            }
                        }
                    });
        }
    }

    /**
     * 申请埋点
     *
     * @param item
     */
    private void statistics(LoanProductInfo item) {
        AppApi api = Api.create(AppApi.class, getActivity());
        // Reports that a product was opened, together with the current user's id; nothing is sent
        // when the user is logged out.
        if (api != null && GlobalConfig.isLogin()) {
            api.productView(item.getId(), item.getLoanProdName(), item.getUrl(), 0, 0, 0, GlobalConfig.getUser().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data response) {
                            if (response.status.equals("S000")) {

                            }
                        }
                    });
        }
    }

    @OnClick(R.id.btn_progress)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_progress:
                // Opens the introduction screen, asking for login first when needed and continuing
                // there after a successful login.
                if (GlobalConfig.isLogin()) {
                    startActivity(CheckIntroduceActivity.createIntent(getContext()));
                } else {
                    final LoginMobileDialog dialog = LoginMobileDialog.create();
                    dialog.show(getChildFragmentManager(), "LoginMobileDialog");
                    dialog.setCallback(new LoginCallback() {
                        @Override
                        public void onSucceed() {
                            startActivity(CheckIntroduceActivity.createIntent(getContext()));
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mList is destroyed and set to null; clearing mSubscriptions then drops any pending list
        // response.
        if (mList != null) {
            mList.destroy();
            mList = null;
        }
        mSubscriptions.clear();
    }
}
