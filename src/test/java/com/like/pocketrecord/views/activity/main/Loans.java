package com.like.pocketrecord.views.activity.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.model.HomeProductInfo;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.Channel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the loan market's tests. */
public final class Loans {
    private Loans() {
    }

    public static AppApi api() {
        return Api.create(AppApi.class, RuntimeEnvironment.getApplication());
    }

    /** Registers the phone on the server as RegisterActivity does and keeps the session as the login screens do. */
    public static User login(String phone) {
        api().vcSend(phone, "0").toBlocking().first();
        User user = api().register(phone, "123456", "0", null, Channel.getName(), AppHost.server.lastSmsCode(phone))
                .toBlocking().first().data;
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        return user;
    }

    /** The names of the products the server keeps hidden for the user. */
    public static List<String> hidden(User user) {
        List<String> names = new ArrayList<>();
        for (HomeProductInfo p : api().getUserBlackProduct(0, user.getId()).toBlocking().first().data) {
            names.add(p.getProdName());
        }
        return names;
    }

    /** The productView calls the server got, each as "prodId/businessType/actionType", oldest first. */
    public static List<String> views() {
        List<String> views = new ArrayList<>();
        for (Map<String, String> f : AppHost.server.views()) {
            views.add(f.get("prodId") + "/" + f.get("businessType") + "/" + f.get("actionType"));
        }
        return views;
    }

    /** The page that the pager of the main tab with this tag (loans "TAG1", cards "TAG2") shows. */
    public static int page(MainActivity main, String tag) {
        return ((ViewPager) main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.vp_container)).getCurrentItem();
    }
    /** The shown list row that shows this text, or null. */
    public static View row(View root, String text) {
        View v = AppHost.text(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** In the shown row of this product: the view with this id (apply, hide or restore). */
    public static void tap(View root, String product, int id) {
        AppHost.click(row(root, product).findViewById(id));
    }
}
