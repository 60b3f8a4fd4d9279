/*
 * Shows a news item's static page in a WebView, together with a single-ad banner and share,
 * copy-link and back actions. onViewCreated reads the News from the intent, binds the views,
 * attaches the banner click handler, loads the page and then requests the detail. When that
 * request returns code 200, news is replaced, the ad is requested and the share dialog is built.
 * Links other than the static page open in WebViewActivity. closeMedia is called from both the
 * back button and onPause; it dismisses the voice popup and stops any playing MediaPlayer.
 */
package com.zennolor.mobile.puxinbaonews.fragment.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.mobile.puxinbaonews.R;
import com.zennolor.mobile.puxinbaonews.base.BaseFragment;
import com.zennolor.mobile.puxinbaonews.dialog.MoreDialog;
import com.zennolor.mobile.puxinbaonews.listener.OnViewClickListener;
import com.zennolor.mobile.puxinbaonews.model.AdInfo;
import com.zennolor.mobile.puxinbaonews.model.News;
import com.zennolor.mobile.puxinbaonews.network.RequestCenter;
import com.zennolor.mobile.puxinbaonews.util.ShareUtil;

import java.util.List;

import okhttp3.Headers;

import spa.lyh.cn.ft_httpcenter.model.JsonFromServer;
import spa.lyh.cn.ft_webview.webview.WebViewActivity;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;
import spa.lyh.cn.lib_image.app.ImageLoadUtil;

public class NewsWebFragment extends BaseFragment implements View.OnClickListener {
    WebView web;
    /**
     * Begins as the intent's "news" extra and is replaced by the detail response. The page URL
     * comes from the first, while share, copy-link and link checks use whichever is current.
     */
    private News news;
    RelativeLayout rlBack;
    RelativeLayout rlShare;
    RelativeLayout rlMore;
    RelativeLayout rlComment;
    RelativeLayout rlHear;
    TextView tvTitle;
    TextView tvNum;
    TextView tvCommentNum;
    ImageView imgZwt;
    LinearLayout llRecommend;
    LinearLayout llAd;
    ImageView imgAd;
    TextView tvAdTitle;
    RecyclerView rc;
    private PopupWindow voicepop;
    private PopupWindow voicecue;

