/*
 * Downloads an APK from the address passed in the "download" extra to a fixed file on external
 * storage, shows a progress notification while it runs, and opens the package installer when it is
 * done. onStartCommand hands the address to loadFile. loadFile posts the notification and then
 * runs a Retrofit request whose OkHttp client wraps each response body in a FileResponseBody. A
 * FileCallback writes the file and reports progress to updateNotification, and both success and
 * failure cancel the notification and stop the service. initNotification must run before any
 * update or cancel, because it creates the builder and manager those methods use.
 */
package com.like.pocketrecord.update;

import android.app.NotificationManager;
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

import com.like.pocketrecord.R;
import com.like.pocketrecord.update.fileload.FileCallback;
import com.like.pocketrecord.update.fileload.FileResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 下载更新服务
 */
public class DownLoadService extends Service {

    //下载地址接收常量
    public static final String URL = "download";
    private Context mContext;
    private String url = "";
    /**
     * Built once when the service object is created, from the external storage root plus a fixed
     * folder name.
     */
    private String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "loanmarket";
    private String destFileName = "loanmarket.apk";
    private Retrofit.Builder retrofit;
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    /**
     * Last percentage shown; the notification is only re-posted when the percentage goes up.
     */
    private int preProgress = 0;
    private int NOTIFY_ID = 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        // A null intent means the system restarted the service with no address, so it stops and
        // asks not to be restarted again.
        if (intent == null) {// 被系统重启时没有下载地址
            stopSelf();
            return START_NOT_STICKY;
        }
        url = intent.getStringExtra(URL);

        loadFile(url);

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public interface IFileLoad {
        @GET
        Call<ResponseBody> loadFile(@Url String fileUrl);
    }

    private void loadFile(final String url) {
        initNotification();
        // The builder is kept across start commands, but each download builds a new Retrofit
        // instance and client.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder();
        }
        // Retrofit requires a base URL to build, even though the absolute @Url address is what is
        // fetched.
        retrofit.client(initOkHttpClient())
                .baseUrl("http://market.example/market/")
                .build()
                .create(IFileLoad.class)
                .loadFile(url)
                .enqueue(new FileCallback(destFileDir, destFileName) {

                    @Override
                    public void onSuccess(File file) {
                        Log.e("DownLoadService", "下载完成");
                        cancelNotification();
                        installApk(file);
                        stopSelf();
                    }

                    @Override
                    public void onLoading(long progress, long total) {
                        Log.e("DownLoadService", progress + "----" + total);
                        // Integer percentage, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                        updateNotification(progress * 100 / total);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("DownLoadService", "下载失败");
                        cancelNotification();
                        stopSelf();
                    }
                });
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7.0及以上
            uri = FileProvider.getUriForFile(mContext, getPackageName() + ".FileProvider", file);//通过FileProvider创建一个content类型的Uri
            // The installer needs read access to the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else
            uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        // Because it is a network interceptor, each response reaches the callback with its body
        // replaced by a FileResponseBody made from the original response.
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new FileResponseBody(originalResponse)).build();
            }
        });
        return builder.build();
    }

    public void initNotification() {
        // A determinate bar with a maximum of 100 that starts at 0 so the percentages map straight
        // onto it.
        builder = new NotificationCompat.Builder(mContext).setSmallIcon(R.mipmap.icon)
                .setContentTitle(getString(R.string.app_name) + "更新")
                .setContentText("0%")
                .setProgress(100, 0, false);

        notificationManager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    public void updateNotification(long progress) {
        // Only a rise re-posts, e.g. preProgress 25 with progress 25 does nothing, while 26
        // updates the text and bar; preProgress is updated either way.
        if (preProgress < (int) progress) {
            builder.setContentText(progress + "%");
            builder.setProgress(100, (int) progress, false);
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
        preProgress = (int) progress;
    }

    public void cancelNotification() {
        notificationManager.cancel(NOTIFY_ID);
    }
}
