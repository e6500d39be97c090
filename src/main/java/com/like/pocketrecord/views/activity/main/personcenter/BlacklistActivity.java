/*
 * Lists the logged-in user's blacklisted loan products in a pull-to-refresh list and lets the user
 * restore one or open its details. A pull, and the refresh started at the end of onCreate, waits
 * one second on mHandler and then calls initData. The response replaces or extends the shared list
 * and redraws the adapter. createAdapter builds a new adapter over that same list and wraps it
 * with a no-more footer when isNoMore is set. Tapping a row or its apply button goes through next,
 * and restoring a row removes it locally and calls setBlackList.
 */
package com.like.pocketrecord.views.activity.main.personcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseRespList2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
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

public class BlacklistActivity extends AppCompatActivity {
	@BindView(R.id.tv_title)
	TextView mTitle;
	@BindView(R.id.xrv)
	XRecyclerView mList;
	private Context mContext;
	private List<HomeProductInfo> list;
	/**
	 * Next page to load. A pull refresh resets it to 1, and a successful response on page 1 then
	 * replaces list rather than extending it.
	 */
	private int page=1;
	private boolean isNoMore;//数据是否加载完毕
	private Handler mHandler = new Handler();
	private CompositeSubscription mSubscriptions = new CompositeSubscription();
	/**
	 * Four applause icons, one picked at random each time a row is bound.
	 */
	private int[] imgs = new int[]{R.drawable.ic_applause0, R.drawable.ic_applause1,
			R.drawable.ic_applause2, R.drawable.ic_applause3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_list);
		ButterKnife.bind(this);
		mContext=this;
		list=new ArrayList<>();
		mTitle.setText("黑名单");
		mList.setLayoutManager(new LinearLayoutManager(this));
		// Loading more is disabled, so only a pull refresh reaches initData through the listener
		// below.
		mList.setRefreshProgressStyle(0);
		mList.setLoadingMoreEnabled(false);
		// The empty view is added to the list's parent so it can stand in place of the list when
		// there are no rows.
		View emptyView =  LayoutInflater .from(this).inflate(R.layout.layout_empty_blacklist, null);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup)mList.getParent()).addView(emptyView);
		mList.setEmptyView(emptyView);
		mList.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Loads are delayed by 1000 ms on mHandler; onDestroy removes these pending
				// runnables so none run after the activity is gone.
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

		createAdapter();

		// Starts the first load through the refresh listener, after the adapter exists so the
		// response has an adapter to notify.
		mList.refresh();
	}

	@OnClick(R.id.iv_back)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		User user = GlobalConfig.getUser();
		AppApi appApi = Api.create(AppApi.class, this);
		if (appApi != null && user != null) {
			mSubscriptions.add(appApi.getUserBlackProduct(0,user.getId())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new BaseSubscriber<BaseRespList2Data<HomeProductInfo>>() {
						@Override
						public void onNext(BaseRespList2Data<HomeProductInfo> resp) {
							// Both indicators are stopped because either a refresh or a load-more
							// may have started this request.
							mList.refreshComplete();
							mList.loadMoreComplete();
							if (resp.status.equals("S000") && resp.data != null) {
								// On page 1 the old rows are cleared so a refresh replaces them;
								// later pages append.
								if (page == 1) {
									list.clear();
								}
								list.addAll(resp.data);
								mList.getAdapter().notifyDataSetChanged();
								if (resp.data.size() > 5) {
									mList.setNoMore(true);
									isNoMore = true;
									createAdapter();//用于刷新脚布局
								}
								page++;
							} else {
								mList.setNoMore(true);
								// After a failed first page no footer is added. On later pages
								// isNoMore is set and the adapter is rebuilt with the footer.
								if (page != 1) {
									isNoMore = true;
									createAdapter();//用于刷新脚布局
								}
							}
						}
					}));
		} else {
			// With no API or no user, the indicators are stopped and the list is marked complete
			// so the refresh spinner does not keep running.
			mList.refreshComplete();
			mList.loadMoreComplete();
			mList.setNoMore(true);
		}
	}

	/**
	 * 创建适配器
	 */
	private void createAdapter() {
		// Every call makes a new adapter over the same list object, so rows survive a rebuild and
		// only the footer wrapper changes.
		CommonAdapter adapter = new CommonAdapter<HomeProductInfo>(mContext, R.layout.item_product_list2, list) {

			@Override
			protected void convert(ViewHolder holder, HomeProductInfo item, int position) {
				holder.setText(R.id.product_name, item.getProdName())
						.setText(R.id.product_subtitle, item.getSubtitle())
						.setText(R.id.product_accrual, item.getAccrual())
						.setText(R.id.product_quota, item.getQuota());
				// Same count formatting as the product screen: 9999 stays as is, 30800 shows 3万,
				// and 31600 shows 3.2万.
				if (item.getAddNum() < 10000) {
					holder.setText(R.id.product_hotValue, item.getAddNum() + "人已申请");
				} else if (item.getAddNum() % 10000 < 1000) {
					holder.setText(R.id.product_hotValue, (item.getAddNum() / 10000) + "万人已申请");
				} else {
					holder.setText(R.id.product_hotValue, String.format("%.1f", item.getAddNum() / 10000.0) + "万人已申请");
				}

				if (StringUtil.isNotEmpty(item.getIcoUrl())) {
					Glide.with(BlacklistActivity.this).load(item.getIcoUrl()).into(((ImageView) holder.getView(R.id.product_icon)));
				} else {
					holder.setImageResource(R.id.product_icon, R.color.darker_gray);
				}
				// nextInt(4) gives 0 to 3, matching the four entries of imgs, so the icon can
				// change whenever the row is rebound.
				holder.setImageResource(R.id.iv_applause, imgs[new Random().nextInt(4)])
						.setImageResource(R.id.iv_operator,R.drawable.ic_show)
						.setText(R.id.tv_operator,"恢复显示")
						.setTextColor(R.id.tv_operator, Color.parseColor("#474747"));
				holder.setOnClickListener(R.id.ll_operator, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("position", "" + position);
						// A second tap while the removed row is still on screen finds no position.
						if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
							return;
						}
						if (GlobalConfig.isLogin()) {
							// The adapter position is one higher than the list index because the
							// refresh header takes position 0. The item is removed from list
							// first, and the adapter is then notified at the still-current
							// position.
							list.remove(holder.getAdapterPosition() - 1);
							mList.getAdapter().notifyItemRemoved(holder.getAdapterPosition());
							// When the last row goes while the footer is showing, the adapter is
							// rebuilt without the footer.
							if (list.size() <= 0 && isNoMore) {
								isNoMore = false;
								createAdapter();
							}
							//userProdBlack
							setBlackList(item.getId(),item.getProductType());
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
				// The position counts the refresh header too, hence the minus one to reach the
				// list index.
				next(list.get(position - 1));
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});

		// The footer can only be added by wrapping, so turning it on or off means building and
		// setting a new adapter.
		if (isNoMore) {

			HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
			wrapper.addFootView(LayoutInflater.from(this).
					inflate(R.layout.view_foot_nomore, null, false));

			mList.setAdapter(wrapper);
		} else {
			mList.setAdapter(adapter);
		}

	}
	/**
	 * 跳转
	 */
	private void next(HomeProductInfo item) {
		// Logged-out users get the mobile login dialog instead of navigation.
		if (GlobalConfig.isLogin()) {
			// A product with all five detail fields filled opens the native detail screen.
			// Otherwise a valid URL opens the web view with the product extras, and anything else
			// shows a toast. Statistics are sent only when a screen is started.
			if (StringUtil.isNotEmpty(item.getCycle())
					&& StringUtil.isNotEmpty(item.getApplyCondition())
					&& StringUtil.isNotEmpty(item.getLendingTime())
					&& StringUtil.isNotEmpty(item.getApplyProcess())
					&& StringUtil.isNotEmpty(item.getApplyMaterial())) {
				startActivity(ProductDetail2Activity.createIntent(this, item, item.getProdName(), item.getIcoUrl(), item.getProductType()));
				statistics(item);
			} else {
				if (!RegexUtils.isURL(item.getUrl())) {
					ToastUtil.shortShow("我晕了");
				} else {
					Intent intent = new Intent(this, WebViewActivity.class);
					intent.putExtra("WEBVIEW_URL", item.getUrl());
					intent.putExtra("info", item);
					intent.putExtra("name",item.getProdName());
					intent.putExtra("type",item.getProductType());
					startActivity(intent);
					statistics(item);
				}
			}
		} else {
			LoginMobileDialog.create().show(getSupportFragmentManager(), "LoginMobileDialog");
		}
	}
	/**
	 * 设置/取消黑名单
	 */
	private void setBlackList(int id,int productType) {
		AppApi appApi = Api.create(AppApi.class, this);
		User user = GlobalConfig.getUser();
		if (appApi != null && user != null) {
			// Sends the restore for this product with flag 1; the row has already been removed
			// locally, whatever the response.
			appApi.setUserProdBlack(user.getId(),id,productType,1)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new BaseSubscriber<EmptyResp2Data>() {
						@Override
						public void onNext(EmptyResp2Data data) {
							if (data.status.equals("S000")) {
							}
						}
					});
		}
	}
	private void statistics(HomeProductInfo productInfo) {
		AppApi appApi = Api.create(AppApi.class, this);
		if (appApi != null && GlobalConfig.isLogin()) {
			// Records the view with the product's id, name, address and type, two zeros, and the
			// user id. getUser is reached only after isLogin has returned true.
			appApi.productView(productInfo.getId(), productInfo.getProdName(), productInfo.getUrl(),productInfo.getProductType(), 0, 0, GlobalConfig.getUser().getId())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new BaseSubscriber<EmptyResp2Data>() {
						@Override
						public void onNext(EmptyResp2Data resp) {
							if (resp.status.equals("S000")) {
							}
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mList!=null){
			mList.destroy();
			mList=null;
		}
		// Removes pending delayed loads, then cancels the list request held in mSubscriptions so
		// its callback cannot touch the destroyed views.
		mHandler.removeCallbacksAndMessages(null);
		mSubscriptions.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause are forwarded in pairs to the analytics helper.
		MobclickAgentUtil.getInstance().MobclickAgentOnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgentUtil.getInstance().MobclickAgentOnPause(this);
	}
}
