/*
 * Shows a fixed, locally built list of loan products for one category, picked by the "typeId"
 * argument that createInstance stores. onCreateView reads that id, fills the shared list through
 * initLocalData, and only then builds the adapter chain over the same list object. A tap sends a
 * logged-in user to a detail screen or an in-app web page and reports the view to the server
 * through statistics. A user who is not logged in is sent to the login screen instead.
 */
package com.like.pocketrecord.views.activity.main.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.model.LoanProductInfo;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.login.LoginAndRegisterActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Only ids 1 and 2 produce an entry, so any other id leaves the list empty and the empty-state
 * layout shows.
 */
public class CheckLoanTabFragment extends Fragment {

    @BindView(R.id.xrv)
    XRecyclerView mList;

    /**
     * Row adapter bound to the list field, so later edits to that list reach it without passing a
     * new list.
     */
    private CommonAdapter<LoanProductInfo> adapter;
    /**
     * Outermost adapter actually set on the RecyclerView; it wraps the row adapter, or the footer
     * wrapper around it.
     */
    private EmptyWrapper wrapper;
    private List<LoanProductInfo> list;
    private int typeId;
    private int page = 1;
    private boolean isNoMore;

    /**
     * The id travels in the argument bundle rather than a constructor, so the fragment can be
     * rebuilt by the system with the same category.
     */
    public static Fragment createInstance(int typeId) {
        Fragment fragment = new CheckLoanTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_child_list, container, false);
        ButterKnife.bind(this, view);

        list = new ArrayList<>();

        // Without arguments typeId stays 0, which matches no local entry and leaves the list
        // empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getInt("typeId");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both switched off, because the data is fixed and there
        // is no network paging.
        mList.setPullRefreshEnabled(false);
        mList.setLoadingMoreEnabled(false);
        // This must run before createAdapter so the first layout already sees the entry without
        // needing a change notification.
        initLocalData();

        createAdapter();

