package com.like.pocketrecord.base;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.like.pocketrecord.R;
import com.like.pocketrecord.views.activity.check.CheckRecordActivity;

/**
 * The credit report at "WEBVIEW_URL". The sample report ("type" "back") just goes back; leaving a
 * user's own report shows the check records.
 */
public class WebCheckReportActivity extends BaseActivity {

    private WebView mWebView;
    private boolean mBack;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = (WebView) findViewById(R.id.webView);
        mBack = "back".equals(getIntent().getStringExtra("type"));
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
        if (!mBack) {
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
