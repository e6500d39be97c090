/*
 * Handles push broadcasts from the JPush library. Each call to onReceive first parses the JSON in
 * the EXTRA field into the param field, then branches on the intent action. A notification that
 * arrives while the app is in the foreground is taken out of the tray and shown instead as a
 * two-button dialog over the top activity. An opened notification starts MainActivity, or
 * relaunches the app, with tab choices in an EXTRA_BUNDLE. Both paths end in next, which opens the
 * pushed URL in WebViewActivity for a logged-in user (first asking for login if needed) and then
 * has statistics report the view.
 */
package com.like.pocketrecord.receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.Utils;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.model.BaseProductInfo;
import com.like.pocketrecord.model.JpushNoticationParam;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.main.MainActivity;
import com.like.pocketrecord.views.dialog.GlobalTwoDialog;
import com.like.pocketrecord.views.dialog.LoginCallback;
import com.like.pocketrecord.views.dialog.LoginMobileDialog;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Built by next from the push id and URL; statistics reads its id afterwards, so it is only
     * valid once next has taken the logged-in path.
     */
    private BaseProductInfo baseProductInfo;
    /**
     * Static so that a later broadcast, handled by a fresh receiver instance, can dismiss the
     * dialog an earlier one left on screen, which keeps at most one push dialog open.
     */
    private static GlobalTwoDialog dialog;
    /**
     * Static for the same reason as dialog: a new login prompt replaces any one still showing.
     */
    private static LoginMobileDialog loginMobileDialog;
    /**
     * Set from the EXTRA JSON at the start of onReceive and stays null when that extra is empty;
     * the dialog, tab and web view steps all read it.
     */
    private JpushNoticationParam param;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception here, such as a missing extras bundle or a non-numeric bt value, is caught
        // below and only logged, so the broadcast is then dropped.
        try {
            Bundle bundle = intent.getExtras();
            // The alert text becomes the message of the in-app dialog.
            String title = bundle.getString("cn.jpush.android.ALERT");

            String extras = bundle.getString("cn.jpush.android.EXTRA");
            if (!TextUtils.isEmpty(extras)) {
                // Parsed before the action is checked so that every branch below sees the same
                // param.
                param = JSON.parseObject(extras, JpushNoticationParam.class);
            }

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // The notification id is needed to remove this exact notification from the tray
                // once the in-app dialog takes its place.
                int code = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                // The utility library must be initialised with the application context before its
                // foreground and top-activity queries below are used.
                Utils.init(context.getApplicationContext());
                boolean isForeground = AppUtils.isAppForeground();
                // In the background nothing more is done and the system notification stays as
                // posted.
                if (isForeground) {
                    JPushInterface.clearNotificationById(context, code);

                    // All five push fields must be non-empty before a dialog is built; the tray
                    // notification has already been cleared at this point.
                    if (param == null
                            || TextUtils.isEmpty(param.getBt())
                            || TextUtils.isEmpty(param.getId())
                            || TextUtils.isEmpty(param.getName())
                            || TextUtils.isEmpty(param.getUrl())
                            || TextUtils.isEmpty(param.getSec())) {
                        return;
                    }
                    Activity activity = ActivityUtils.getTopActivity();
                    // A dialog needs a live window, so a missing or finishing top activity ends
                    // handling.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // Dismissing the previous push dialog first means a newer push replaces it
                    // instead of stacking on top.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // The title is left empty and the alert text is the message; the first button
                    // only closes the dialog, and the second closes it and goes on to next.
                    dialog = new GlobalTwoDialog(activity, "", title,
                            "退下",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "朕看一下", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            next(context);
                        }
                    });
                    dialog.show();
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // Same five-field check as above; when any field is empty the app is simply opened
                // with fixed tab values and no web page is shown.
                if (param == null || TextUtils.isEmpty(param.getBt())
                        || TextUtils.isEmpty(param.getId())
                        || TextUtils.isEmpty(param.getName())
                        || TextUtils.isEmpty(param.getUrl())
                        || TextUtils.isEmpty(param.getSec())) {
                    // The launch intent of this package, with NEW_TASK because a receiver has no
                    // activity task of its own.
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launch.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundles = new Bundle();
                    bundles.putString("curTab", "4");
                    bundles.putString("tab", "0");
                    launch.putExtra("EXTRA_BUNDLE", bundles);
                    context.startActivity(launch);
                } else {
                    //判断程序是否在运行
                    if (isAppAlive(context, context.getPackageName())) {
                        Intent mIntent = new Intent(context, MainActivity.class);
                        Bundle mBundle = new Bundle();
                        // The running-app path shifts bt up by one, e.g. bt "0" gives curTab "1";
                        // a non-integer bt throws and ends in the catch below.
                        int curTab = Integer.parseInt(param.getBt()) + 1;
                        mBundle.putString("curTab", String.valueOf(curTab));
                        setTabValue(mBundle, param);

                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("EXTRA_BUNDLE", mBundle);
                        context.startActivity(mIntent);
                    } else {
                        //重新启动
                        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        launch.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle mBundle = new Bundle();
                        // Unlike the running-app path, bt is passed unchanged here, so bt "0"
                        // gives curTab "0".
                        mBundle.putString("curTab", param.getBt());
                        setTabValue(mBundle, param);

                        launch.putExtra("EXTRA_BUNDLE", mBundle);
                        context.startActivity(launch);
                    }
                    // The handler posts to the thread running onReceive; 500 ms later next runs,
                    // giving the activity just started time to be up before next looks for the top
                    // activity or opens the web view.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            next(context);
                        }
                    }, 500);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {
            Log.e(TAG, "onReceive", e);
        }
    }

    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Logged in with a valid URL: closes any open WebViewActivity, starts a new one with the URL,
     * product info, name and a type, then reports the view. Logged in with an invalid URL: only a
     * short toast. Not logged in: shows the login dialog on the top activity, and when login
     * succeeds calls next again, which then takes the logged-in path.
     */
    private void next(Context context) {
        if (GlobalConfig.isLogin()) {
            if (RegexUtils.isURL(param.getUrl())) {
                baseProductInfo = new BaseProductInfo();
                // The product id falls back to 0 when the push id is not an integer, e.g. "abc"
                // gives 0.
                int id = 0;
                try {
                    id = Integer.parseInt(param.getId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                baseProductInfo.setId(id);
                baseProductInfo.setUrl(param.getUrl());

                List<Activity> activityList = ActivityUtils.getActivityList();
                // Every open WebViewActivity is finished first, so only the newly started one
                // remains.
                for (Activity act : activityList) {
                    if (act instanceof WebViewActivity) {
                        act.finish();
                    }
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", param.getUrl());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("info", baseProductInfo);
                intent.putExtra("name", param.getName());
                // Type 0 only when bt is exactly "0"; any other bt, e.g. "1" or "2", gives type 1.
                if (param.getBt().equals(String.valueOf(0))) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                context.startActivity(intent);

                // Runs after baseProductInfo is set above, because statistics sends its id.
                statistics(param, context);
            } else {
                ToastUtil.shortShow("我晕了");
            }
        } else {
            // The top activity must be an AppCompatActivity, since the login dialog is shown
            // through its support fragment manager.
            AppCompatActivity activity = (AppCompatActivity) ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
            if (loginMobileDialog != null) {
                loginMobileDialog.dismiss();
                loginMobileDialog = null;
            }
            loginMobileDialog = LoginMobileDialog.create();
            loginMobileDialog.show(activity.getSupportFragmentManager(), "LoginMobileDialog");
            // The callback is set after show, and on success next re-reads the login state and
            // goes on to open the page.
            loginMobileDialog.setCallback(new LoginCallback() {
                @Override
                public void onSucceed() {
                    next(context);
                }
            });
        }
    }

    /**
     * Sends a product-view record with the product id, push name, URL, bt as an integer, two zero
     * values and the current user's id; the request runs on the IO scheduler and its result is
     * handled on the main thread. It does nothing when the API cannot be created or the user is
     * not logged in.
     */
    private void statistics(JpushNoticationParam param, final Context context) {
        final AppApi api = Api.create(AppApi.class, context);
        if (api != null) {
            if (GlobalConfig.isLogin()) {
                api.productView(baseProductInfo.getId(), param.getName(), param.getUrl(),
                        Integer.parseInt(this.param.getBt()), 0, 0,
                        GlobalConfig.getUser().getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                            @Override
                            public void onNext(EmptyResp2Data data) {
                                if (data.status.equals("S000")) {

                                } else {

                                }
                            }
                        });
            }
        }
    }


    /**
     * 判断程序是否在运行
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppAlive(Context context, String packageName) {
        // Matches process names exactly, so a secondary process named like "package:worker" does
        // not count as the app running.
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                Log.i("NotificationLaunch",
                        String.format("the %s is running, isAppAlive return true", packageName));
                return true;
            }
        }
        Log.i("NotificationLaunch",
                String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }

    // 判断当前应用程序处于前台还是后台，true表示处于前台
    private boolean isForeground(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            String cmpName = componentInfo.getPackageName();
            if (TextUtils.isEmpty(cmpName)) {
                return false;
            } else {
                if (cmpName.equals(context.getPackageName())) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 设置bundle中 tab值
     *
     * @param b
     * @param param
     */
    private void setTabValue(Bundle b, JpushNoticationParam param) {
        // Turns sec into a "tab" value that depends on bt. For bt "0", sec 1, 2, 3 give tab "2",
        // "1", "0" (reversed); for bt "1", sec 4, 5, 6 give tab "0", "1", "2". Any other sec gives
        // an empty tab, and a bt other than "0" or "1" leaves the bundle without a tab key.
        if (param.getBt().equals(String.valueOf(0))) {
            String curTab = "";
            if (param.getSec().equals("1")) {
                curTab = "2";
            } else if (param.getSec().equals("2")) {
                curTab = "1";
            } else if (param.getSec().equals("3")) {
                curTab = "0";
            }
            b.putString("tab", curTab);
        } else if (param.getBt().equals(String.valueOf(1))) {
            String curTab = "";
            if (param.getSec().equals("4")) {
                curTab = "0";
            } else if (param.getSec().equals("5")) {
                curTab = "1";
            } else if (param.getSec().equals("6")) {
                curTab = "2";
            }
            b.putString("tab", curTab);
        }
    }
}
