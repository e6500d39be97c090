/*
 * Downloads product APKs in a started Service and tracks each download in its own notification
 * keyed by the product id. onStartCommand rejects a product id that is already in downloadIdList,
 * then loadFile posts an indeterminate notification and enqueues a Retrofit call. That call runs
 * on a per-download OkHttpClient whose network interceptor wraps the response body with the id and
 * notification builder. The MultiFileCallback outcome drives the shared state: success frees the
 * id, reports statistics, turns the notification into a tap-to-install one and opens the
 * installer, while failure frees the id and cancels the notification. mContext is only assigned in
 * onStartCommand, so every other method depends on that having run first.
 */
package com.like.pocketrecord.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.event.ProgressEvevt;
import com.like.pocketrecord.model.BaseProductInfo;
import com.like.pocketrecord.model.StatisticsParams;
import com.like.pocketrecord.update.fileload.MultiFileCallback;
import com.like.pocketrecord.update.fileload.MultiFileResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.Call;
import retrofit2.Retrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件下载服务
 */
public class MultiDownLoadService extends Service {

    private Context mContext;
    /**
     * Files are saved under the public Downloads directory, and the last segment of the URL is
     * used as the file name.
     */
    private String destFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    private Retrofit.Builder retrofit;
    private NotificationManager notificationManager;
    /**
     * Ids are kept as strings ("" + 42 becomes "42"), so add, contains and remove must all use
     * that same string form.
     */
    private List<String> downloadIdList = new ArrayList<>();// 用来记录当前正在下载的产品Id，防止重复点击
    /**
     * Keyed by download id and set to "1" once progress reaches exactly 50%; the entry is removed
     * again on success or failure.
     */
    private Map map = new HashMap();

