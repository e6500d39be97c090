package com.like.pocketrecord.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.like.pocketrecord.R;
import com.like.pocketrecord.event.NotifyCheckDialogEvent;
import com.like.pocketrecord.event.ProgressEvevt;
import com.like.pocketrecord.model.BaseProductInfo;
import com.like.pocketrecord.update.MultiDownLoadService;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.widgit.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the page at "WEBVIEW_URL" (also the base of the credit check's pay and report pages): the
 * page's title in the bar, its loading progress in the bar below, links of other schemes (alipays:,
 * tel:, ...) handed to the app that opens them, the bar's left button going back through the page's
 * history and a "关闭" action closing the screen. A product page also carries "info" (the product),
 * "name" and "type" (the business type): its APK links are downloaded by MultiDownLoadService, whose
 * progress shows in this page's bar, and leaving it asks MainActivity to offer the credit check.
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar mProgress;
    private BaseProductInfo mInfo;
    private String mName;
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = (WebView) findViewById(R.id.webView);
        mProgress = (ProgressBar) findViewById(R.id.progressBar);
        mInfo = (BaseProductInfo) getIntent().getSerializableExtra("info");
        mName = getIntent().getStringExtra("name");
        mType = getIntent().getIntExtra("type", 0);
        if (mName != null) {
            titleBar.setTitle(mName);
        }
        initWebView();
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (URLUtil.guessFileName(url, contentDisposition, mimetype).endsWith(".apk")) {
                    Intent intent = new Intent(WebViewActivity.this, MultiDownLoadService.class);
                    intent.putExtra("url", url);
                    intent.putExtra("info", mInfo);
                    intent.putExtra("name", mName);
                    intent.putExtra("type", mType);
                    startService(intent);
                }
            }
        });
        EventBus.getDefault().register(this);
        mWebView.loadUrl(getIntent().getStringExtra("WEBVIEW_URL"));
    }

    /**
     * The download of this page's product (the service uses the product id as download id).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProgressEvevt event) {
        if (mInfo == null || event.downloadId != mInfo.getId()) {
            return;
        }
        mProgress.setVisibility(event.bytesRead < event.total ? View.VISIBLE : View.GONE);
        mProgress.setProgress(event.total > 0 ? (int) (100L * event.bytesRead / event.total) : 0);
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
    protected void onDestroy() {
        // Posted once MainActivity is started again beneath, so its subscription is live.
        if (mInfo != null && isFinishing()) {
            EventBus.getDefault().post(new NotifyCheckDialogEvent());
        }
        EventBus.getDefault().unregister(this);
        mWebView.destroy();
        super.onDestroy();
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.shortShow("未安装可打开此链接的应用");
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mProgress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitle(title);
            }
        });
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.drawable.ic_back_white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.addAction(new TitleBar.TextAction("关闭") {
            @Override
            public void performAction(View view) {
                finish();
            }
        });
    }
}
