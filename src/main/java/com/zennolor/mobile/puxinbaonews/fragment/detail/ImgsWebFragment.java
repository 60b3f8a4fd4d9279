/*
 * Shows a news item's static web page in a WebView, with back, share and copy-link buttons in the
 * header. onViewCreated reads the News from the activity intent, binds the views and loads the
 * page through initWebView, then calls getNewsDetail. When that request returns code 200, the
 * server's News replaces the intent's copy and setData builds the share dialog. The share and
 * copy-link actions read whichever News is current, so they see the refreshed detail once it has
 * arrived. MyWebChromeClient hides a placeholder image once loading passes 90 percent.
 */
package com.zennolor.mobile.puxinbaonews.fragment.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolor.mobile.puxinbaonews.R;
import com.zennolor.mobile.puxinbaonews.base.BaseFragment;
import com.zennolor.mobile.puxinbaonews.dialog.MoreDialog;
import com.zennolor.mobile.puxinbaonews.listener.OnViewClickListener;
import com.zennolor.mobile.puxinbaonews.model.News;
import com.zennolor.mobile.puxinbaonews.network.RequestCenter;
import com.zennolor.mobile.puxinbaonews.util.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import spa.lyh.cn.ft_httpcenter.model.JsonFromServer;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

/**
 * The fragment is its own click listener, so the back, share and more buttons all go through one
 * onClick that switches on the view id.
 */
public class ImgsWebFragment extends BaseFragment implements View.OnClickListener {

    WebView web;
    /**
     * Starts as the News from the intent's "news" extra and is replaced by the detail response on
     * success. The WebView URL comes from the first, and the share data comes from the second.
     */
    private News news;
    private List<News> newsList = new ArrayList<>();
    /**
     * Handle returned by ShareUtil.initShareDialog. It stays null until setData runs after a
     * successful detail request.
     */
    private Object shareDialog;
    RelativeLayout rlBack;
    RelativeLayout rlShare;
    RelativeLayout rlMore;
    ImageView imgZwt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_imgs_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity's intent must carry a serializable News under "news". Without it,
        // news is null and the getContentId call below throws.
        news = (News) getActivity().getIntent().getSerializableExtra("news");
        rlBack = view.findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        rlShare = view.findViewById(R.id.rl_share);
        rlShare.setOnClickListener(this);
        // When ShareUtil reports sharing as inactive, the share button is GONE, so it can never be
        // clicked through to showShareDialog.
        if (ShareUtil.isActivited()) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }
        rlMore = view.findViewById(R.id.rl_more);
        rlMore.setOnClickListener(this);
        web = view.findViewById(R.id.web);
        imgZwt = view.findViewById(R.id.img_zwt);
        // initWebView runs before the detail request, so the page address comes from the intent's
        // News and not from the refreshed one.
        initWebView();
        getNewsDetail(news.getContentId());
    }

    private void getNewsDetail(long id) {
        RequestCenter.getNewsDetail(getActivity(), id, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, Object responseObj) {
                JsonFromServer json = (JsonFromServer) responseObj;
                // Only code 200 updates news and the share setup. Any other code, or a failure,
                // keeps the intent's News and leaves shareDialog unset.
                if (json.code == 200) {
                    news = (News) json.info;
                    setData();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }
    private void setData() {
        // Must run after news holds the detail response, because the title, share URL and list
        // image are read from it. It then registers a result listener with the activity.
        shareDialog = ShareUtil.initShareDialog(getActivity());
        ShareUtil.initWebPageShare(shareDialog, news.getContentTitle(), news.getShareUrl(), news.getContentListImg());
        ShareUtil.registerResultListener(getActivity(), shareDialog);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_share:
                showShareDialog();
                break;
            case R.id.rl_more:
                showMoreDialog();
                break;
            case R.id.rl_back:
                getActivity().finish();
                break;
        }
    }
    private void showShareDialog() {
        // The check is on the static page, not the share URL. An empty or null static page shows a
        // toast instead of the dialog.
        if (!TextUtils.isEmpty(news.getContentStaticPage())) {
            ShareUtil.showDialog(shareDialog);
        } else {
            showToast("服务器没有生成链接");
        }
    }
    private void showMoreDialog() {
        MoreDialog.showDialog(getActivity(), 0, new OnViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Only the ll_link item reacts, and the position argument is ignored. It copies
                // the static page address to the system clipboard as plain text.
                if (view.getId() == R.id.ll_link) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", news.getContentStaticPage()));
                    showToast("链接已经复制到剪切板");
                }
            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = web.getSettings();
        // This replaces the whole user-agent string with "cnsAndroid".
        webSettings.setUserAgentString("cnsAndroid");
// 设置是否支持Javascript
        webSettings.setJavaScriptEnabled(true);
// 设置是否启用数据库 存储
        webSettings.setDatabaseEnabled(true);
// 设置是否开启Dom存储API权限，默认false，未开启，设置为true，WebView能够使用Dom storage API
        webSettings.setDomStorageEnabled(true);
// 设置是否支持缩放
        webSettings.setSupportZoom(true);
// 设置是否开启内置的缩放设置，默认false，开启后，会出现缩放工具
        webSettings.setBuiltInZoomControls(true);
// 设置是否能够打开Window
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
// 设置是否使用wide viewport(宽视角) meta tag for the layout
        webSettings.setUseWideViewPort(true);
// 设置WebView加载页面的模式，这个是完全适应屏幕
        webSettings.setLoadWithOverviewMode(true);
// 设置是否禁止加载网络图片
        webSettings.setBlockNetworkImage(false);
// 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
// 允许https页面加载http图片等被动资源（不加载http脚本）
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
// 设置是否支持多窗口（window.open）
        webSettings.setSupportMultipleWindows(false);
        // The query is joined with "?", so the static page address is expected to carry no query
        // of its own. For example, a page ending in .html loads as
        // .html?platform=Android&closeDL=true.
        web.loadUrl(news.getContentStaticPage()+"?platform=Android&closeDL=true");
        web.setBackgroundColor(Color.TRANSPARENT); // 设置背景颜色 透明
        web.setWebViewClient(new DetailWebViewClient());
        web.setWebChromeClient(new MyWebChromeClient());

    }
    /**
     * Every override here except shouldOverrideUrlLoading just calls super, so that method is the
     * only behavior change from the default client.
     */
    private class DetailWebViewClient extends WebViewClient {

        public DetailWebViewClient() {
            super();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links whose scheme is not http or https, such as ones starting with tel: or mailto:,
            // are consumed by returning true and are not opened anywhere.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {

                return true;
            }

            // http and https links load in this same WebView, with the current page sent as the
            // Referer. Returning true stops the WebView from also loading the URL on its own
            // without that header.
            Map<String, String> extraHeaders = new HashMap<String, String>();
            if (view.getUrl() != null) {
                extraHeaders.put("Referer", view.getUrl());
            }
            view.loadUrl(url, extraHeaders);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100. Any value of 91 or more hides the placeholder, and
            // later calls simply set GONE again.
            if (newProgress > 90) {
                if (imgZwt != null) {
                    imgZwt.setVisibility(View.GONE);
                }
            }
        }

    }
}