    /**
     * 开始执行下载操作
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without a "url" extra, does nothing and leaves mContext and
        // notificationManager unset.
        if (intent != null && intent.hasExtra("url")) {
            mContext = this;
            if (notificationManager == null) {
                notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
            }
            String url = intent.getStringExtra("url");
            BaseProductInfo info = (BaseProductInfo) intent.getSerializableExtra("info");
            String trace = intent.getStringExtra("name");
            int businessType = intent.getIntExtra("type", 0);

            // The else branch runs both when info is null and when the id is already listed, so
            // both cases show the same toast.
            if (info != null && !downloadIdList.contains("" + info.getId())) {// 如果当前下载产品Id和列表中的不同
                downloadIdList.add("" + info.getId());
                // The id is listed before the request is enqueued, so a second tap that arrives
                // while the first download runs is caught by the contains check.
                loadFile(url, new StatisticsParams(info.getId(), trace, info.getUrl(), businessType));
            } else {
                ToastUtils.showShort("已经在下载");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 加载文件显示进度
     *
     * @param url
     * @param statisticsParams
     */
    private void loadFile(String url, final StatisticsParams statisticsParams) {
        // Each download gets a new builder, and the same instance is updated later by
        // finishNotification, so the icon and visibility set here carry over.
        final NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext);
        initNotification2(statisticsParams.getProdId(), statisticsParams.getProdName(), notification);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder();
        }
        // The Retrofit builder is shared, but client() is replaced on every call, so each request
        // is built with the interceptor bound to its own id and notification.
        retrofit.client(initOkHttpClient(statisticsParams.getProdId(), notification))
                .baseUrl("http://market.example/market/")
                .build()
                .create(IFileLoad.class)
                .loadFile(url)
                .enqueue(new MultiFileCallback(destFileDir, url.substring(url.lastIndexOf("/") + 1), statisticsParams.getProdId()) {
                    @Override
                    public void onSuccess(File file, int downloadId) {
                        map.remove(downloadId);
                        Log.e("MultiDownLoadService", "下载完成");
                        // Removing the id lets the same product be downloaded again later.
                        downloadIdList.remove("" + downloadId);
                        // Action type 3 is sent when the download finishes; installApk sends type
                        // 4 once the installer is launched.
                        statistics(statisticsParams, 3);
                        finishNotification(downloadId, notification, file, statisticsParams);
                        installApk(file, statisticsParams, downloadId);
                    }

                    @Override
                    public void onLoading(long bytesRead, long total, int downloadId, NotificationCompat.Builder notification) {
                        if (EventBus.getDefault().hasSubscriberForEvent(ProgressEvevt.class)) {
                            EventBus.getDefault().post(new ProgressEvevt((int) bytesRead, (int) total, downloadId));
                        }
                        // The percent uses long integer division, so 512 of 1024 bytes gives 50;
                        // it matches only on the exact value 50, and that happens once per id
                        // because the key is then present.
                        if (100 * bytesRead / total == 50 && map.get(downloadId) == null) {
                            map.put(downloadId, "1");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t, int downloadId) {
                        Log.e("MultiDownLoadService", "下载失败");
                        cancelNotification(downloadId);
                        downloadIdList.remove("" + downloadId);
                        map.remove(downloadId);
                        if (EventBus.getDefault().hasSubscriberForEvent(ProgressEvevt.class)) {
                            // A 100-of-100 event reaches subscribers, the same shape a finished
                            // download would report.
                            EventBus.getDefault().post(new ProgressEvevt(100, 100, downloadId));
                        }
                    }
                });
    }

    /**
     * 安装apk
     */
    private void installApk(File file, StatisticsParams statisticsParams, int downloadId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because startActivity is called from a Service context rather than
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        // 7.0权限不足异常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            apkUri = FileProvider.getUriForFile(mContext, getPackageName() + ".FileProvider", file);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            apkUri = Uri.fromFile(file);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        statistics(statisticsParams, 4);// 统计
    }

    /**
     * 初始化okHttp
     */
    private OkHttpClient initOkHttpClient(final int downloadId, final NotificationCompat.Builder notification) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is changed; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                // Network interceptors see the raw response, so every body read for this download
                // goes through the MultiFileResponseBody built with this id and notification.
                return originalResponse.newBuilder().body(new MultiFileResponseBody(originalResponse, downloadId, notification)).build();
            }
        });
        return builder.build();
    }

    /**
     * 初始化通知（显示进度）
     *
     * @param id
     * @param notification
     */
    public void initNotification(int id, String trace, NotificationCompat.Builder notification) {
        // Determinate variant: 0% on a 0–100 bar, ongoing so the user cannot swipe it away.
        notification.setSmallIcon(R.mipmap.icon).
                setContentTitle(trace + "下载中...")
                .setContentText("0%")
                .setProgress(100, 0, false)
                .setOngoing(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.notify(id, notification.build());
    }

    /**
     * 初始化通知（不显示进度）
     *
     * @param id
     * @param notification
     */
    public void initNotification2(int id, String trace, NotificationCompat.Builder notification) {
        // Progress (0, 0, true) shows an indeterminate bar; the notification id is the product id,
        // so finish and cancel target this same entry.
        notification.setSmallIcon(R.mipmap.icon).
                setContentTitle(trace + "下载中...")
                .setContentText("")
                .setProgress(0, 0, true)
                .setOngoing(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.notify(id, notification.build());
    }

    /**
     * 下载完成通知，点击进行安装或则升级
     *
     * @param id
     * @param notification
     * @param file
     */
    public void finishNotification(int id, NotificationCompat.Builder notification, File file, final StatisticsParams statisticsParams) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        // 7.0权限不足异常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            apkUri = FileProvider.getUriForFile(mContext, getPackageName() + ".FileProvider", file);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            apkUri = Uri.fromFile(file);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // Request code 0 with flags 0, so a tap opens the installer for this notification's file
        // URI.
        PendingIntent innerIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        notification.setContentTitle("下载完成")
                .setContentText("点击安装")
                .setProgress(100, 100, false)
                .setContentIntent(innerIntent)
                .setAutoCancel(true);
        notificationManager.notify(id, notification.build());
    }

    /**
     * 更新通知（显示进度）
     *
     * @param id
     * @param progress
     * @param notification
     */
    public void updateNotification(int id, long progress, NotificationCompat.Builder notification) {
        // progress is expected as a percentage, for example 37 shows "37%" on a bar of 100.
        notification.setContentText(progress + "%")
                .setProgress(100, (int) progress, false);
        notificationManager.notify(id, notification.build());
    }

    /**
     * 取消通知
     */
    public void cancelNotification(int id) {
        // Used on failure; it removes the notification posted under the same product id.
        notificationManager.cancel(id);
    }

    /**
     * 记录下载次数
     */
    private void statistics(StatisticsParams params, int actionType) {
        // Statistics are skipped silently when the API cannot be created, no user is logged in or
        // params is null.
        AppApi appApi = Api.create(AppApi.class, this);
        if (appApi == null) {
            return;
        }
        if (GlobalConfig.getUser() == null) {
            return;
        }
        if (params == null) {
            return;
        }

        // The request runs on the io scheduler and its result is delivered on the main thread; the
        // final 0 and the user id come from the current global user.
        appApi.productView(params.getProdId(), params.getProdName(), params.getUrl(), params.getBusinessType(), actionType, 0, GlobalConfig.getUser().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                    @Override
                    public void onNext(EmptyResp2Data data) {
                        if (data.status.equals("S000")) {

                        }
                    }
                });
    }

    public interface IFileLoad {
        @GET
        Call<ResponseBody> loadFile(@Url String url);
    }
}
