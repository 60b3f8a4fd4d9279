/*
 * Robolectric tests of the article and image-set screens, run against the local news server that
 * setUp starts. The expected items are read through Support.data, so each assertion compares
 * against the same item the screen was given. The open helper builds a screen with one item as its
 * news extra. For the article screen it also polls until the ad block turns visible, which means
 * the detail and ad requests have been answered. Tests then tap views and read the started intent,
 * latest dialog and latest toast from Robolectric shadows.
 */
package com.zennolor.mobile.puxinbaonews;

import static com.zennolor.mobile.puxinbaonews.Support.await;
import static com.zennolor.mobile.puxinbaonews.Support.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.mobile.puxinbaonews.activity.detail.ImgsWebActivity;
import com.zennolor.mobile.puxinbaonews.activity.detail.NewsWebActivity;
import com.zennolor.mobile.puxinbaonews.model.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import newsserver.NewsServer;
import spa.lyh.cn.ft_webview.webview.WebViewActivity;
import spa.lyh.cn.peractivity.util.LanguageUtils;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private List<News> news;

    @Before
    public void setUp() throws Exception {
        Support.startServer();
        news = Support.data();
    }

    /** Opens the screen for the item at that index and waits until its detail and ad have come. */
    private Activity open(Class<? extends Activity> screen, int index) throws Exception {
        // setup() takes the activity through create, start and resume, so the screen has sent its
        // requests before the wait below starts.
        final Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("news", news.get(index))).setup().get();
        if (screen == NewsWebActivity.class) {
            // Only the article screen has an ad block; the image-set screen is returned right
            // after setup with no wait.
            await(() -> activity.findViewById(R.id.ll_ad).getVisibility() == View.VISIBLE);
        }
        return activity;
    }

    @Test
    public void articleLoadsItsPageShowsTheAdAndCopiesTheLink() throws Exception {
        Activity activity = open(NewsWebActivity.class, 0);
        String page = news.get(0).getContentStaticPage();
        WebView web = activity.findViewById(R.id.web);
        // The web view loads the static page with the query suffix appended and a fixed user
        // agent; the link copied below has no suffix.
        assertEquals(page + "?platform=Android&closeDL=true", shadowOf(web).getLastLoadedUrl());
        assertEquals("cnsAndroid", web.getSettings().getUserAgentString());
        assertEquals("新年订阅优惠", ((TextView) activity.findViewById(R.id.tv_ad_title)).getText().toString());

        // The count is read before the tap, so the wait below looks for exactly one more recorded
        // click and does not depend on the counter starting at zero.
        final int clicks = NewsServer.clicks("ad3");
        activity.findViewById(R.id.ll_ad).performClick();
        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost:8765/page/ad3.html", next.getStringExtra("url"));
        // The click is recorded asynchronously, so it is polled rather than asserted at once.
        await(() -> NewsServer.clicks("ad3") == clicks + 1);

        activity.findViewById(R.id.rl_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_link).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareWithoutAPageOnlyToasts() throws Exception {
        // Item 7 has no static page, so sharing it gives the no-link toast and opens no share
        // dialog.
        Activity activity = open(NewsWebActivity.class, 7);
        activity.findViewById(R.id.rl_share).performClick();
        assertEquals("服务器没有生成链接", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sharePanelSendsToThePlatformsAppOrSaysItIsMissing() throws Exception {
        Activity activity = open(NewsWebActivity.class, 0);
        activity.findViewById(R.id.rl_share).performClick();
        // Idling the main looper lets the dialog's list lay out its rows before they are read.
        shadowOf(activity.getMainLooper()).idle();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        RecyclerView panel = (RecyclerView) content.getChildAt(0);
        // Tiles are expected in this order; tile 0 is tapped to send and tile 2 to check the
        // not-installed case.
        String[] labels = {"微信", "朋友圈", "QQ", "微博", "Facebook", "Twitter"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) panel.getChildAt(i).findViewById(R.id.tv_third_share)).getText().toString());
        }
        // With Robolectric's default of not checking activities, the send goes through. It
        // produces an ACTION_SEND intent aimed at the first platform's package, with the share URL
        // in its text, followed by the sent toast.
        panel.getChildAt(0).findViewById(R.id.img_third_share).performClick();
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(news.get(0).getShareUrl()));
        assertEquals("分享已发送", ShadowToast.getTextOfLatestToast());

        // checkActivities(true) makes Robolectric throw when no activity resolves a started
        // intent; the third tile is then expected to end in the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        panel.getChildAt(2).findViewById(R.id.img_third_share).performClick();
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageSetReloadsLinksWithRefererAndSwallowsOthers() throws Exception {
        Activity activity = open(ImgsWebActivity.class, 4);
        WebView web = activity.findViewById(R.id.web);
        String page = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A tel link is consumed without loading anything, so the last URL is still the page
        // loaded at setup.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // An http link is consumed too, but the client loads it itself, sending the page loaded at
        // setup as the Referer header.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://localhost:8765/page/9.html"));
        assertEquals("http://localhost:8765/page/9.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(page, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void languagePackGivesItsString() {
        // The language pack must be active for the lookup to come from it; wechat resolves to the
        // same label the first share tile shows.
        assertTrue(LanguageUtils.isActivited());
        assertEquals("微信", LanguageUtils.getLanguageString(RuntimeEnvironment.getApplication(), R.string.wechat));
    }
}
