/*
 * Checks the today-in-history tab that the bottom bar's tab_piechart shows. The first test reads
 * the same day's JSON file from the test server and parses it with fastjson into NewsModel
 * entries. It then checks that the list has one row per entry, with the file's last entry first,
 * and that tapping a row opens MyWebView on that entry's HTML. The second test feeds the WebView's
 * clients a received title and then the end of loading, and checks that the page's title bar still
 * shows that title.
 */
package com.like.pocketrecord.views.activity.main1;

import static com.like.pocketrecord.AppHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.model.NewsModel;
import com.like.pocketrecord.views.activity.main1.fragment.HistoryToday;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Today in history, from the files host, one entry opened in MyWebView. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTodayTest {

    @After
    public void tearDown() {
        // Notebook.login starts a server through AppHost.startServer in each test, so everything
        // is stopped after each test.
        AppHost.stop();
    }

    @Test
    public void todaysEntriesAreListedNewestFirstAndOneOpensInTheWebView() throws Exception {
        Main1Activity main = Notebook.login();
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, and neither part is zero-padded, so 5 March
        // gives history_3_5.json. The host name is never resolved here, because the request goes
        // through the proxy below.
        URL today = new URL("http://files.example/information/history_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DAY_OF_MONTH) + ".json");
        byte[] json = today.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", AppHost.server.port()))).getInputStream().readAllBytes();
        List<NewsModel> file = JSON.parseArray(new String(json, StandardCharsets.UTF_8), NewsModel.class);
        // The list is expected to show the file in reverse order, so the file's last entry becomes
        // the list's first row.
        NewsModel last = file.get(file.size() - 1);
        click(main.findViewById(R.id.bottomBar), R.id.tab_piechart);
        RecyclerView list = Notebook.tab(main, HistoryToday.class).getView().findViewById(R.id.recylerView);

        assertEquals(file.size(), Notebook.rows(list).size());
        // A row's visible TextViews, collected in layout order, give the year and then the title.
        assertEquals(Arrays.asList(last.getYear(), last.getTitle()), Notebook.rows(list).get(0));
        click(list.getChildAt(0), R.id.title);
        MyWebView page = (MyWebView) AppHost.follow();

        String shown = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // The entry's info is HTML. Jsoup takes the text of its body's first child element, and
        // that text must appear in the data passed to loadDataWithBaseURL.
        assertTrue(shown.contains(org.jsoup.Jsoup.parse(last.getInfo()).body().child(0).text()));
    }

    @Test
    public void theOpenedPageKeepsTheTitleItReceivedWhenItFinishesLoading() throws Exception {
        Main1Activity main = Notebook.login();
        click(main.findViewById(R.id.bottomBar), R.id.tab_piechart);
        RecyclerView list = Notebook.tab(main, HistoryToday.class).getView().findViewById(R.id.recylerView);
        // Called only for its side effect: it measures and lays out the list, so getChildAt(0)
        // below returns a bound row.
        Notebook.rows(list);
        click(list.getChildAt(0), R.id.title);
        MyWebView page = (MyWebView) AppHost.follow();
        WebView web = page.findViewById(R.id.webView);

        // as the WebView reports a page: its title, then the end of loading
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "历史上的今天");
        // Runs after onReceivedTitle, so the assertion shows that finishing the load leaves the
        // received title in place.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());

        assertEquals("历史上的今天", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
