/*
 * Shows the splash screen and, each time it becomes visible, fetches the feature switches from the
 * server before moving on. A reply with status "S000" and data is stored in GlobalConfig and
 * starts a three-second timer; any other reply, or no API instance, opens a dialog that leads to
 * the wireless settings. When the timer finishes, onFinish reads the stored switches and login
 * state to pick the next screen, then closes the splash. onStop cancels the timer and the pending
 * request, so leaving and returning starts the request and the countdown over.
 */
package com.like.pocketrecord.views.activity.splash;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseResp2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.model.SwitchOnOff;
import com.like.pocketrecord.utils.AppInfo;
import com.like.pocketrecord.utils.SPUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.views.activity.main.MainActivity;
import com.like.pocketrecord.views.activity.main1.GoLogin;
import com.like.pocketrecord.views.activity.main1.Main1Activity;
import com.like.pocketrecord.views.dialog.GlobalOneDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends Activity {
    private MyCountDownTimer mc;
    private Subscription mSubscription;
    /**
     * onFinish moves on to the next screen only while this holds 0.
     */
    private int state = 0;
    private boolean canSkip;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is an empty RelativeLayout, so the window background drawable is what the
        // user sees.
        getWindow().setBackgroundDrawableResource(R.drawable.ic_splash);
        RelativeLayout mLayout = new RelativeLayout(this);
        setContentView(mLayout);
        if (StringUtil.isNotEmpty(SPUtil.getCrashInfo(this))) {

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new timer is made on every start because onStop cancels it and sets it to null. It is
        // not started here: it runs 3000 ms in 1000 ms ticks once the config request succeeds.
        mc = new MyCountDownTimer(3000, 1000);
        config();


    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
        // A reply still on its way is dropped too; the next onStart asks again.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    private void config() {
        AppApi mApi = Api.create(AppApi.class, this);
        if (mApi != null) {
            // The request runs on an IO thread and delivers on the main thread, so onNext can
            // start the timer and build the dialog.
            mSubscription = mApi.getOnoff(0, AppInfo.getVersionCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResp2Data<SwitchOnOff>>() {
                        @Override
                        public void onNext(BaseResp2Data<SwitchOnOff> result) {
                            // A null result neither starts the timer nor shows the dialog.
                            if (result != null) {
                                if ("S000".equals(result.status) && result.data != null) {
                                    GlobalConfig.setSwitch(result.data);
                                    // This starts the timer made in the same onStart. onStop
                                    // unsubscribes before it sets mc to null, so a reply that
                                    // arrives after stopping never reaches this line.
                                    mc.start();
                                } else {
                                    noNetwork();
                                }
                            }
                        }
                    });
        } else {
            // A null API instance is handled like a failed reply.
            noNetwork();
        }

    }

    /**
     * The dialog's only button opens the wireless settings. When the user comes back, onStart runs
     * config() again and retries the request.
     */
    private void noNetwork() {
        GlobalOneDialog mDialog = new GlobalOneDialog(this, "无网络连接", getString(R.string.app_name) + "需要您开启网络权限\n为您提供更好的体验", "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        mDialog.show();
    }


    /**
     * The timer exists only to delay navigation: ticks are ignored and all the work happens in
     * onFinish.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (state == 0) {
                SwitchOnOff mb = GlobalConfig.getSwitch();
                // A mask flag of 1 sends the user to MainActivity whatever the login state.
                // Without the switches or with any other flag, login state picks between
                // Main1Activity and GoLogin.
                if (mb != null && mb.getMaskFlag() == 1) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else if (GlobalConfig.isLogin()) {
                    Intent mIntent = new Intent(SplashActivity.this, Main1Activity.class);
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(SplashActivity.this, GoLogin.class);
                    mIntent.putExtra("type", "1");
                    startActivity(mIntent);
                }
                // The splash is finished after navigating, so Back from the next screen does not
                // return to it.
                finish();
            }
        }
    }
}
