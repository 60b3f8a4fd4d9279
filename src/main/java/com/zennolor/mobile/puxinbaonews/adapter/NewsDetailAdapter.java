/*
 * Binds News items into one shared detail row layout for every registered content type, while type
 * 100 maps to an empty-state layout. The library picks the layout from the item's type, then
 * convert fills in the play badge, first image, title, source and release time. Implementing
 * LoadMoreModule hooks the adapter into the library's load-more support.
 */
package com.zennolor.mobile.puxinbaonews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennolor.mobile.puxinbaonews.R;
import com.zennolor.mobile.puxinbaonews.model.News;

import java.util.List;

import spa.lyh.cn.lib_image.app.ImageLoadUtil;
import spa.lyh.cn.lib_utils.TimeUtils;
import spa.lyh.cn.lib_utils.view.TopCropImageView;

public class NewsDetailAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public NewsDetailAdapter(Context context, List<News> data) {
        super(data);
        this.mContext = context;

        // Nine content types share item_news_detail, so convert binds all of them the same way.
        addItemType(2100, R.layout.item_news_detail);
        addItemType(1100, R.layout.item_news_detail);
        addItemType(1104, R.layout.item_news_detail);
        addItemType(1101, R.layout.item_news_detail);
        addItemType(1103, R.layout.item_news_detail);
        addItemType(3, R.layout.item_news_detail);
        addItemType(1200, R.layout.item_news_detail);
        addItemType(1300, R.layout.item_news_detail);
        addItemType(12, R.layout.item_news_detail);
        addItemType(100,R.layout.error_empty);

    }


    @Override
    protected void convert(BaseViewHolder helper, final News item) {

        // Type 100 has no case, so its empty-state layout is shown with nothing bound.
        switch (item.getItemType()) {
            case 3:
            case 12:
            case 1200:
            case 1300:
            case 2100:
            case 1100:
            case 1101:
            case 1103:
            case 1104:


                ImageView imgPlay = helper.getView(R.id.img_play);

                // The badge is decided by the content type id rather than the item type; only ids
                // 1300 and 10 show it.
                if (item.getContentTypeId()==1300||item.getContentTypeId()==10){
                    imgPlay.setVisibility(View.VISIBLE);
                }else {
                    imgPlay.setVisibility(View.GONE);

                }


                RelativeLayout ll_img = helper.getView(R.id.ll_img);
                // Each visibility in this method is set in both branches because rows are recycled
                // and would otherwise keep the previous item's state. Only the first image is
                // loaded.
                if (item.getContentListImg() != null && item.getContentListImg().size() > 0) {
                    ll_img.setVisibility(View.VISIBLE);
                    TopCropImageView imageView = helper.getView(R.id.iv_news_ico);
                    ImageLoadUtil.displayImage(mContext, item.getContentListImg().get(0), imageView);
                } else {
                    ll_img.setVisibility(View.GONE);
                }

                // Text from getBuilder() takes precedence over the plain title whenever it is
                // non-null.
                if (item.getBuilder() != null) {
                    helper.setText(R.id.tv_new_title, item.getBuilder());
                } else {
                    helper.setText(R.id.tv_new_title, item.getContentTitle());

                }

                TextView tvSource = helper.getView(R.id.tv_news_type);
                // The source label is hidden when the source is null or empty, and made visible
                // again otherwise.
                if (TextUtils.isEmpty(item.getContentSource())) {
                    tvSource.setVisibility(View.GONE);
                } else {
                    tvSource.setVisibility(View.VISIBLE);
                    tvSource.setText(item.getContentSource());
                }

                // TimeUtils turns the raw release time into the display string.
                helper.setText(R.id.tv_news_time, TimeUtils.getShowTime(item.getContentReleaseTime()));

                break;


        }
    }
}
