package com.like.pocketrecord.base;

import android.content.Intent;

import com.like.pocketrecord.views.activity.check.CheckRecordActivity;

/**
 * The credit report at "WEBVIEW_URL". The sample report ("type" "back") just goes back; leaving a
 * user's own report shows the check records.
 */
public class WebCheckReportActivity extends WebViewActivity {

    @Override
    public void finish() {
        if (!"back".equals(getIntent().getStringExtra("type"))) {
            startActivity(CheckRecordActivity.createIntent(this)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        super.finish();
    }
}
