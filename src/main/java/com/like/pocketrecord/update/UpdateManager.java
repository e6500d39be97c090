/*
 * Checks the server for a newer app version and runs the update flow that its updateFlag selects.
 * getNewestVersion stores the response in mupdateInfo before compareVersion and showNoticeDialog
 * read it. Flag 0 means up to date, and any other flag first needs the storage permission. Flag 1
 * offers an optional update handled by DownLoadService, while flag 2 shows a non-cancelable dialog
 * that downloads in this process, shows progress inside the dialog and then launches the
 * installer. mContext is cast to Activity for permissions, settings and the installer, so it must
 * be an Activity.
 */
package com.like.pocketrecord.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.response.UpdateInfo;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseResp2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.update.fileload.FileCallback;
import com.like.pocketrecord.update.fileload.FileResponseBody;
import com.like.pocketrecord.utils.AppInfo;
import com.like.pocketrecord.utils.Channel;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.dialog.GlobalOneDialog;
import com.like.pocketrecord.views.dialog.GlobalTwoDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 版本更新
 */
public class UpdateManager {
    /* 下载包安装路劲 */
    private String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "loanmarket";
    /* 保存到本地的文件名 */
    private String destFileName = "loanmarket.apk";
    /**
     * Must be an Activity instance; compareVersion and installApk cast it.
     */
    private Context mContext;
    private static final String TAG = "UpdateManager";
    /**
     * Starts as an empty UpdateInfo and is replaced by each successful check before any flag is
     * read.
     */
    private UpdateInfo mupdateInfo = new UpdateInfo();
    /**
     * Created lazily and reused; client and base URL are set again on each download.
     */
    private Retrofit.Builder retrofit;

    public UpdateManager(Context context) {
        mContext = context;
    }


    /**
     * 检测版本
     *
     * @param isShowText
     */
    public void checkUpdate(boolean isShowText) {
        // isShowText only controls the two toasts ("checking" and "already latest"); the check
        // itself runs either way.
        if (isShowText) {
            ToastUtil.shortShow("正在检查新版本");
        }
        getNewestVersion(isShowText);
    }

    /**
     * 获取最新版本信息
     */
    private void getNewestVersion(boolean isShowText) {
        AppApi appApi = Api.create(AppApi.class, mContext);
        if (appApi == null) {
            return;
        }
        // Sends 0, the channel name, package name, version code and version name so the server can
        // decide the update flag.
        appApi.checkUpdate(0, Channel.getName(), AppInfo.getPackageName(), AppInfo.getVersionCode(), AppInfo.getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResp2Data<UpdateInfo>>() {
                    @Override
                    public void onNext(BaseResp2Data<UpdateInfo> data) {
                        // Any status other than "S000", or a missing payload, ends the flow
                        // quietly with no dialog.
                        if (data.status.equals("S000") && null != data.data) {
                            mupdateInfo = data.data;
                            compareVersion(isShowText);
                        }
                    }
                });
    }

