/*
 * Holds nine optional strings (title, subtitle, summary, url, source, remark, code, label and
 * mark), each with a plain getter and setter. fillNullsWithEmpty turns every null field into an
 * empty string, so later reads can use the strings without null checks.
 */
package com.midelix.cleangod.model;

public class TextBundle {
    private String title;

    private String subtitle;

    private String summary;

    private String url;

    private String source;

    private String remark;

    private String code;

    private String label;

    private String mark;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMark() {
        return mark;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    /**
     * Checks each of the nine fields in turn and only replaces nulls; a field already holding
     * text, or already empty, stays as it is. Calling it twice has the same effect as calling it
     * once. For example, a bundle with only title and url set keeps both values and gets "" in the
     * other seven fields.
     */
    public void fillNullsWithEmpty() {
        if (this.getTitle() == null) {
            this.setTitle("");
        }
        if (this.getSubtitle() == null) {
            this.setSubtitle("");
        }
        if (this.getSummary() == null) {
            this.setSummary("");
        }
        if (this.getSource() == null) {
            this.setSource("");
        }
        if (this.getUrl() == null) {
            this.setUrl("");
        }
        if (this.getCode() == null) {
            this.setCode("");
        }
        if (this.getLabel() == null) {
            this.setLabel("");
        }
        if (this.getMark() == null) {
            this.setMark("");
        }
        if (this.getRemark() == null) {
            this.setRemark("");
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
