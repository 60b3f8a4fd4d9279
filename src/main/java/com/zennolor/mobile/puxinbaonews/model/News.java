/*
 * Data carried between the server, the lists and the detail screens. Gson fills the fields from
 * JSON, since no setters exist for most of them. contentTypeId decides both the screen openNews
 * opens and the row layout of multi-type adapters. Serializable lets a whole item travel as the
 * "news" intent extra.
 */
package com.zennolor.mobile.puxinbaonews.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One news item as the news server sends it. Its item type in the lists is its content type id.
 */
public class News implements Serializable, MultiItemEntity {
    private long contentId;
    private String contentTitle;
    private String contentSource;
    private String contentReleaseTime;
    private List<String> contentListImg;
    private String contentStaticPage;
    /**
     * The only server field with a setter: SearchActivity uses it to make a placeholder row of
     * type 100.
     */
    private int contentTypeId;
    private String mediaUrl;
    private String shareUrl;
    /**
     * Used by openNews for type 2100 items, giving the ad's url and id.
     */
    private AdInfo adInfo;
    // The search screen's highlighted title; never sent or serialized.
    private transient CharSequence builder;

    public long getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentSource() {
        return contentSource;
    }

    public String getContentReleaseTime() {
        return contentReleaseTime;
    }

    public List<String> getContentListImg() {
        return contentListImg;
    }

    public String getContentStaticPage() {
        return contentStaticPage;
    }

    public int getContentTypeId() {
        return contentTypeId;
    }

    public void setContentTypeId(int contentTypeId) {
        this.contentTypeId = contentTypeId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public CharSequence getBuilder() {
        return builder;
    }

    public void setBuilder(CharSequence builder) {
        this.builder = builder;
    }

    @Override
    public int getItemType() {
        // BaseQuickAdapter's multi-type adapters pick a row layout by this int, so each content
        // type id needs its own registered layout.
        return contentTypeId;
    }
}
