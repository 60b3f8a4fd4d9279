/*
 * Feeds a ViewPager with one full-page, top-cropped image per News item. Each page loads the
 * item's first list image, and a tap on it starts an activity chosen by the item's content type
 * id. Pages are built fresh in instantiateItem and removed in destroyItem, and the page view
 * itself serves as the key. All lookups go through mData by the position captured when the page
 * was created, so the list must keep its order and size while pages are on screen.
 */
package com.zennolor.mobile.puxinbaonews.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.zennolor.mobile.puxinbaonews.activity.detail.ImgsWebActivity;
import com.zennolor.mobile.puxinbaonews.activity.detail.NewsWebActivity;
import com.zennolor.mobile.puxinbaonews.model.News;

import java.util.List;

import spa.lyh.cn.ft_webview.webview.WebViewActivity;
import spa.lyh.cn.lib_image.app.ImageLoadUtil;
import spa.lyh.cn.lib_utils.view.TopCropImageView;

public class CarouselAdapter extends PagerAdapter {
    private List<News> mData;
    private Context mContext;

    public CarouselAdapter(Context context, List<News> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new view is made for every page and nothing is reused, so each page costs one view and
        // one image load.
        final TopCropImageView imageView = new TopCropImageView(mContext);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only video items (1300) may open without a static page
                if (TextUtils.isEmpty(mData.get(position).getContentStaticPage()) && mData.get(position).getContentTypeId() != 1300 ) {
                    // Reached for any type other than 1300 whose static page is null or empty, so
                    // nothing opens and only a short toast is shown.
                    Toast.makeText(mContext, "服务器没有生成链接", Toast.LENGTH_SHORT).show();
                } else {
                    // Ids outside the listed cases fall out of the switch, so the tap does
                    // nothing. A 1104 item only reaches here with a non-empty static page, because
                    // it is not 1300.
                    switch (mData.get(position).getContentTypeId()) {
                        case 1100:
                        case 1101:
                        case 1103:
                        case 1300:
                            // The whole News object goes under the "news" extra, which requires
                            // News to be Parcelable or Serializable.
                            Intent newsIntent = new Intent(mContext, NewsWebActivity.class);
                            newsIntent.putExtra("news", mData.get(position));
                            mContext.startActivity(newsIntent);
                            break;
                        case 1200:
                            Intent imgsIntent = new Intent(mContext, ImgsWebActivity.class);
                            imgsIntent.putExtra("news", mData.get(position));
                            mContext.startActivity(imgsIntent);
                            break;
                        case 1104:
                            // The generic web view gets the static page url, the title and a fixed
                            // "ua" string as extras, not the News object.
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", mData.get(position).getContentStaticPage());
                            intent.putExtra("title", mData.get(position).getContentTitle());
                            intent.putExtra("ua", "cnsAndroid");
                            mContext.startActivity(intent);
                            break;
                    }
                }
            }
        });

        // Items with a null or empty image list get no image load and show a blank page.
        if (mData.get(position).getContentListImg()!=null&&mData.get(position).getContentListImg().size()>0){
                ImageLoadUtil.displayImage(mContext, mData.get(position).getContentListImg().get(0), imageView);
        }
        // Added with MATCH_PARENT in both directions so the image fills the page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == object;
    }

}
