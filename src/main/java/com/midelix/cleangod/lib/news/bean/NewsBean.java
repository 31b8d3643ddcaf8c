package com.midelix.cleangod.lib.news.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The news server's answer to latest-news: its status ("ok" when it answered) and the articles.
 * Gson fills the fields by their JSON names.
 */
public class NewsBean {

    private String status;
    private List<NewsEntity> news;

    public String getStatus() {
        return status;
    }

    public List<NewsEntity> getNews() {
        return news;
    }

    /**
     * One article. Item type 0 is the news row of the list; inserted ads have their own type.
     */
    public static class NewsEntity implements MultiItemEntity {

        private String id;
        private String title;
        private String description;
        private String url;
        private String author;
        private String image;
        private String published;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getAuthor() {
            return author;
        }

        public String getImage() {
            return image;
        }

        public String getPublished() {
            return published;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
