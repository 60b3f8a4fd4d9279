package com.zennolor.mobile.puxinbaonews.network;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.zennolor.mobile.puxinbaonews.R;
import com.zennolor.mobile.puxinbaonews.model.AdInfo;
import com.zennolor.mobile.puxinbaonews.model.News;

import java.lang.reflect.Type;
import java.util.List;

import spa.lyh.cn.ft_httpcenter.model.JsonFromServer;
import spa.lyh.cn.lib_https.CommonOkHttpClient;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

/**
 * The calls to the news server, whose address is the server_url setting. Each answer reaches the
 * listener as a JsonFromServer.
 */
public class RequestCenter {
    private static final Type NEWS = new TypeToken<JsonFromServer<News>>() { }.getType();
    private static final Type NEWS_LIST = new TypeToken<JsonFromServer<List<News>>>() { }.getType();
    private static final Type AD_LIST = new TypeToken<JsonFromServer<List<AdInfo>>>() { }.getType();

    private static String url(Context context, String path) {
        return context.getString(R.string.server_url) + path;
    }

    public static void getNewsList(Context context, DisposeDataListener listener) {
        CommonOkHttpClient.get(url(context, "news/list"), NEWS_LIST, listener);
    }

    public static void searchNews(Context context, String keyword, DisposeDataListener listener) {
        CommonOkHttpClient.get(url(context, "news/search?keyword=" + Uri.encode(keyword)), NEWS_LIST, listener);
    }

    public static void getNewsDetail(Context context, long id, DisposeDataListener listener) {
        CommonOkHttpClient.get(url(context, "news/detail?id=" + id), NEWS, listener);
    }

    /**
     * The ads of one slot, one page of them.
     */
    public static void getAD(Context context, int slot, int page, DisposeDataListener listener) {
        CommonOkHttpClient.get(url(context, "ad/list?slot=" + slot + "&page=" + page), AD_LIST, listener);
    }

    /**
     * Reports a click on an ad; nothing waits for the answer.
     */
    public static void countAD(Context context, String id) {
        CommonOkHttpClient.get(url(context, "ad/count?id=" + Uri.encode(id)), JsonFromServer.class, null);
    }
}
