/*
 * Searches by keyword, keeps a search history and shows the results. The history is one
 * newline-joined string in SharedPreferences, loaded into a list at start. Each search moves its
 * keyword to the front of that list, saves the list and redraws it before the request goes out.
 * Results come back with their titles marked, and a tap on one goes through MainActivity.openNews.
 * A tap on a history row refills the box and searches again.
 */
package com.zennolor.mobile.puxinbaonews.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zennolor.mobile.puxinbaonews.R;
import com.zennolor.mobile.puxinbaonews.adapter.HistoryAdapter;
import com.zennolor.mobile.puxinbaonews.adapter.NewsDetailAdapter;
import com.zennolor.mobile.puxinbaonews.listener.OnViewClickListener;
import com.zennolor.mobile.puxinbaonews.model.News;
import com.zennolor.mobile.puxinbaonews.network.RequestCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Headers;
import spa.lyh.cn.ft_httpcenter.model.JsonFromServer;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

/**
 * Searches the news server by keyword and shows the results with the keyword marked. Each searched
 * keyword goes to the top of the history, which is kept across launches.
 */
public class SearchActivity extends Activity {
    /**
     * Serves as both the preferences file name and the key inside it.
     */
    private static final String HISTORY = "search_history";
    private EditText etSearch;
    private SharedPreferences prefs;
    private List<String> history;
    private HistoryAdapter historyAdapter;
    private NewsDetailAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearch = findViewById(R.id.et_search);
        prefs = getSharedPreferences(HISTORY, MODE_PRIVATE);
        // The saved history is split on "\n" into a mutable list, so searches can reorder it in
        // place.
        history = new ArrayList<>(Arrays.asList(TextUtils.split(prefs.getString(HISTORY, ""), "\n")));
        historyAdapter = new HistoryAdapter(this, history);
        historyAdapter.setOnHistoryClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // search() then moves the tapped keyword to the front of the history.
                etSearch.setText(history.get(position));
                search();
            }
        });
        RecyclerView rcHistory = findViewById(R.id.rc_history);
        rcHistory.setLayoutManager(new LinearLayoutManager(this));
        rcHistory.setAdapter(historyAdapter);
        // The adapter starts with no list; the first successful search fills it through setList.
        resultAdapter = new NewsDetailAdapter(this, null);
        resultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MainActivity.openNews(SearchActivity.this, resultAdapter.getItem(position));
            }
        });
        RecyclerView rcResult = findViewById(R.id.rc_result);
        rcResult.setLayoutManager(new LinearLayoutManager(this));
        rcResult.setAdapter(resultAdapter);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Surrounding spaces are trimmed, so " a " and "a" count as the same history entry.
        final String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入关键词", Toast.LENGTH_SHORT).show();
            return;
        }
        // Removing before inserting keeps one copy of each keyword. For example, history [b, a]
        // followed by a search for "a" gives [a, b].
        history.remove(keyword);
        history.add(0, keyword);
        // apply() writes the joined string in the background. Keywords are split on the same "\n"
        // at the next launch.
        prefs.edit().putString(HISTORY, TextUtils.join("\n", history)).apply();
        historyAdapter.setData(history);
        RequestCenter.searchNews(this, keyword, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, Object responseObj) {
                JsonFromServer json = (JsonFromServer) responseObj;
                if (json.code == 200) {
                    List<News> list = (List<News>) json.info;
                    for (News news : list) {
                        // The marked title is stored on each item for the adapter. It is
                        // transient, so it is not carried in the "news" intent extra.
                        news.setBuilder(highlight(news.getContentTitle(), keyword));
                    }
                    // An empty answer becomes one item of type 100. Since News's item type is its
                    // content type id, the adapter gets a single row of that type instead of no
                    // rows.
                    if (list.isEmpty()) {
                        News empty = new News();
                        empty.setContentTypeId(100);
                        list.add(empty);
                    }
                    resultAdapter.setList(list);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                Toast.makeText(SearchActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private CharSequence highlight(String title, String keyword) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        int color = getResources().getColor(R.color.highlight);
        // After each match the next search starts past it, so matches never overlap. For title
        // "aaaa" and keyword "aa", spans cover 0–2 and 2–4. Matching is case-sensitive. search()
        // never passes an empty keyword.
        for (int i = title.indexOf(keyword); i >= 0; i = title.indexOf(keyword, i + keyword.length())) {
            builder.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
