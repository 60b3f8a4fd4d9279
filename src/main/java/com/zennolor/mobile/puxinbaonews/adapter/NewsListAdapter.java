/*
 * Drives a multi-type news feed in which each News item's type picks one of several row layouts,
 * and convert fills that layout. Row kinds range from an ad row with an optional picture, through
 * text, single-image, three-image and gallery rows, to an inline video row. Video rows set up a
 * SpaPlayer and relay three events: the poster tap, the first play and the preparing state. These
 * go to the adapter's item click listener and to the init and start listeners supplied through the
 * two setters. Relayed positions drop by one when a header is present, so receivers get an index
 * into the data list.
 */
package com.zennolor.mobile.puxinbaonews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.zennolor.mobile.puxinbaonews.R;
import com.zennolor.mobile.puxinbaonews.holder.NBViewHolder;
import com.zennolor.mobile.puxinbaonews.listener.VideoInitListener;
import com.zennolor.mobile.puxinbaonews.listener.VideoStartListener;
import com.zennolor.mobile.puxinbaonews.model.News;

import java.util.List;

import spa.lyh.cn.ft_videoplayer.SpaPlayer;
import spa.lyh.cn.ft_videoplayer.listener.FirstPlayListener;
import spa.lyh.cn.ft_videoplayer.listener.VideoStatusListener;
import spa.lyh.cn.lib_image.app.ImageLoadUtil;
import spa.lyh.cn.lib_utils.TimeUtils;
import spa.lyh.cn.lib_utils.view.TopCropImageView;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<News, NBViewHolder> implements LoadMoreModule {
    private Context context;

    /**
     * Null until setFirstPlayListener is called; while null, first-play events are dropped.
     */
    private VideoInitListener initListener;
    /**
     * Null until setVideoStartListener is called; while null, preparing events are dropped.
     */
    private VideoStartListener startListener;

    public NewsListAdapter(Context mcontext, List<News> data) {
        super(data);
        this.context = mcontext;

        // Types 1100 and 1104 share one text-only layout. Type 100 shows the empty-state layout
        // and has no binding case in convert.
        addItemType(2100, R.layout.item_rc_news_0);
        addItemType(1100, R.layout.item_rc_news_1);
        addItemType(1104, R.layout.item_rc_news_1);
        addItemType(1101, R.layout.item_rc_news_2);
        addItemType(1103, R.layout.item_rc_news_3);
        addItemType(3, R.layout.item_rc_news_4);
        addItemType(1200, R.layout.item_rc_news_5);
        addItemType(1300, R.layout.item_rc_news_6);

        addItemType(100,R.layout.error_empty);

    }


    @Override
    protected void convert(final NBViewHolder helper, News item) {
        TopCropImageView imageView;

        // Switches on the holder's view type, which the library takes from the item's type.
        switch (helper.getItemType()) {
            case 2100:
                // Ad rows read everything from getAdInfo(), so a 2100 item needs non-null ad info
                // with a non-null type.
                ImageView imgAdv = helper.getView(R.id.img_big);
                // Ad type "2" carries a picture
                if (item.getAdInfo().getType().equals("2")){
                    imgAdv.setVisibility(View.VISIBLE);
                    ImageLoadUtil.displayImage(context, item.getAdInfo().getImg(), imgAdv);
                }else {
                    imgAdv.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_new_title, item.getAdInfo().getTitle());

                break;
            case 1100:
            case 1104:
                // Text-only rows: no image is loaded for 1100 or 1104.
                helper.setText(R.id.tv_new_title, item.getContentTitle());
                TextView tvSourceText = helper.getView(R.id.tv_news_type);
                // Both branches are needed because recycled rows keep whatever visibility the last
                // bound item left.
                if (TextUtils.isEmpty(item.getContentSource())) {
                    tvSourceText.setVisibility(View.GONE);
                } else {
                    tvSourceText.setVisibility(View.VISIBLE);
                    tvSourceText.setText(item.getContentSource());
                }

                helper.setText(R.id.tv_news_time, TimeUtils.getShowTime(item.getContentReleaseTime()));


                break;
            case 1101:
                 // Needs at least one entry in the image list; only the first is shown.
                 imageView = helper.getView(R.id.iv_news_ico);
                ImageLoadUtil.displayImage(context, item.getContentListImg().get(0), imageView);

                helper.setText(R.id.tv_new_title, item.getContentTitle());
                TextView tvSource = helper.getView(R.id.tv_news_type);
                if (TextUtils.isEmpty(item.getContentSource())) {
                    tvSource.setVisibility(View.GONE);
                } else {
                    tvSource.setVisibility(View.VISIBLE);
                    tvSource.setText(item.getContentSource());
                }

                helper.setText(R.id.tv_news_time, TimeUtils.getShowTime(item.getContentReleaseTime()));


                break;
            case 1103:
                TopCropImageView imgBig = helper.getView(R.id.img_big);
                TopCropImageView imgSmall1 = helper.getView(R.id.img_small1);
                TopCropImageView imgSmall2 = helper.getView(R.id.img_small2);


                // Fills the big image from index 0 and the two small ones from indexes 1 and 2, so
                // a 1103 item needs at least three images.
                ImageLoadUtil.displayImage(context, item.getContentListImg().get(0), imgBig);
                ImageLoadUtil.displayImage(context, item.getContentListImg().get(1), imgSmall1);
                ImageLoadUtil.displayImage(context, item.getContentListImg().get(2), imgSmall2);
                helper.setText(R.id.tv_new_title, item.getContentTitle());

                TextView tvSourceThreeImgs = helper.getView(R.id.tv_news_type);
                if (TextUtils.isEmpty(item.getContentSource())) {
                    tvSourceThreeImgs.setVisibility(View.GONE);
                } else {
                    tvSourceThreeImgs.setVisibility(View.VISIBLE);
                    tvSourceThreeImgs.setText(item.getContentSource());
                }

                helper.setText(R.id.tv_news_time, TimeUtils.getShowTime(item.getContentReleaseTime()));


                break;
            case 3:
                // Same three-image binding as 1103 but through plain ImageView references; indexes
                // 0 to 2 must exist.
                ImageView imgBigThree = helper.getView(R.id.img_big);
                ImageView imgSmallThree1 = helper.getView(R.id.img_small1);
                ImageView imgSmallThree2 = helper.getView(R.id.img_small2);


                ImageLoadUtil.displayImage(context, item.getContentListImg().get(0), imgBigThree);
                ImageLoadUtil.displayImage(context, item.getContentListImg().get(1), imgSmallThree1);
                ImageLoadUtil.displayImage(context, item.getContentListImg().get(2), imgSmallThree2);


                helper.setText(R.id.tv_new_title, item.getContentTitle());
                TextView tvSourceThree = helper.getView(R.id.tv_news_type);
                if (TextUtils.isEmpty(item.getContentSource())) {
                    tvSourceThree.setVisibility(View.GONE);
                } else {
                    tvSourceThree.setVisibility(View.VISIBLE);
                    tvSourceThree.setText(item.getContentSource());
                }

                helper.setText(R.id.tv_news_time, TimeUtils.getShowTime(item.getContentReleaseTime()));


                break;
            case 1200:
                // Gallery rows show only the first image, in the big slot.
                imageView = helper.getView(R.id.img_big);
                ImageLoadUtil.displayImage(context, item.getContentListImg().get(0), imageView);

                helper.setText(R.id.tv_new_title, item.getContentTitle());
                TextView tvSourceImgs = helper.getView(R.id.tv_news_type);
                if (TextUtils.isEmpty(item.getContentSource())) {
                    tvSourceImgs.setVisibility(View.GONE);
                } else {
                    tvSourceImgs.setVisibility(View.VISIBLE);
                    tvSourceImgs.setText(item.getContentSource());
                }

                helper.setText(R.id.tv_news_time, TimeUtils.getShowTime(item.getContentReleaseTime()));


                break;
            case 1300:
                // The media url feeds the player, and the first list image becomes its poster.
                String url = item.getMediaUrl();
                final SpaPlayer player = helper.getView(R.id.spaplayer);
                // Only set the source again when the player holds a different url
                if (player.jzDataSource != null) {
                    if (!player.jzDataSource.containsTheUrl(url)) {
                        player.setUp(url, "");
                    }
                } else {
                    player.setUp(url, "");
                }
                // The poster is filled from index 0, so video items need at least one image as
                // well.
                ImageLoadUtil.displayImage(context, item.getContentListImg().get(0), player.posterImageView);

                helper.setText(R.id.tv_new_title, item.getContentTitle());

                TextView tvSourceVideo = helper.getView(R.id.tv_news_type);
                if (TextUtils.isEmpty(item.getContentSource())) {
                    tvSourceVideo.setVisibility(View.GONE);
                } else {
                    tvSourceVideo.setVisibility(View.VISIBLE);
                    tvSourceVideo.setText(item.getContentSource());
                }

                helper.setText(R.id.tv_news_time, TimeUtils.getShowTime(item.getContentReleaseTime()));

                // Listeners are attached on every bind and read helper.getItemPosition() only when
                // they fire, so they report the row's current position.
                player.posterImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnItemClickListener() != null) {
                            // Subtracts one whenever any header exists. For example, with one
                            // header a video at adapter position 3 reports data index 2.
                            if (getHeaderLayoutCount() > 0)
                                getOnItemClickListener().onItemClick(NewsListAdapter.this, v, helper.getItemPosition() - 1);
                            else
                                getOnItemClickListener().onItemClick(NewsListAdapter.this, v, helper.getItemPosition());

                        }
                    }
                });

                // Receives the player's first-play init call and forwards it as a data index.
                player.setFirstPlayListener(new FirstPlayListener() {
                    @Override
                    public void init() {
                        // The else binds to the inner if, so nothing is called when no
                        // initListener is set. Otherwise init gets the same header-adjusted index.
                        if (initListener != null)
                            if (getHeaderLayoutCount() > 0)
                                initListener.init(helper.getItemPosition() - 1);
                            else
                                initListener.init(helper.getItemPosition());
                    }
                });

                // Of the six status callbacks, only onStatePreparing does any work; the others are
                // empty.
                player.setOnStatusListener(new VideoStatusListener() {
                    @Override
                    public void onStateNormal() {

                    }

                    @Override
                    public void onStatePreparing() {
                        // Entering the preparing state is reported as onStart, with the
                        // header-adjusted index, only when a start listener is set.
                        if (startListener != null) {
                            if (getHeaderLayoutCount() > 0)
                                startListener.onStart(helper.getItemPosition() - 1);
                            else
                                startListener.onStart(helper.getItemPosition());
                        }
                    }

                    @Override
                    public void onStatePlaying() {

                    }

                    @Override
                    public void onStatePause() {

                    }

                    @Override
                    public void onStateError() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

                break;

        }
    }

    /**
     * Replaces any earlier listener; passing null turns first-play reports off.
     */
    public void setFirstPlayListener(VideoInitListener listener) {
        this.initListener = listener;
    }

    /**
     * Replaces any earlier start listener; null stops onStart reports.
     */
    public void setVideoStartListener(VideoStartListener listener) {
        this.startListener = listener;
    }

}
