package com.like.pocketrecord;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import com.blankj.utilcode.util.Utils;
import com.dou361.dialogui.DialogUIUtils;
import com.like.pocketrecord.greendao.DaoMaster;
import com.like.pocketrecord.greendao.DaoSession;

/**
 * The application: holds the singleton (the Context behind the static utilities), starts the libraries and
 * push, and holds the greenDAO session of the notebook's records.
 */
public class App extends Application {
    private static App application;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
        DialogUIUtils.init(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    public static App getApplication() {
        return application;
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "pocketrecord.db").getWritableDb()).newSession();
        }
        return daoSession;
    }
}
