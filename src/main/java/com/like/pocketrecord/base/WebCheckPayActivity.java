package com.like.pocketrecord.base;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.like.pocketrecord.R;
import com.like.pocketrecord.views.activity.check.CheckRecordActivity;

/**
 * The credit check's pages before the report: the Alipay payment page (its alipays: link opens
 * the Alipay app), the operator authorisation page and the waiting page, at "WEBVIEW_URL". A new
 * payment also carries its "orderId": leaving that page shows the check records, where the order's
 * state is listed.
 */
public class WebCheckPayActivity extends BaseActivity {

    private WebView mWebView;
    private String mOrderId;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = (WebView) findViewById(R.id.webView);
        mOrderId = getIntent().getStringExtra("orderId");
        WebViewActivity.initWebView(this, mWebView, (ProgressBar) findViewById(R.id.progressBar));
        mWebView.loadUrl(getIntent().getStringExtra("WEBVIEW_URL"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (mOrderId != null) {
            startActivity(CheckRecordActivity.createIntent(this)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
