/*
 * Shows the details of one loan product and lets the user go on to the product's web page.
 * createIntent packs the product, display name, image URL and business type into a nested bundle,
 * and onCreate reads the same keys back to fill the bound views. The confirm button opens the
 * product URL in a web view and reports the view; onResume and onPause pass the activity to the
 * analytics helper.
 */
package com.like.pocketrecord.views.activity.main.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.model.BaseProductInfo;
import com.like.pocketrecord.utils.MobclickAgentUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 贷款产品信息明细
 */

public class ProductDetail2Activity extends AppCompatActivity {

    /**
     * Product read from the intent; the confirm button and statistics both read its URL and id.
     */
    private BaseProductInfo info;
    private String name;
    /**
     * Business type passed by the caller (0 from the loan list); it is forwarded to the web view
     * and to the view report.
     */
    private int businessType;

    @BindView(R.id.product_icon)
    RoundedImageView mIcon;
    @BindView(R.id.product_name)
    TextView mName;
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
    @BindView(R.id.product_applyMaterial)
    TextView mMaterial;

    /**
     * All values travel inside one bundle under the "bundle" extra, which is where onCreate looks
     * for them.
     */
    public static Intent createIntent(Context context, BaseProductInfo info, String name, String imgUrl, int businessType) {
        Intent intent = new Intent(context, ProductDetail2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        bundle.putString("name", name);
        bundle.putString("imgUrl", imgUrl);
        bundle.putInt("businessType", businessType);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_product_detail3);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle, no fields are filled and info stays null.
        if (bundle != null) {
            info = (BaseProductInfo) bundle.getSerializable("info");
            name = bundle.getString("name");
            businessType = bundle.getInt("businessType");

            mName.setText(name);

            String imgUrl = bundle.getString("imgUrl");
            // Loads the icon only for a string that passes the URL check; otherwise the icon shows
            // a plain gray color.
            if (RegexUtils.isURL(imgUrl)) {
                Glide.with(this).load(bundle.getString("imgUrl")).placeholder(R.color.global).into(mIcon);
            } else {
                mIcon.setImageResource(R.color.darker_gray);
            }

            if (info != null) {
                mSubtitle.setText(info.getSubtitle());
                mQuota.setText(info.getQuota());
                // Same thresholds as the list rows but without the suffix: 9999 gives "9999",
                // 30500 gives "3万", and 12000 (remainder 2000) gives "1.2万".
                if (info.getAddNum() < 10000) {
                    mHotValue.setText(info.getAddNum() + "");
                } else if (info.getAddNum() % 10000 < 1000) {
                    mHotValue.setText(info.getAddNum() / 10000 + "万");
                } else {
                    mHotValue.setText(String.format("%.1f", info.getAddNum() / 10000.0) + "万");
                }
                mCycle.setText(info.getCycle());
                mAccrual.setText(info.getAccrual());
                if (StringUtil.isNotEmpty(info.getApplyProcess())) {

                }
                if (StringUtil.isNotEmpty(info.getApplyCondition())) {
                    // Turns literal backslash-n pairs in the text into real line breaks, so
                    // "a\\nb" shows on two lines.
                    mCondition.setText(info.getApplyCondition().replace("\\n", "\n"));
                }
                if (StringUtil.isNotEmpty(info.getApplyMaterial())) {
                    mMaterial.setText(info.getApplyMaterial().replace("\\n", "\n"));
                }
            }
        }
    }

    @OnClick({ R.id.iv_back, R.id.btn_confirm })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // An invalid product URL only shows a toast, and nothing is opened or reported.
                if (!RegexUtils.isURL(info.getUrl())) {
                    ToastUtil.shortShow("我晕了");
                } else {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", info.getUrl());
                    intent.putExtra("info", info);
                    intent.putExtra("name", name);
                    intent.putExtra("type", businessType);
                    startActivity(intent);
                    statistics();
                }
                break;
        }
    }

    private void statistics() {
        AppApi api = Api.create(AppApi.class, this);
        if (api != null && GlobalConfig.isLogin()) {
            // Sends the stored business type and a 1 in the fifth argument, where the list
            // fragment sends 0 for both; nothing is sent when the user is logged out.
            api.productView(info.getId(), name, info.getUrl(), businessType, 1, 0, GlobalConfig.getUser().getId())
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

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics helper sees each visible period of this
        // screen.
        MobclickAgentUtil.getInstance().MobclickAgentOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgentUtil.getInstance().MobclickAgentOnPause(this);
    }
}
