package com.like.pocketrecord.views.activity.main1;

import static com.like.pocketrecord.AppHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import com.alibaba.fastjson.JSON;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.model.NewsModel;
import com.like.pocketrecord.views.activity.main1.fragment.HistoryToday;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: today in history, from the files host, one entry opened in MyWebView. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTodayTest {
    private static final Path FILES = Paths.get("stubs/server/data/files/information");
    private Path today;
    private boolean made;

    /** The app reads today's date; a day whose file doesn't ship gets a copy of a shipped one, removed after. */
    @Before
    public void setUp() throws Exception {
        Calendar c = Calendar.getInstance();
        today = FILES.resolve("history_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DAY_OF_MONTH) + ".json");
        if (!Files.exists(today)) {
            Files.copy(FILES.resolve("history_12_17.json"), today);
            made = true;
        }
    }

    @After
    public void tearDown() throws Exception {
        AppHost.stop();
        if (made) {
            Files.delete(today);
        }
    }

    @Test
    public void todaysEntriesAreListedNewestFirstAndOneOpensInTheWebView() throws Exception {
        List<NewsModel> file = JSON.parseArray(new String(Files.readAllBytes(today), StandardCharsets.UTF_8), NewsModel.class);
        NewsModel last = file.get(file.size() - 1);
        Main1Activity main = Notebook.login();
        click(main.findViewById(R.id.bottomBar), R.id.tab_piechart);
        RecyclerView list = Notebook.tab(main, HistoryToday.class).getView().findViewById(R.id.recylerView);

        assertEquals(file.size(), Notebook.rows(list).size());
        assertEquals(Arrays.asList(last.getYear(), last.getTitle()), Notebook.rows(list).get(0));
        click(list.getChildAt(0), R.id.title);
        MyWebView page = (MyWebView) AppHost.follow();

        String shown = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.contains(org.jsoup.Jsoup.parse(last.getInfo()).body().child(0).text()));
    }
}
