/*
 * Runs the settings screen: initView styles the title bar and fills the cache and version labels,
 * and one onClick handles taps on the cache row, update row and logout image. Clearing the cache
 * and logging out both go through a two-button confirmation dialog. The cache path only dims the
 * window, waits one second and relabels the size. The logout path calls the server and, on
 * success, resets the stored login state, opens the login screen and finishes the listed
 * activities.
 */
package com.like.pocketrecord.views.activity.main1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.SpUtils1;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.main1.fragment.MineFragment;
import com.like.pocketrecord.views.dialog.GlobalTwoDialog;
import com.like.pocketrecord.widgit.TitleBar;
import com.mingle.widget.LoadingView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoSetting extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each bound field is set by ButterKnife.bind in onCreate, so it is null until then.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.clearCache)
    RelativeLayout clearCache;
    @BindView(R.id.cacheNum)
    TextView cacheNum;
    @BindView(R.id.loadView)
    LoadingView loadView;
    @BindView(R.id.updateVersion)
    RelativeLayout updateVersion;
    @BindView(R.id.exitLogin)
    ImageView exitLogin;
    @BindView(R.id.versionName)
    TextView versionName;

    /**
     * Snapshot of the current user taken in initView; clickLogout reads its phone number and sends
     * nothing when it is null.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        user = GlobalConfig.getUser();
        ImmersionBar.with(this).barColor(R.color.myglobal).statusBarDarkFont(true, 0.2f).navigationBarDarkIcon(true, 0.2f).init();
        titleBar.setBackgroundColor(getResources().getColor(R.color.myglobal));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("设置");
        titleBar.setLeftImageResource(R.drawable.icon_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearCache.setOnClickListener(this);
        // The size shown is a fixed string, not a measured one, so each new instance of the screen
        // starts at 200KB again.
        cacheNum.setText("200KB");
        exitLogin.setOnClickListener(this);
        versionName.setText("" + AppUtils.getAppVersionName());
        updateVersion.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearCache:
                // A label of 0KB (any case) means a clear already ran on this screen instance, so
                // the tap only shows a toast and opens no dialog.
                if (cacheNum.getText().toString().equalsIgnoreCase("0KB")) {
                    ToastUtil.shortShow("不需要再清除了");
                } else {
                    GlobalTwoDialog dialog = new GlobalTwoDialog(this, "温馨提示", "确定清除缓存吗？",
                            "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Dropping the whole window's alpha to 0.4 makes the screen look
                            // disabled while the loading view is visible.
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.4f;
                            getWindow().setAttributes(lp);
                            loadView.setLoadingText("处理中...");
                            loadView.setVisibility(View.VISIBLE);

                            // The Handler is created on the main thread, so the runnable runs
                            // there after 1000 ms. It restores alpha 1 and sets the label to 0KB,
                            // so the next tap takes the early toast branch; no files are touched
                            // in this flow.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                                    lp.alpha = 1f;
                                    getWindow().setAttributes(lp);

                                    loadView.setVisibility(View.GONE);
                                    cacheNum.setText("0KB");
                                    ToastUtil.shortShow("清除成功");
                                }
                            }, 1000);

                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.updateVersion:
                // No version check is made; the tap always shows the same centered toast.
                ToastUtil.showCenterToast(this, "已经是最新版本了");
                break;
            case R.id.exitLogin:
                GlobalTwoDialog logout = new GlobalTwoDialog(this, "温馨提示", "确定退出当前账号？",
                        "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // clickLogout only starts the request, so the dialog closes at once and
                        // the result arrives later in the subscriber.
                        clickLogout();
                        dialog.dismiss();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                logout.show();
                break;
            default:
                break;
        }
    }


    /**
     * Sends a logout for the stored user's phone on the IO scheduler and delivers the result on
     * the main thread, so the UI work in onNext can run there.
     */
    private void clickLogout() {
        AppApi api = Api.create(AppApi.class, this);
        if (api != null && user != null) {
            api.logout(user.getPhone())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data emptyResp2Data) {
                            // Only status S000 counts as success; with any other status this
                            // onNext changes nothing.
                            if (emptyResp2Data.status.equals("S000")) {
                                GlobalConfig.setLogin(false);
                                // The login flag is turned off first, then the "login_pw" entry is
                                // overwritten with an empty string.
                                SpUtils1.putString(GoSetting.this, "login_pw", "");
                                Intent intent = new Intent(MineFragment.BRODCAST_TYPE);
                                LocalBroadcastManager.getInstance(GoSetting.this).sendBroadcast(intent);
                                // Type 1 goes to the login screen as an extra. The new screen
                                // cannot be created until this main-thread callback returns, so
                                // the loop below closes only the existing activities, this one
                                // included.
                                Intent intent1 = new Intent(GoSetting.this, GoLogin.class);
                                intent1.putExtra("type", "1");
                                startActivity(intent1);
                                List<Activity> lists = ActivityUtils.getActivityList();
                                if (lists != null && lists.size() > 0) {
                                    for (Activity activity : lists) {
                                        activity.finish();
                                    }
                                }
                            }

                        }
                    });
        }
    }
}
