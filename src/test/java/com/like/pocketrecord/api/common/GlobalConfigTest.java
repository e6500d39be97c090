package com.like.pocketrecord.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.like.pocketrecord.App;
import com.like.pocketrecord.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The session outlives the process: a cold start finds the login, and a logout keeps the user's phone. */
@RunWith(RobolectricTestRunner.class)
public class GlobalConfigTest {

    @Test
    public void loginOutlivesARestartAndLogoutKeepsTheUser() throws Exception {
        User user = new User();
        user.setId(7);
        user.setPhone("13800000003");
        GlobalConfig.setLogin(true);
        GlobalConfig.setUser(user);

        restart();
        assertTrue(GlobalConfig.isLogin());
        assertEquals("13800000003", GlobalConfig.getUser().getPhone());

        GlobalConfig.setLogin(false);
        restart();
        assertFalse(GlobalConfig.isLogin());
        assertEquals("13800000003", GlobalConfig.getUser().getPhone());
    }

    /** As a new process: no preferences held in memory, a new App started on the same data directory. */
    private static void restart() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        App app = new App();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }
}
