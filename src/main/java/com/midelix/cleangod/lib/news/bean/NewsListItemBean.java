/*
 * Models one news-list response as a status code, message, total and a list of DataEntity items,
 * along with the item shape itself. Every member is a plain getter or setter with no checks, so
 * any field may be null or zero if the source left it out. DataEntity is a non-static inner class,
 * so each item can only be created against an enclosing NewsListItemBean instance. It implements
 * MultiItemEntity so items can sit in a multi-type adapter list.
 */
package com.midelix.cleangod.lib.news.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewsListItemBean{

    private String code;
    private String msg;
    /**
     * Stored independently of data; nothing ties it to the list's size, so it can differ from
     * getData().size().
     */
    private int total;
    private List<DataEntity> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public class DataEntity implements MultiItemEntity {

        private String auto;
        private String description;
        private String headpic;
        private String id;
        private int publishtime;
        private String source;
        private String title;
        private int typeid;


        public String getAuto() {
            return auto;
        }

        public String getDescription() {
            return description;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getId() {
            return id;
        }

        public int getPublishtime() {
            return publishtime;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setAuto(String auto) {
            this.auto = auto;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPublishtime(int publishtime) {
            this.publishtime = publishtime;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        /**
         * Every item reports view type 0, so an adapter keyed on item type treats all of them as
         * one layout.
         */
        @Override
        public int getItemType() {
            return 0;
        }

    }
}
