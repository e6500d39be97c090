/*
 * Checks MainActivity's shell: the splash leads to it, the four bottom tabs swap content, the
 * server's homePageOnoff switch hides home and opens loans, and the intent bundle picks a tab and
 * a sub-tab. It also checks that a failed switch request or a missing network still leaves a tab
 * shown. Each test starts its own server with maskFlag "1", and tearDown stops it. open builds the
 * bundle that the activity reads under "EXTRA_BUNDLE" and waits a second before returning.
 */
package com.like.pocketrecord.views.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.views.activity.splash.SplashActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loan face's shell, its four tabs, the server's home switch and the intent's tab choice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Both choices travel as strings: open("1", "2") shows the loans tab with its pager on page 2,
     * while non-numeric values fall back to home.
     */
    static MainActivity open(String curTab, String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("curTab", curTab);
        bundle.putString("tab", tab);
        MainActivity main = AppHost.launch(MainActivity.class, intent.putExtra("EXTRA_BUNDLE", bundle));
        // The second passes before the caller reads rows or pager pages from the chosen tab.
        AppHost.wait(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void theLoanFaceOffersHomeLoansCardsAndMe() throws Exception {
        AppHost.startServer("maskFlag", "1");
        AppHost.launch(SplashActivity.class);
        // Four seconds pass on the splash before the started MainActivity is followed.
        AppHost.wait(Duration.ofSeconds(4));
        MainActivity main = (MainActivity) AppHost.follow();
        View root = main.getWindow().getDecorView();
        assertNotNull(AppHost.text(root, "热门推荐"));
        AppHost.click(main.findViewById(R.id.rl_tab1));
        AppHost.wait(Duration.ofSeconds(1));
        // Home's heading is gone once rl_tab1 is tapped, which shows that loans replaced home and
        // was not merely layered on it.
        assertNull(AppHost.text(root, "热门推荐"));
        assertNotNull(Loans.row(root, "闪电贷"));
        AppHost.click(main.findViewById(R.id.rl_tab2));
        assertNotNull(Loans.row(root, "示例产品一"));
        AppHost.click(main.findViewById(R.id.rl_tab3));
        assertNotNull(AppHost.text(root, "登录/注册"));
        AppHost.click(main.findViewById(R.id.rl_tab_home));
        assertNotNull(AppHost.text(root, "热门推荐"));
        // Back on home, the me tab's login text is no longer found.
        assertNull(AppHost.text(root, "登录/注册"));
    }

    @Test
    public void theServerCanHideHomeAndOpenTheLoans() throws Exception {
        AppHost.startServer("maskFlag", "1", "homePageOnoff", "1");
        MainActivity main = AppHost.launch(MainActivity.class);
        AppHost.wait(Duration.ofSeconds(1));
        // With homePageOnoff "1", the home tab is GONE, the loans list is shown and the fragment
        // tagged "TAG4" is never added.
        assertEquals(View.GONE, main.findViewById(R.id.rl_tab_home).getVisibility());
        assertNotNull(Loans.row(main.getWindow().getDecorView(), "闪电贷"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TAG4"));
    }

    @Test
    public void theIntentPicksTabAndSubTabAndNumbersOnly() throws Exception {
        AppHost.startServer("maskFlag", "1");
        MainActivity main = open("1", "2");
        assertEquals(2, Loans.page(main, "TAG1"));
        assertNotNull(Loans.row(main.getWindow().getDecorView(), "蓝鲸易借"));
        // Non-numeric "curTab" and "tab" values leave home as the shown tab.
        main = open("贷款", "x");
        assertNotNull(AppHost.text(main.getWindow().getDecorView(), "热门推荐"));
    }

    @Test
    public void withoutTheSwitchTheShellStillShowsItsTab() throws Exception {
        AppHost.startServer("maskFlag", "1");
        // The switch request fails, yet curTab "1" still adds the fragment tagged "TAG1".
        AppHost.server.stop(); // the switch request fails
        assertNotNull(open("1", "0").getSupportFragmentManager().findFragmentByTag("TAG1"));
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, a launch without extras still adds the fragment tagged "TAG4".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNotNull(AppHost.launch(MainActivity.class).getSupportFragmentManager().findFragmentByTag("TAG4"));
    }
}
