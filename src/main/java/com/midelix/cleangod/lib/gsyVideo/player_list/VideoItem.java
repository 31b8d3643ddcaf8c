/*
 * Serializable holder of one video's URL and title for a list page.
 */
package com.midelix.cleangod.lib.gsyVideo.player_list;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Serves both as the player source and as the file path for the open, delete and size lookups
     * in VideoListAdapter.
     */
    private String url;

    private String title;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnail(Drawable drawable) {
    }
}
