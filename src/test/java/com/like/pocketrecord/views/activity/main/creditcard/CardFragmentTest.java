/*
 * Opens the cards tab of MainActivity against a stub server and checks its sub-tabs and lists. It
 * then checks that tapping a card sends a logged-out user to LoginAndRegisterActivity and a
 * logged-in one to a WebViewActivity, which records one product view. openCards starts the server
 * with maskFlag "1" before launching, so each test calls it first, and tearDown stops the server.
 */
package com.like.pocketrecord.views.activity.main.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.views.activity.login.LoginAndRegisterActivity;
import com.like.pocketrecord.views.activity.main.Loans;
import com.like.pocketrecord.views.activity.main.MainActivity;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cards tab, its three sub-tabs and their lists, and switchTab. */
@RunWith(RobolectricTestRunner.class)
public class CardFragmentTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private static MainActivity openCards() throws Exception {
        AppHost.startServer("maskFlag", "1");
        MainActivity main = AppHost.launch(MainActivity.class);
        AppHost.click(main.findViewById(R.id.rl_tab2));
        return main;
    }

    @Test
    public void theCardsTabShowsItsSubTabsAndTheirLists() throws Exception {
        MainActivity main = openCards();
        View root = main.getWindow().getDecorView();
        assertNotNull(AppHost.text(root, "最新上线"));
        assertNotNull(Loans.row(root, "示例产品一"));
        // The sub-tab label is found by its text, and its parent view is clicked, which moves the
        // "TAG2" pager to page 1 and its list.
        AppHost.click((View) AppHost.text(root, "热门产品").getParent());
        assertEquals(1, Loans.page(main, "TAG2"));
        assertNotNull(Loans.row(root, "示例产品二"));
    }

    @Test
    public void aCardOpensItsPageOrTheRegistrationFirst() throws Exception {
        MainActivity main = openCards();
        AppHost.click(Loans.row(main.getWindow().getDecorView(), "示例产品一"));
        assertTrue(AppHost.follow() instanceof LoginAndRegisterActivity);
        // Loans.login registers and sets the session without any screen, so the same row now opens
        // the card's web page.
        Loans.login("13800000041");
        AppHost.click(Loans.row(main.getWindow().getDecorView(), "示例产品一"));
        WebViewActivity web = (WebViewActivity) AppHost.follow();
        assertEquals("https://partner-one.example/mobile/phoneverification?par=PARTNER_CODE_1", web.getIntent().getStringExtra("WEBVIEW_URL"));
        // Only the logged-in tap records a view, read as "prodId/businessType/actionType": product
        // 194, type 0, action 0.
        assertEquals(Arrays.asList("194/0/0"), Loans.views());
    }
}
