/*
 * Builds the home screen from three data sources: a banner of promoted products, one row of loan
 * categories, and a list of recommended products. Each comes from its own asynchronous AppApi
 * request whose reply is handled on the main thread. Each request is kept in mSubscriptions so
 * onDestroyView can drop it, and a status other than S000 or null data hides the matching view.
 * Banner taps, recommendation rows and their apply buttons all go through next, which asks for
 * login first, then opens a detail screen, the blacklist check or a web page, and records the view
 * through statistics. On view creation it also checks whether notifications are enabled and offers
 * a dialog that leads to the system settings.
 */
package com.like.pocketrecord.views.activity.main.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.GridLayoutManager;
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

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.greens1995.library.NotificationPageHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseRespList2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.model.HomeProductInfo;
import com.like.pocketrecord.model.ProductType;
import com.like.pocketrecord.utils.NotificationsUtils;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.check.CheckIntroduceActivity;
import com.like.pocketrecord.views.activity.main.MainActivity;
import com.like.pocketrecord.views.activity.main.loan.ProductDetail2Activity;
import com.like.pocketrecord.views.dialog.GlobalTwoDialog;
import com.like.pocketrecord.views.dialog.LoginCallback;
import com.like.pocketrecord.views.dialog.LoginMobileDialog;
import com.like.pocketrecord.widgit.PublicNoticeView;
import com.like.pocketrecord.widgit.RecyclerViewDivider;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.ZoomOutSlideTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Assumes its host is MainActivity: category taps, the list footer and ll_more all cast
 * getActivity() to it to switch tabs.
 */
public class HomeFragment extends Fragment {