    private ProgressBar sb;
    /**
     * closeMedia stops the player only while isPlaying is true and then clears both fields, so
     * this flag must match whether the player is actually running.
     */
    private MediaPlayer player;
    private boolean isPlaying = false, isVoice = true;
    public Handler handler;
    public static final int PROGRESS = 0x01;
    public static final int COMPLETE = 0x02;
    private Object shareDialog;
    /**
     * The single ad chosen by getAd. It is assigned before llAd is made visible and is read by the
     * banner click handler.
     */
    private AdInfo adInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_news_web, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity intent must carry a serializable News under "news". Otherwise news is null
        // and getContentId below throws.
        news = (News) getActivity().getIntent().getSerializableExtra("news");
        rlBack = view.findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        rlShare = view.findViewById(R.id.rl_share);
        rlShare.setOnClickListener(this);
        // When ShareUtil reports sharing as inactive, the share button is GONE and cannot reach
        // showShareDialog.
        if (ShareUtil.isActivited()) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }
        rlMore = view.findViewById(R.id.rl_more);
        rlMore.setOnClickListener(this);
        web = view.findViewById(R.id.web);
        imgZwt = view.findViewById(R.id.img_zwt);
        llAd = view.findViewById(R.id.ll_ad);
        imgAd = view.findViewById(R.id.img_ad);
        tvAdTitle = view.findViewById(R.id.tv_ad_title);
        initView(view);
        initWebView();
        // The page is already loading from the intent's News before this request is sent. The
        // detail response only affects the ad and the share setup.
        getNewsDetail(news.getContentId());
    }
    public void initView(View view) {
        // A banner click opens the ad URL in WebViewActivity with the same "cnsAndroid" user agent
        // as this page, then reports the click through countAD. An empty URL does nothing, and no
        // count is sent.
        llAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(adInfo.getUrl())) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", adInfo.getUrl());
                    intent.putExtra("ua", "cnsAndroid");
                    startActivity(intent);
                    RequestCenter.countAD(getActivity(), adInfo.getId());
                }
            }
        });
    }
    private void getNewsDetail(long id) {
        RequestCenter.getNewsDetail(getActivity(), id, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, Object responseObj) {
                JsonFromServer json = (JsonFromServer) responseObj;
                // On code 200 the ad request is sent first and share setup follows, both reading
                // the replaced news. Other codes and failures leave the banner and share dialog as
                // they were.
                if (json.code == 200) {
                    news = (News) json.info;
                    initData();
                    setData();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }
    public void initData() {
        getAd();
    }
    private void showShareDialog() {
        // The check is on the static page. A null or empty static page shows a toast instead of
        // the share dialog.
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
                // Only the ll_link item reacts: it copies the current static page address to the
                // clipboard as plain text. The position argument is ignored.
                if (view.getId() == R.id.ll_link) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", news.getContentStaticPage()));
                    showToast("链接已经复制到剪切板");
                }
            }
        });
    }
    private void getAd() {
        // The arguments 3 and 1 are passed through unchanged. A non-200 code leaves the banner's
        // visibility unchanged.
        RequestCenter.getAD(getActivity(), 3, 1, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, Object responseObj) {
                JsonFromServer json = (JsonFromServer) responseObj;
                if (json.code == 200) {
                    if (json.info != null) {
                        // The banner shows only when exactly one ad comes back. A list of 0 or of
                        // 2 entries hides it, and so does a null info.
                        if (((List<AdInfo>)json.info).size() == 1) {
                            adInfo = ((List<AdInfo>)json.info).get(0);
                            llAd.setVisibility(View.VISIBLE);
                            // Only the type string "2" shows the image, loaded through
                            // ImageLoadUtil. Any other type leaves a banner with the title text
                            // only.
                            if (adInfo.getType().equals("2")) {
                                imgAd.setVisibility(View.VISIBLE);
                                ImageLoadUtil.displayImage(getActivity(), adInfo.getImg(), imgAd);
                            } else {
                                imgAd.setVisibility(View.GONE);
                            }
                            tvAdTitle.setText(adInfo.getTitle());
                        } else {
                            llAd.setVisibility(View.GONE);
                        }
                    } else {
                        llAd.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }
    private void setData() {
        // Must follow the news replacement, since the title, share URL and list image are read
        // from the detail response.
        shareDialog = ShareUtil.initShareDialog(getActivity());
        ShareUtil.initWebPageShare(shareDialog, news.getContentTitle(), news.getShareUrl(), news.getContentListImg());
        ShareUtil.registerResultListener(getActivity(), shareDialog);
    }

    private void initWebView() {
        WebSettings webSettings = web.getSettings();
        // Matches the "ua" extra passed to WebViewActivity, so pages opened from here get the same
        // user agent.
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
        // The query is joined with "?", so the static page address is expected to have no query of
        // its own.
        web.loadUrl(news.getContentStaticPage()+"?platform=Android&closeDL=true");
        web.setBackgroundColor(Color.TRANSPARENT); // 设置背景颜色 透明
        web.setWebViewClient(new DetailWebViewClient());
        web.setWebChromeClient(new MyWebChromeClient());

    }
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The threshold here is above 70, so 71 already qualifies. Each call past it hides the
            // placeholder and sets the WebView's layout params to full width and content height,
            // using LinearLayout params.
            if (newProgress > 70) {
                if (imgZwt != null) {
                    imgZwt.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams params  =new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                if (web != null) {
                    web.setLayoutParams(params);
                }
            }
        }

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
                // Media is stopped before finish. onPause calling closeMedia again afterwards
                // changes nothing, because the popup is null by then and isPlaying is false.
                closeMedia();
                getActivity().finish();
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        closeMedia();
    }
    /**
     * Each step checks state first, so repeated calls do nothing after the first. voicepop is
     * cleared even when it was not showing.
     */
    private void closeMedia() {
        if (voicepop != null && voicepop.isShowing()) {
            voicepop.dismiss();
        }
        if (isPlaying && player != null) {
            player.stop();
            isPlaying = false;
            player = null;
        }
        voicepop = null;
    }
    /**
     * shouldOverrideUrlLoading is the only override that changes behavior; the others just call
     * super.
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
            // The comparison is against the current News's bare static page, without the appended
            // query. Any URL that differs opens in WebViewActivity, and returning true keeps this
            // WebView on the article. Only an exact match gets the default handling.
            if (!news.getContentStaticPage().equals(url)) {
                // An empty URL opens nothing and shows a short toast instead.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("ua", "cnsAndroid");
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "链接检测有误，无法转跳", Toast.LENGTH_SHORT).show();
                }
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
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

}
