/*
 * Builds the home screen: a RecyclerView list whose header is a swipeable carousel. The carousel
 * adapter and the list adapter both read the same newsList. One request fills that list, and on a
 * code of 200 both views are told to redraw. A tap on a row, or on a carousel item through
 * CarouselAdapter, goes to openNews. openNews is static so that SearchActivity opens its results
 * by the same rules.
 */
package com.zennolor.mobile.puxinbaonews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zennolor.mobile.puxinbaonews.R;
import com.zennolor.mobile.puxinbaonews.activity.detail.ImgsWebActivity;
import com.zennolor.mobile.puxinbaonews.activity.detail.NewsWebActivity;
import com.zennolor.mobile.puxinbaonews.adapter.CarouselAdapter;
import com.zennolor.mobile.puxinbaonews.adapter.NewsListAdapter;
import com.zennolor.mobile.puxinbaonews.listener.VideoInitListener;
import com.zennolor.mobile.puxinbaonews.listener.VideoStartListener;
import com.zennolor.mobile.puxinbaonews.model.News;
import com.zennolor.mobile.puxinbaonews.network.RequestCenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import spa.lyh.cn.ft_httpcenter.model.JsonFromServer;
import spa.lyh.cn.ft_webview.webview.WebViewActivity;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

/**
 * Home: the server's news list under a carousel of the same items, and the way to search.
 */
public class MainActivity extends Activity {
    /**
     * Shared by both adapters and the row click handler. It is only appended to in onSuccess, and
     * a row tap's position indexes it directly.
     */
    private final List<News> newsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });
        final ViewPager carousel = new ViewPager(this);
        // The height is 200dp turned into pixels. On a screen of density 3.0 that is 600 px.
        carousel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * getResources().getDisplayMetrics().density)));
        carousel.setAdapter(new CarouselAdapter(this, newsList));
        final NewsListAdapter adapter = new NewsListAdapter(this, newsList);
        // The carousel becomes a header row, so adapter rows sit one place after their index in
        // newsList.
        adapter.addHeaderView(carousel);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        // A video that starts playing is brought to the top of the list, wholly in view.
        adapter.setFirstPlayListener(new VideoInitListener() {
            @Override
            public void init(int position) {
                // The listener gets a data position, so the header count is added back. With the
                // one carousel header, item 2 scrolls to adapter row 3, and offset 0 puts its top
                // at the list's top.
                manager.scrollToPositionWithOffset(position + adapter.getHeaderLayoutCount(), 0);
            }
        });
        adapter.setVideoStartListener(new VideoStartListener() {
            @Override
            public void onStart(int position) {
                manager.scrollToPositionWithOffset(position + adapter.getHeaderLayoutCount(), 0);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> a, View view, int position) {
                // The position here already excludes the header, so it indexes newsList directly.
                openNews(MainActivity.this, newsList.get(position));
            }
        });
        RecyclerView rc = findViewById(R.id.rc_news);
        rc.setLayoutManager(manager);
        rc.setAdapter(adapter);
        RequestCenter.getNewsList(this, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, Object responseObj) {
                // getNewsList parses the body as JsonFromServer<List<News>>, so info is a list of
                // News.
                JsonFromServer json = (JsonFromServer) responseObj;
                // Any other code leaves the screen empty, with no message.
                if (json.code == 200) {
                    newsList.addAll((List<News>) json.info);
                    // The ViewPager's PagerAdapter is separate from the RecyclerView adapter, so
                    // each must be told the shared list grew.
                    carousel.getAdapter().notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // CommonOkHttpClient posts this to the main thread, so the toast can be shown
                // here.
                Toast.makeText(MainActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens an item's screen by its type, by the carousel's rule. An ad row opens its ad and counts
     * the click.
     */
    public static void openNews(Context context, News news) {
        Intent intent;
        // The order of tests matters. Type 2100 is checked before the empty-page test, so a row of
        // that type opens even with no static page. Type 1300 is exempt from that test as well.
        if (news.getContentTypeId() == 2100) {
            intent = new Intent(context, WebViewActivity.class).putExtra("url", news.getAdInfo().getUrl());
            RequestCenter.countAD(context, news.getAdInfo().getId());
        } else if (TextUtils.isEmpty(news.getContentStaticPage()) && news.getContentTypeId() != 1300) {
            // Every other type that has no static page stops here, after the toast.
            Toast.makeText(context, "服务器没有生成链接", Toast.LENGTH_SHORT).show();
            return;
        } else if (news.getContentTypeId() == 1104) {
            intent = new Intent(context, WebViewActivity.class).putExtra("url", news.getContentStaticPage())
                    .putExtra("title", news.getContentTitle());
        } else if (news.getContentTypeId() == 1200) {
            // The whole News goes along as a Serializable extra, which the hosted fragment reads.
            intent = new Intent(context, ImgsWebActivity.class).putExtra("news", news);
        } else if (news.getContentTypeId() == 1100 || news.getContentTypeId() == 1101
                || news.getContentTypeId() == 1103 || news.getContentTypeId() == 1300) {
            intent = new Intent(context, NewsWebActivity.class).putExtra("news", news);
        } else {
            // Any type not listed opens nothing and shows no message.
            return;
        }
        // Each screen opened here gets the same "ua" extra. WebViewActivity uses it as the user
        // agent.
        context.startActivity(intent.putExtra("ua", "cnsAndroid"));
    }
}
