package com.like.pocketrecord.base;

import android.content.Intent;

import com.like.pocketrecord.views.activity.check.CheckRecordActivity;

/**
 * The credit check's pages before the report: the Alipay payment page (its alipays: link opens
 * the Alipay app), the operator authorisation page and the waiting page, at "WEBVIEW_URL". A new
 * payment also carries its "orderId": leaving that page shows the check records, where the order's
 * state is listed.
 */
public class WebCheckPayActivity extends WebViewActivity {

    @Override
    public void finish() {
        if (getIntent().getStringExtra("orderId") != null) {
            startActivity(CheckRecordActivity.createIntent(this)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        super.finish();
    }
}