    @BindView(R.id.banner)
    Banner                mBanner;
    @BindView(R.id.rv_loan)
    RecyclerView          rvLoan;
    @BindView(R.id.tv_recommend_title)
    TextView              tvRecommendTitle;
    @BindView(R.id.rv_recommend)
    XRecyclerView         rvRecommend;
    /**
     * Kept so a later permission check can dismiss the earlier prompt before showing a new one.
     */
    private GlobalTwoDialog dialog;
    /**
     * Created once per fragment instance and only cleared, never unsubscribed, so the same
     * composite keeps accepting requests when the view is rebuilt.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_home, container, false);
        // Binding has to come before the init calls, since initRecom touches rvRecommend straight
        // away and every reply handler writes to the bound views.
        ButterKnife.bind(this, v);

        initTitleBar();
        initBanner();
        PublicNoticeView publicNoticeView = new PublicNoticeView(getActivity());
        initLoanType();
        initRecom();
        // Runs on every view creation, so the prompt can come back each time the view is rebuilt
        // while notifications stay off.
        checkNotifyPermission();
        return v;
    }


    private void initBanner() {
        AppApi appApi = Api.create(AppApi.class,
                                   getContext());
        // Without an API instance no request is sent, and the banner keeps whatever visibility the
        // layout gives it.
        if (appApi != null) {
            mSubscriptions.add(appApi.getHomePageProduct(0, 7).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespList2Data<HomeProductInfo>>() {
                @Override
                public void onNext(final BaseRespList2Data<HomeProductInfo> resp) {
                    // The banner is shown only when the status is S000 and the data is non-null;
                    // any other reply hides it.
                    if (resp.status.equals("S000")) {
                        if (resp.data != null) {
                            mBanner.setVisibility(View.VISIBLE);
                            // One URL is added per product, in order, so a banner position equals
                            // an index into resp.data; the click handler relies on this to find
                            // the product.
                            List<String> images = new ArrayList<>();
                            for (HomeProductInfo productInfo : resp.data) {
                                images.add(productInfo.getBannerImageUrl());
                            }

                            // All settings are chained before start(), which begins showing the
                            // images with the Glide loader and the zoom-out slide animation.
                            mBanner.setImages(images).setBannerStyle(0)
                                    .setImageLoader(new GlideImageLoader())
                                    .setBannerAnimation(ZoomOutSlideTransformer.class)
                                    .setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            // The banner image URL is passed as the product
                                            // picture, whereas the recommendation list passes the
                                            // icon URL.
                                            next(resp.data.get(position), resp.data.get(position).getBannerImageUrl());


                                        }

                                    }).start();
                        } else {
                            mBanner.setVisibility(View.GONE);
                        }
                    } else {
                        mBanner.setVisibility(View.GONE);
                    }
                }
            }));
        }
    }

    /*
     贷款类型
      */
    private void initLoanType() {
        AppApi appApi = Api.create(AppApi.class, getContext());
        if (appApi != null) {
            mSubscriptions.add(appApi.getProductType(0, 0, "", "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespList2Data<ProductType>>() {
                @Override
                public void onNext(final BaseRespList2Data<ProductType> data) {
                    if (data.status.equals("S000")) {
                        if (data.data != null) {
                            rvLoan.setVisibility(View.VISIBLE);

                            // Appends a local blacklist-check entry with id 4 after the server
                            // types, so it always comes last; for example, three server types give
                            // four items.
                            data.data.add(new ProductType(4, getString(R.string.check_blacklist)));
                            // The span count equals the item count, so all categories sit in one
                            // row; with four items, each cell gets a quarter of the width.
                            rvLoan.setLayoutManager(new GridLayoutManager(getContext(), data.data.size()));

                            createLoanAdapter(data.data);
                        } else {
                            rvLoan.setVisibility(View.GONE);
                        }
                    } else {
                        rvLoan.setVisibility(View.GONE);
                    }
                }
            }));
        }
    }

    private void createLoanAdapter(final List<ProductType> typeList) {

        CommonAdapter<ProductType> adapter = new CommonAdapter<ProductType>(getContext(), R.layout.item_home_loan, typeList) {

            @Override
            protected void convert(ViewHolder holder, final ProductType typeinfo, final int position) {
                holder.setText(R.id.item_title, typeinfo.typeName);
                // Icons are picked by id 1 to 4; any other id leaves the icon as the layout or a
                // recycled holder last set it.
                if (typeinfo.id == 1) {
                    holder.setImageResource(R.id.item_icon, R.drawable.icon_id1);
                } else if (typeinfo.id == 2) {
                    holder.setImageResource(R.id.item_icon, R.drawable.icon_id2);
                } else if (typeinfo.id == 3) {
                    holder.setImageResource(R.id.item_icon, R.drawable.icon_id3);
                } else if (typeinfo.id == 4) {
                    holder.setImageResource(R.id.item_icon, R.drawable.icon_id4);
                }
            }


        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                               Log.d("testposition", position + "");

                                               // The appended id-4 entry opens the blacklist check,
                                               // behind a login dialog when signed out that opens
                                               // it only on success. Any other entry switches
                                               // MainActivity to the child tab whose index equals
                                               // the tapped position.
                                               if (typeList.get(position).id==4){
                                                   if (GlobalConfig.isLogin()) {
                                                       //网贷黑名单
                                                       startActivity(CheckIntroduceActivity.createIntent(getContext()));
                                                   } else {
                                                       final LoginMobileDialog dialog1 = LoginMobileDialog.create();
                                                       dialog1.show(getChildFragmentManager(), "LoginMobileDialog");
                                                       dialog1.setCallback(new LoginCallback() {
                                                           @Override
                                                           public void onSucceed() {
                                                               startActivity(CheckIntroduceActivity.createIntent(getContext()));
                                                           }
                                                       });
                                                   }

                                               }else{
                                                   ((MainActivity) getActivity()).switchChildTab(position);
                                               }




                                           }

                                           @Override
                                           public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                               return false;
                                           }
                                       }

        );

        rvLoan.setAdapter(adapter);

    }


    private void initRecom() {
        // With pull-to-refresh and load-more both off, the list shows the single page returned by
        // the request.
        rvRecommend.setPullRefreshEnabled(false);
        rvRecommend.setLoadingMoreEnabled(false);
        final AppApi appApi = Api.create(AppApi.class,
                                         getActivity());
        if (appApi != null) {
            mSubscriptions.add(appApi.getHomePageProduct(0, 8).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespList2Data<HomeProductInfo>>() {
                @Override
                public void onNext(final BaseRespList2Data<HomeProductInfo> data) {
                    if (data.status.equals("S000")) {
                        if (data.data != null) {
                            rvRecommend.setVisibility(View.VISIBLE);
                            // The layout and divider are set only once a good reply arrives.
                            // Nested scrolling is off so the list does not run its own nested
                            // scroll, and a fixed size tells RecyclerView that changes to the
                            // items do not resize it.
                            rvRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
                            rvRecommend.addItemDecoration(new RecyclerViewDivider(
                                    getContext(),LinearLayoutManager.VERTICAL, R.drawable.listview_divider));
                            rvRecommend.setNestedScrollingEnabled(false);
                            rvRecommend.setHasFixedSize(true);
                            createRecomAdapter(data.data);
                        } else {
                            rvRecommend.setVisibility(View.GONE);
                        }
                    } else {
                        rvRecommend.setVisibility(View.GONE);
                    }
                }
            }));
        }
    }

    private void createRecomAdapter(final List<HomeProductInfo> productInfos) {

        CommonAdapter adapter = new CommonAdapter<HomeProductInfo>(getContext(), R.layout.item_product_home,
                                                                        productInfos) {


            @Override
            protected void convert(ViewHolder holder, final HomeProductInfo item, int position) {
                holder.setText(R.id.product_name, item.getProdName())
                        .setText(R.id.product_subtitle, item.getSubtitle())
                        .setText(R.id.product_accrual, item.getAccrual())
                        .setText(R.id.product_quota, item.getQuota());
                // Counts under 10000 are shown as they are, and larger ones in units of 10000.
                // 30500 leaves a remainder of 500, under 1000, so integer division shows 3. 25000
                // leaves 5000 and %.1f shows 2.5. 39999 rounds up to 4.0. The decimal separator
                // follows the default locale.
                if (item.getAddNum() < 10000) {
                    holder.setText(R.id.product_hotValue, item.getAddNum() + "人已申请");
                } else {
                    if (item.getAddNum() % 10000 < 1000) {
                        holder.setText(R.id.product_hotValue, (item.getAddNum() / 10000) + "万人已申请");
                    } else {
                        holder.setText(R.id.product_hotValue, String.format("%.1f", (item.getAddNum() / 10000.0)) + "万人已申请");
                    }

                }
                // Without an icon URL the slot gets a gray color, so a recycled row does not keep
                // another product's icon.
                if (StringUtil.isNotEmpty(item.getIcoUrl())) {
                    Glide.with(HomeFragment.this).load(item.getIcoUrl()).into((ImageView) holder.getView(R.id.product_icon));
                } else {
                    holder.setImageResource(R.id.product_icon, R.color.darker_gray);
                }
                // The apply button and a tap on the row both lead to next for the same product.
                holder.setOnClickListener(R.id.btn_apply, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        next(item, item.getIcoUrl());
                    }
                });

            }

        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                               // The item click position runs one past the list
                                               // index, so position 1 maps to the first product.
                                               next(productInfos.get(position - 1), productInfos.get(position - 1).getIcoUrl());
                                           }

                                           @Override
                                           public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                               return false;
                                           }
                                       }

        );
        // The look-more footer is added only when there is at least one product. Its text and icon
        // share one listener that calls setTabSelect(1, 0) on MainActivity.
        if (productInfos != null && productInfos.size() > 0) {
            HeaderAndFooterWrapper wrapperAdapter = new HeaderAndFooterWrapper(adapter);
            View footView = LayoutInflater.from(getContext()).inflate(R.layout.view_foot_lookmore, null);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) getActivity()).setTabSelect(1, 0);
                }
            };
            footView.findViewById(R.id.tv_foot_more).setOnClickListener(onClickListener);
            footView.findViewById(R.id.iv_foot_more).setOnClickListener(onClickListener);
            wrapperAdapter.addFootView(footView);
            rvRecommend.setAdapter(wrapperAdapter);
        } else {
            rvRecommend.setAdapter(adapter);
        }
    }

    /**
     * When signed out, the login callback calls this again with the same item and image URL, so
     * every check below runs after a successful login.
     */
    private void next(final HomeProductInfo item, final String imgUrl) {
        if (GlobalConfig.isLogin()) {
            // A product opens the in-app detail screen only when all five detail texts are
            // non-empty; otherwise its URL decides where the tap goes.
            if (StringUtil.isNotEmpty(item.getCycle()) && StringUtil.isNotEmpty(item.getApplyCondition())
                && StringUtil.isNotEmpty(item.getLendingTime()) && StringUtil.isNotEmpty(
                    item.getApplyProcess()) && StringUtil.isNotEmpty(item.getApplyMaterial())) {

                startActivity(ProductDetail2Activity.createIntent(getActivity(), item, item.getProdName(), imgUrl, 2));
                statistics(item);
            } else {
                // One fixed URL value routes to the blacklist check instead of a web page, and
                // that path does not call statistics.
                if (item.getUrl().equals("wangdaiheimingdan")) {
                    //网贷黑名单
                    startActivity(CheckIntroduceActivity.createIntent(getContext()));
                } else if (RegexUtils.isURL(item.getUrl())) {
                    // A valid URL opens in WebViewActivity with the product, its name and type 2
                    // as extras, the same type value the detail screen is given.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", item.getUrl());

                    intent.putExtra("info", item);
                    intent.putExtra("name", item.getProdName());
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    statistics(item);
                } else {
                    // Any other URL only shows a short toast and records nothing.
                    ToastUtil.shortShow("我晕了");
                }
            }
        } else {
            final LoginMobileDialog dialog = LoginMobileDialog.create();
            dialog.show(getChildFragmentManager(), "LoginMobileDialog");
            dialog.setCallback(new LoginCallback() {
                @Override
                public void onSucceed() {
                    next(item, imgUrl);
                }
            });
        }

    }

    /**
     * Does the same tab switch as the list footer.
     */
    @OnClick(R.id.ll_more)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more:
                ((MainActivity) getActivity()).setTabSelect(1, 0);
                break;
        }
    }


    private void initTitleBar() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the banner does not cycle while the
        // fragment is not visible.
        mBanner.startAutoPlay();

    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Replies that come after this have no views to fill; onCreateView asks again.
        mSubscriptions.clear();
    }


    /**
     * Sent only when signed in, because it needs the current user's id. It is not added to
     * mSubscriptions, so onDestroyView does not cancel it.
     */
    private void statistics(final HomeProductInfo info) {
        final AppApi appApi = Api.create(AppApi.class, getActivity());
        if (appApi != null && GlobalConfig.isLogin()) {
            appApi.productView(info.getId(), info.getProdName(), info.getUrl(), 2, 0, 0,
                               GlobalConfig.getUser().getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<EmptyResp2Data>() {
                @Override
                public void onNext(EmptyResp2Data s) {
                    if (s.status.equals("S000")) {
                        //成功
                    }
                }
            });
        }
    }


    /**
     * True on API level 19 (KitKat) and above; hasLollipop below does the same for level 21.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private void checkNotifyPermission() {
        boolean isNotify;
        // From Android O the compat manager reports the app's notification setting; earlier
        // versions ask NotificationsUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(getContext());
            isNotify = manager.areNotificationsEnabled();
        } else {
            isNotify = NotificationsUtils.isNotificationEnabled(getActivity());
        }

        if (!isNotify) {
            // Dismissing any earlier prompt first keeps at most one on screen.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // The negative button only closes the dialog. The positive one closes it and opens
            // notification settings. Inside the listeners, dialog is the clicked dialog, not the
            // field.
            dialog = new GlobalTwoDialog(getActivity(), "",
                                         AppUtils.getAppName() + "需要通知权限，是否前往开启", "不了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "立即前往", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // On O and above the app's own notification settings page is opened by package
                    // name; older versions go through NotificationPageHelper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                        getActivity().startActivity(intent);
                    } else {
                        NotificationPageHelper.open(getActivity());
                    }
                }
            });
            dialog.show();

        }
    }
}
