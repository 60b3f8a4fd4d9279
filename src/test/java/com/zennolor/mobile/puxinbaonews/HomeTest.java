/*
 * Robolectric tests of the home and search screens against the local news server that setUp
 * starts. Each test builds a screen and polls with Support.await until the adapter reaches the
 * expected row count. It then taps rows and reads the next started intent to see which screen
 * opens. The row helper lays the list out tall first, so a holder exists for any position asked
 * for.
 */
package com.zennolor.mobile.puxinbaonews;

import static com.zennolor.mobile.puxinbaonews.Support.await;
import static com.zennolor.mobile.puxinbaonews.Support.nextStarted;
import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zennolor.mobile.puxinbaonews.activity.MainActivity;
import com.zennolor.mobile.puxinbaonews.activity.SearchActivity;
import com.zennolor.mobile.puxinbaonews.activity.detail.ImgsWebActivity;
import com.zennolor.mobile.puxinbaonews.adapter.NewsDetailAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;
import spa.lyh.cn.ft_videoplayer.SpaPlayer;
import spa.lyh.cn.ft_webview.webview.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Support.startServer();
    }

    private static View row(RecyclerView rc, int position) {
        return Support.layout(rc).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeShowsServerItemsAndOpensRows() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView rc = activity.findViewById(R.id.rc_news);
        // Nine rows: the carousel at row 0, whose pager has eight pages, then the eight data
        // items, so data index i sits at row i + 1.
        await(() -> rc.getAdapter().getItemCount() == 9);
        assertEquals(8, ((ViewPager) row(rc, 0)).getAdapter().getCount());
        // Row 5 holds data item 4, the image set, so the image-set screen opens.
        row(rc, 5).performClick();
        assertEquals(ImgsWebActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The ad click is recorded asynchronously; reading the count first makes the wait check
        // for exactly one more.
        final int clicks = NewsServer.clicks("ad8");
        row(rc, 8).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        await(() -> NewsServer.clicks("ad8") == clicks + 1);

        ((SpaPlayer) row(rc, 6).findViewById(R.id.spaplayer)).onStatePreparing();
        rc.layout(0, 0, 1080, 400);
        assertEquals(6, ((LinearLayoutManager) rc.getLayoutManager()).findFirstVisibleItemPosition());

        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void searchMarksTheKeywordAndKeepsHistory() throws Exception {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        final RecyclerView results = activity.findViewById(R.id.rc_result);
        RecyclerView history = activity.findViewById(R.id.rc_history);
        // 地铁 has one match and 冬季 three, so each wait tells the two answers apart.
        search(activity, "地铁");
        await(() -> results.getAdapter().getItemCount() == 1);
        search(activity, "冬季");
        await(() -> results.getAdapter().getItemCount() == 3);
        // The title is a spanned builder in which the keyword is colored by a ForegroundColorSpan,
        // and the row shows the same text.
        Spanned title = (Spanned) ((NewsDetailAdapter) results.getAdapter()).getItem(0).getBuilder();
        ForegroundColorSpan mark = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("冬季", title.subSequence(title.getSpanStart(mark), title.getSpanEnd(mark)).toString());
        assertEquals(title.toString(), ((android.widget.TextView) row(results, 0).findViewById(R.id.tv_new_title)).getText().toString());

        // History lists newest first, so row 1 is 地铁. Tapping it searches again, giving one
        // result, and moves it to the front without a duplicate. A fresh screen therefore lists 地铁
        // first and still holds two entries, so the blank search added nothing.
        row(history, 1).performClick();
        await(() -> results.getAdapter().getItemCount() == 1);
        // A keyword of only spaces gives the enter-a-keyword toast instead of a search.
        search(Robolectric.setupActivity(SearchActivity.class), "  ");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        RecyclerView kept = Robolectric.setupActivity(SearchActivity.class).findViewById(R.id.rc_history);
        assertEquals("地铁", ((android.widget.TextView) row(kept, 0).findViewById(R.id.tv_history)).getText().toString());
        assertEquals(2, kept.getAdapter().getItemCount());

        search(activity, "没有这个词");
        // The no-hit keyword is checked by the view type of row 0, 100, not by a row count.
        await(() -> results.getAdapter().getItemViewType(0) == 100);
    }
}