    /**
     * 比较版本
     */
    private void compareVersion(boolean isShowText) {
        // Any non-zero flag requests the permission, but showNoticeDialog only acts on 1 and 2, so
        // other values end after permission with nothing shown.
        if (mupdateInfo.getUpdateFlag() == 0) {//不需要更新
            if (isShowText) {
                ToastUtil.shortShow("已经是最新版本");
            }
        } else {//需要更新
            RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        // The dialog appears only after WRITE_EXTERNAL_STORAGE is granted, because
                        // the download is written to external storage.
                        if (granted) {//有读写权限
                            showNoticeDialog();
                        } else {//没有的话，必须先开启权限
                            // The dialog is non-cancelable, so the only way out is to open the
                            // app's settings page.
                            GlobalOneDialog globalOneDialog = new GlobalOneDialog(mContext, "温馨提示", "系统修复漏洞需要更新，请授予读写相关权限", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // 进入应用设置页手动开启读写权限
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:<name>"
                                    // URI, which fromParts builds; request code 100 is delivered
                                    // to the Activity's onActivityResult.
                                    intent.setData(Uri.fromParts("package", AppInfo.getPackageName(), null));
                                    ((Activity) mContext).startActivityForResult(intent, 100);
                                    dialogInterface.dismiss();
                                }
                            });
                            globalOneDialog.setCancelable(false);
                            globalOneDialog.show();
                        }
                    });
        }
    }

    /**
     * 弹出更新提示
     */
    private void showNoticeDialog() {
        if (mupdateInfo.getUpdateFlag() == 1) {// 弹出框可选择升级
            GlobalTwoDialog dialog = new GlobalTwoDialog(mContext, "版本更新", mupdateInfo.getUpdateMsg(), "立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // 启动下载服务
                            Intent intent = new Intent(mContext, DownLoadService.class);
                            // The optional path passes only the URL to DownLoadService and does
                            // not touch this class's download code or dialog.
                            intent.putExtra(DownLoadService.URL, mupdateInfo.getUpdateUrl());
                            mContext.startService(intent);

                            dialogInterface.dismiss();
                        }
                    },
                    "下次再说", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            dialog.show();
        } else if (mupdateInfo.getUpdateFlag() == 2) {// 强制升级
            // The forced path keeps the user in this dialog; each tap on the button calls loadFile
            // again with the same dialog.
            final ForceUpdateDialog dialog = new ForceUpdateDialog(mContext, "版本更新", mupdateInfo.getUpdateMsg(), "确定", new ForceUpdateDialog.UpdateClickListener() {
                @Override
                public void onClick(ForceUpdateDialog currentDialog) {
                    loadFile(mupdateInfo.getUpdateUrl(), currentDialog);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 加载文件显示进度
     *
     * @param url
     */
    private void loadFile(String url, ForceUpdateDialog currentUpdateDialog) {
        // Without a network connection it returns before changing the dialog, so the button stays
        // usable for another try.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查您的网络连接");
            return;
        }
        if (retrofit == null) {
            retrofit = new Retrofit.Builder();
        }
        // The message is swapped for the progress bar before the request starts, so the bar is
        // visible from the first progress callback.
        currentUpdateDialog.tvMessage.setVisibility(View.GONE);
        currentUpdateDialog.forceUpdateProgress.setVisibility(View.VISIBLE);
        retrofit.client(initOkHttpClient())
                .baseUrl("http://market.example/market/")
                .build()
                .create(IFileLoad.class)
                .loadFile(url)
                .enqueue(new FileCallback(destFileDir, destFileName) {
                    @Override
                    public void onSuccess(File file) {
                        // The dialog is dismissed before installation starts; installApk needs
                        // only the file.
                        currentUpdateDialog.dismiss();
                        installApk(file);
                    }

                    @Override
                    public void onLoading(long bytesRead, long total) {
                        // The button is disabled while bytes arrive, which stops parallel
                        // downloads to the same file.
                        currentUpdateDialog.butOk.setEnabled(false);
                        // Raw byte counts are used as progress and max, for example 3 MB read of
                        // 10 MB shows 30% of the bar.
                        currentUpdateDialog.forceUpdateProgress.setProgress((int) bytesRead);
                        currentUpdateDialog.forceUpdateProgress.setMax((int) total);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On failure the button is enabled again and relabeled, and its listener
                        // still calls loadFile, which gives a retry.
                        currentUpdateDialog.butOk.setEnabled(true);
                        currentUpdateDialog.butOk.setText("重新下载");
                    }
                });
    }

    /**
     * 安装apk
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        // 7.0权限不足异常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            apkUri = FileProvider.getUriForFile(mContext, AppInfo.getPackageName() + ".FileProvider", file);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            apkUri = Uri.fromFile(file);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        ((Activity) mContext).startActivityForResult(intent, 0);
    }

    /**
     * 初始化okHttp
     */
    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                // Every body read for the update download goes through a FileResponseBody built
                // from the original response.
                return originalResponse.newBuilder().body(new FileResponseBody(originalResponse)).build();
            }
        });
        return builder.build();
    }

    public interface IFileLoad {
        @GET
        Call<ResponseBody> loadFile(@Url String url);
    }
}
