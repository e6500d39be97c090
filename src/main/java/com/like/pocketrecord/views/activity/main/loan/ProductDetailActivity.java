/*
 * Shows one loan product passed in through an Intent. createIntent packs the product into a nested
 * Bundle, and onCreate unpacks it with the same two keys. onCreate then sets the title, loads the
 * icon and fills the text views bound by the activity's view binding. The left button opens
 * StrategyActivity. The right button opens the product's address in WebViewActivity when it starts
 * with http, and otherwise shows a toast. productInfo is set only in onCreate and is read again on
 * click.
 */
package com.like.pocketrecord.views.activity.main.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.base.BaseActivity;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.model.LoanProductInfo;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.main.personcenter.StrategyActivity;

public class ProductDetailActivity extends BaseActivity {

    @BindView(R.id.product_icon)
    ImageView mIcon;
    @BindView(R.id.product_subtitle)
    TextView mSubtitle;
    @BindView(R.id.product_hotValue)
    TextView mHotValue;
    @BindView(R.id.product_quota)
    TextView mQuota;
    @BindView(R.id.product_cycle)
    TextView mCycle;
    @BindView(R.id.product_accrual)
    TextView mAccrual;
    @BindView(R.id.product_applyCondition)
    TextView mCondition;
    private LoanProductInfo productInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_product_detail;
    }

    /**
     * The product travels as a Serializable inside a Bundle stored under the extra key bundle;
     * onCreate must read it back with the same keys, bundle and productInfo.
     */
    public static Intent createIntent(Context context, LoanProductInfo productInfo) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("productInfo", productInfo);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fetchData
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle or product leaves every view at its layout default and the title
        // unchanged.
        if (bundle != null) {
            productInfo = (LoanProductInfo) bundle.getSerializable("productInfo");
            if (productInfo != null) {
                titleBar.setTitle(productInfo.getLoanProdName());

                if (StringUtil.isNotEmpty(productInfo.getImageUrl())) {
                    Glide.with(this).load(productInfo.getImageUrl()).into(mIcon);
                } else {
                    mIcon.setImageResource(R.color.darker_gray);
                }
                mSubtitle.setText(productInfo.getSubtitle());
                // Applicant count formatting: 9999 shows as is. 20500 has a remainder of 500,
                // below 1000, so integer division shows 2万. 23456 has a remainder of 3456, so it
                // shows one decimal, 2.3万.
                if (productInfo.getAddNum() < 10000) {
                    mHotValue.setText(productInfo.getAddNum()+"人已申请");
                } else if (productInfo.getAddNum()%10000 < 1000) {
                    mHotValue.setText(productInfo.getAddNum() / 10000+"万人已申请");
                } else {
                    mHotValue.setText(String.format("%.1f", productInfo.getAddNum() / 10000.0)+"万人已申请");
                }
                mQuota.setText(productInfo.getQuota());
                mCycle.setText(productInfo.getCycle());
                mAccrual.setText(productInfo.getAccrual());
                // Turns literal backslash-n pairs in the condition text into real line breaks.
                mCondition.setText(productInfo.getApplyCondition().replace("\\n","\n"));
            }
        }
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                toNext(StrategyActivity.class);
                break;
            case R.id.btn_right:
                // Only addresses beginning with http are opened in the web view; an empty or any
                // other value shows a toast instead.
                if(!StringUtil.isEmpty(productInfo.getUrl()) && productInfo.getUrl().startsWith("http")) {
					Intent intent = new Intent(this, WebViewActivity.class);
					intent.putExtra("WEBVIEW_URL", productInfo.getUrl());
					startActivity(intent);
					statistics();
				}else {
                    ToastUtil.shortShow("我晕了");
				}
                break;
        }
    }

    private void statistics() {
        AppApi appApi = Api.create(AppApi.class, this);
        if (appApi != null) {
        }
    }
}
