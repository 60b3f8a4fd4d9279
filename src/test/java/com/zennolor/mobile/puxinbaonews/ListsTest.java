/*
 * Robolectric tests of the list adapters, the carousel pages and the relative-time formatter,
 * using a bare Activity as context and the items read through Support.data. The show helper puts
 * an adapter into a RecyclerView with a vertical LinearLayoutManager and lays it out tall. That
 * way every position has a bound holder for findViewHolderForAdapterPosition. Picture checks poll
 * until a drawable is set, since images arrive from the local server after binding.
 */
package com.zennolor.mobile.puxinbaonews;

import static com.zennolor.mobile.puxinbaonews.Support.await;
import static com.zennolor.mobile.puxinbaonews.Support.layout;
import static com.zennolor.mobile.puxinbaonews.Support.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zennolor.mobile.puxinbaonews.activity.detail.ImgsWebActivity;
import com.zennolor.mobile.puxinbaonews.activity.detail.NewsWebActivity;
import com.zennolor.mobile.puxinbaonews.adapter.CarouselAdapter;
import com.zennolor.mobile.puxinbaonews.adapter.HistoryAdapter;
import com.zennolor.mobile.puxinbaonews.adapter.NewsDetailAdapter;
import com.zennolor.mobile.puxinbaonews.adapter.NewsListAdapter;
import com.zennolor.mobile.puxinbaonews.model.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import spa.lyh.cn.ft_videoplayer.SpaPlayer;
import spa.lyh.cn.ft_webview.webview.WebViewActivity;
import spa.lyh.cn.lib_utils.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private Activity activity;
    private List<News> news;

    @Before
    public void setUp() throws Exception {
        Support.startServer();
        activity = Robolectric.setupActivity(Activity.class);
        news = Support.data();
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rc = new RecyclerView(activity);
        rc.setLayoutManager(new LinearLayoutManager(activity));
        rc.setAdapter(adapter);
        return layout(rc);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void everyNewsRowShowsItsItem() throws Exception {
        RecyclerView rc = show(new NewsListAdapter(activity, news));
        for (int i = 0; i < news.size(); i++) {
            News item = news.get(i);
            final View row = rc.findViewHolderForAdapterPosition(i).itemView;
            // Content type 2100 rows show the ad's title, and their source and time are not
            // checked.
            if (item.getContentTypeId() == 2100) {
                assertEquals(item.getAdInfo().getTitle(), text(row, R.id.tv_new_title));
            } else {
                assertEquals(item.getContentTitle(), text(row, R.id.tv_new_title));
                // The source label is hidden when the item has no source.
                assertEquals(item.getContentSource() == null ? View.GONE : View.VISIBLE,
                        row.findViewById(R.id.tv_news_type).getVisibility());
                // The time shown is the first ten characters of the release time, so 2026-01-02
                // 03:04:05 shows as 2026-01-02.
                assertEquals(item.getContentReleaseTime().substring(0, 10), text(row, R.id.tv_news_time));
            }
            // The picture view depends on the content type: 1101 uses the icon, 1103 and 3 the
            // small picture, any other type the big one. Type 1300 uses the video player's poster.
            int image = item.getContentTypeId() == 1101 ? R.id.iv_news_ico
                    : item.getContentTypeId() == 1103 || item.getContentTypeId() == 3 ? R.id.img_small2 : R.id.img_big;
            final ImageView view = item.getContentTypeId() == 1300
                    ? ((SpaPlayer) row.findViewById(R.id.spaplayer)).posterImageView : row.findViewById(image);
            // A row whose layout lacks that view gives null and is skipped.
            if (view != null) {
                await(() -> view.getDrawable() != null);
            }
        }
    }

    @Test
    public void videoRowReportsPositionsWithoutTheHeader() throws Exception {
        NewsListAdapter adapter = new NewsListAdapter(activity, news);
        // With a header at adapter position 0, position 6 holds data item 5. All three listeners
        // are expected to report 5, the data index, not the adapter position.
        adapter.addHeaderView(new View(activity));
        final int[] reported = {-1, -1, -1};
        adapter.setOnItemClickListener((a, view, position) -> reported[0] = position);
        adapter.setFirstPlayListener(position -> reported[1] = position);
        adapter.setVideoStartListener(position -> reported[2] = position);
        SpaPlayer player = show(adapter).findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.spaplayer);
        // Poster tap, startVideo and the preparing state drive the item-click, first-play and
        // video-start listeners; each writes its own slot, so a callback that never fires leaves
        // -1.
        player.posterImageView.performClick();
        player.startVideo();
        player.onStatePreparing();
        assertEquals(Arrays.asList(5, 5, 5), Arrays.asList(reported[0], reported[1], reported[2]));
    }

    @Test
    public void carouselOpensTheScreenOfEachType() {
        CarouselAdapter carousel = new CarouselAdapter(activity, news);
        ViewPager pager = new ViewPager(activity);
        // Expected screen per page: pages 0 to 2 and 5 open the article screen, 3 opens nothing, 4
        // the image set, 6 the plain web view.
        String[] screens = {NewsWebActivity.class.getName(), NewsWebActivity.class.getName(), NewsWebActivity.class.getName(),
                null, ImgsWebActivity.class.getName(), NewsWebActivity.class.getName(), WebViewActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            ((View) carousel.instantiateItem(pager, i)).performClick();
            Intent next = nextStarted();
            assertEquals(screens[i], next == null ? null : next.getComponent().getClassName());
            // Only the plain web view receives the page, the title and the fixed user agent as
            // extras.
            if (next != null && screens[i].equals(WebViewActivity.class.getName())) {
                assertEquals(news.get(i).getContentStaticPage(), next.getStringExtra("url"));
                assertEquals(news.get(i).getContentTitle(), next.getStringExtra("title"));
                assertEquals("cnsAndroid", next.getStringExtra("ua"));
            }
        }
        // The ad has no static page and is no video.
        ((View) carousel.instantiateItem(pager, 7)).performClick();
        // Page 7 starts nothing and only shows the no-link toast.
        assertNull(nextStarted());
        assertEquals("服务器没有生成链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchRowsPreferTheBuiltTitleAndBadgeVideos() {
        News video = news.get(5);
        // Giving item 5 a built title shows the search adapter prefers it, while item 0, without
        // one, falls back to its content title.
        video.setBuilder("built title");
        RecyclerView rc = show(new NewsDetailAdapter(activity, Arrays.asList(video, news.get(0))));
        View videoRow = rc.findViewHolderForAdapterPosition(0).itemView;
        View textRow = rc.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("built title", text(videoRow, R.id.tv_new_title));
        assertEquals(news.get(0).getContentTitle(), text(textRow, R.id.tv_new_title));
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.img_play).getVisibility());
        assertEquals(View.GONE, textRow.findViewById(R.id.img_play).getVisibility());
    }

    @Test
    public void historyReportsTheTappedRowAndShowsNothingForNull() {
        HistoryAdapter adapter = new HistoryAdapter(activity, Arrays.asList("a", "b"));
        final int[] tapped = {-1};
        adapter.setOnHistoryClickListener((view, position) -> tapped[0] = position);
        RecyclerView rc = show(adapter);
        rc.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll).performClick();
        assertEquals(1, tapped[0]);
        // Null data empties the list instead of failing; relaying it out shows no rows.
        adapter.setData(null);
        assertEquals(0, layout(rc).getChildCount());
    }

    @Test
    public void showTimeIsRelativeToNow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        // Worked cases: 10 seconds ago gives 刚刚, 5 minutes 1 second gives 5分钟前, 3 hours 1 second
        // gives 3小时前. The extra second keeps each value past its boundary while the clock moves
        // during the test.
        assertEquals("刚刚", TimeUtils.getShowTime(format.format(now - 10000)));
        assertEquals("5分钟前", TimeUtils.getShowTime(format.format(now - 5 * 60000 - 1000)));
        assertEquals("3小时前", TimeUtils.getShowTime(format.format(now - 3 * 3600000 - 1000)));
        // A time from far back shows as its date part, and 昨天, which is not a time, comes back
        // unchanged.
        assertEquals("2026-01-02", TimeUtils.getShowTime("2026-01-02 03:04:05"));
        assertEquals("昨天", TimeUtils.getShowTime("昨天"));
    }
}
