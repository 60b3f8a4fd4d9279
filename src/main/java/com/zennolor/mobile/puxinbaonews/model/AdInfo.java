package com.zennolor.mobile.puxinbaonews.model;

import java.io.Serializable;

/**
 * One ad as the news server sends it. Type "2" carries a picture in img.
 */
public class AdInfo implements Serializable {
    private String id;
    private String type;
    private String img;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
