/*
 * Shows an HTML string passed in the WEBVIEW_URL extra inside a WebView, after Jsoup rewrites
 * every img to span the full width. The WebViewClient and WebChromeClient drive a progress bar and
 * a title line. Titles reported by the page are remembered per URL in title_map and shown again
 * when that URL finishes loading. The back button and the back icon step back through WebView
 * history before closing the activity.
 */
package com.like.pocketrecord.views.activity.main1;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.like.pocketrecord.R;
import com.like.pocketrecord.utils.AndroidBug5497Workaround;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class MyWebView extends AppCompatActivity {

    public static final String WEBVIEW_URL = "WEBVIEW_URL";
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar1)
    ProgressBar progress;
    @BindView(R.id.tv_title)
    TextView    mTitle;
    private boolean isOnReceivedTitle;
    //记录每一个url访问的title
    private Map<String,Object> title_map = new HashMap();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        ButterKnife.bind(this);
        initWebview();
        if (getIntent().hasExtra(WEBVIEW_URL)) {
            // The extra holds markup, not an address, and it is loaded with no base URL.
            webView.loadDataWithBaseURL(null, getNewContent(getIntent().getStringExtra(WEBVIEW_URL)), "text/html", "utf-8", null);
        }
    }

    private void initWebview() {
        AndroidBug5497Workaround.assistActivity(this);
        //设置是否支持 Document Object Model storage API
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowFileAccess(true);//设置可以访问文件
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持js
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Mixed content is only configurable from Lollipop on, where this lets https pages
            // load http resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //允许https和http混合内容
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //允许第三方Cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.setVisibility(View.VISIBLE);
                mTitle.setText("加载中...");
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView open followed links itself instead of handing
                // them to another app.
                return false;
            }

            //页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
                //已记录过title的url显示该标题，否则显示"未知"
                if (title_map.get(url) != null) {
                    mTitle.setText(title_map.get(url).toString());
                    isOnReceivedTitle = true;
                }else {
                    mTitle.setText("未知");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("web", description);


            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Shows the page's alert in a dialog that back presses and outside taps cannot
                // cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message)
                        .setPositiveButton("确定", null);
                builder.setCancelable(false);
                builder.create().show();
                // Confirms at once, so the page's script goes on without waiting for the dialog
                // button. Returning true stops the WebView from showing its own alert.
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //当前链接的title记录到map
                title_map.put(webView.getUrl(),title);
                mTitle.setText(title);
                isOnReceivedTitle = true;

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //这里控制着进度条的消失
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
            }
        });
    }

    private String getNewContent(String htmltext){

        Document doc = null;
        try {
            doc = Jsoup.parse(htmltext);
            // Sets an inline style on each img so images scale to the view width and keep their
            // aspect ratio; any existing style attribute is replaced.
            for (Element element : doc.getElementsByTag("img")) {
                element.attr("style", "width:100%;height:auto;");

            }
            return doc.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parse failure yields an empty page.
        return "";
    }

    @OnClick({R.id.iv_back, R.id.iv_finish})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.iv_back://返回上一页
                // The back icon steps back in WebView history, or closes when there is none;
                // iv_finish always closes.
                if (webView.canGoBack()) webView.goBack();
                else finish();
                break;
            case R.id.iv_finish://关闭网页
                this.finish();

                break;

        }
    }
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity is torn down.
        webView.destroy();
    }

}
