package com.like.pocketrecord;

import android.app.Application;

import com.like.pocketrecord.greendao.DaoMaster;
import com.like.pocketrecord.greendao.DaoSession;

/**
 * The application: holds the singleton and the greenDAO session of the notebook's records.
 */
public class App extends Application {
    private static App application;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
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