        return view;
    }

    //本地假数据
    private void initLocalData() {
        if (typeId == 1) {
            LoanProductInfo info = new LoanProductInfo();
            info.setId(194);
            info.setLoanProdName("示例产品一");
            info.setSubtitle("纯信用贷 额度高 放款快！");
            info.setUrl("https://partner-one.example/mobile/phoneverification?par=PARTNER_CODE_1");
            info.setImageUrl("http://cdn.example/1527490567465.jpg");
            info.setHotValue(245);
            info.setAccrual("0.3‰日息");
            info.setQuota("1000-5000");
            info.setLendingTime("");
            info.setCycle("");
            info.setApplyProcess("");
            info.setApplyCondition("");
            info.setApplyMaterial("");
            info.setAddNum(18854);

            list.clear();
            list.add(info);
        }
        else if (typeId == 2) {
            LoanProductInfo info = new LoanProductInfo();
            info.setId(42);
            info.setLoanProdName("示例产品二");
            info.setSubtitle("芝麻570系统认证秒下5000");
            info.setUrl("https://partner-two.example/mobile/applyform?par=PARTNER_CODE_2");
            info.setImageUrl("http://cdn.example/1523430719082.jpg");
            info.setHotValue(430);
            info.setAccrual("日息0.04%");
            info.setQuota("1000-50000");
            info.setLendingTime("");
            info.setCycle("");
            info.setApplyProcess("");
            info.setApplyCondition("");
            info.setApplyMaterial("");
            info.setAddNum(41566);

            list.clear();
            list.add(info);
        }
    }

    public void createAdapter() {
        adapter = new CommonAdapter<LoanProductInfo>(getActivity(), R.layout.item_product_list, list) {
            @Override
            protected void convert(ViewHolder holder, LoanProductInfo s, int position) {
                // Subtitle, rate and quota are shown as stored; only the applicant count is
                // reformatted below.
                holder.setText(R.id.product_name, s.getLoanProdName())
                        .setText(R.id.product_subtitle, s.getSubtitle())
                        .setText(R.id.product_accrual, s.getAccrual())
                        .setText(R.id.product_quota, s.getQuota());
                // Counts under 10000 are shown whole. When the remainder above a whole
                // ten-thousand is under 1000, the count is shown in whole ten-thousands: 20500
                // gives 2. Otherwise one decimal is kept: 18854 gives 1.9 and 41566 gives 4.2.
                if (s.getAddNum() < 10000)
                    holder.setText(R.id.product_hotValue, s.getAddNum() + "人已申请");
                else if (s.getAddNum() % 10000 <1000)
                    holder.setText(R.id.product_hotValue, s.getAddNum()/10000 + "万人已申请");
                else
                    holder.setText(R.id.product_hotValue, String.format("%.1f",(s.getAddNum()/10000.0)) + "万人已申请");

                // Glide is bound to this fragment, so loads are tied to its lifecycle. A row with
                // no image URL gets a grey colour resource in place of the picture.
                if (StringUtil.isNotEmpty(s.getImageUrl())) {
                    Glide.with(CheckLoanTabFragment.this)
                            .load(s.getImageUrl())
                            .into((ImageView) holder.getView(R.id.product_icon));
                } else {
                    holder.setImageResource(R.id.product_icon, R.color.darker_gray);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Every list lookup here uses position - 1, so each click position is taken as one
                // past its index in the list.
                if (GlobalConfig.isLogin()) {
                    // The detail screen is opened only when all five detail fields are non-empty.
                    // A missing field sends the tap to the product URL.
                    if (StringUtil.isNotEmpty(list.get(position - 1).getCycle())
                            && StringUtil.isNotEmpty(list.get(position - 1).getApplyCondition())
                            && StringUtil.isNotEmpty(list.get(position - 1).getLendingTime())
                            && StringUtil.isNotEmpty(list.get(position - 1).getApplyProcess())
                            && StringUtil.isNotEmpty(list.get(position - 1).getApplyMaterial())) {
                        startActivity(ProductDetail2Activity.createIntent(getActivity(),
                                list.get(position - 1),
                                list.get(position - 1).getLoanProdName(),
                                list.get(position - 1).getImageUrl(), 0));
                    } else {
                        // A URL that fails the regex check only shows a short toast. Even so, the
                        // view is still reported below.
                        if (!RegexUtils.isURL(list.get(position - 1).getUrl())) {
                            ToastUtil.shortShow("我晕了");
                        } else {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("WEBVIEW_URL", list.get(position - 1).getUrl());
                            startActivity(intent);
                        }
                    }
                    // Reporting runs after both the detail branch and the URL branch. A user who
                    // is not logged in is never reported.
                    statistics(list.get(position - 1));
                } else {
                    startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // With the flag set, a footer view sits under the rows, and the empty wrapper goes around
        // that footer wrapper instead of the bare adapter.
        if (isNoMore) {
            HeaderAndFooterWrapper footerWrapper = new HeaderAndFooterWrapper(adapter);
            footerWrapper.addFootView(LayoutInflater.from(getActivity())
                    .inflate(R.layout.view_foot_nomore, null, false));
            wrapper = new EmptyWrapper(footerWrapper);
        } else {
            wrapper = new EmptyWrapper(adapter);
        }
        // The empty wrapper shows this layout in place of the rows when the inner adapter has no
        // items.
        wrapper.setEmptyView(R.layout.layout_empty_bill);
        mList.setAdapter(wrapper);
    }

    /**
     * Sends the product's id, name and URL, three zeros and the current user's id. The request
     * runs on the io scheduler and the reply is observed on the main thread. Nothing is sent when
     * the API object can't be created or the user is not logged in.
     */
    private void statistics(LoanProductInfo product) {
        AppApi appApi = Api.create(AppApi.class, getActivity());
        if (appApi != null && GlobalConfig.isLogin()) {
            appApi.productView(product.getId(),
                    product.getLoanProdName(),
                    product.getUrl(), 0, 0, 0,
                    GlobalConfig.getUser().getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data data) {
                            if (data.status.equals("S000")) {
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second call from touching the list view again.
        if (mList != null) {
            mList.destroy();
            mList = null;
        }
    }
}
