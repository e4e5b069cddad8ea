/*
 * Holds six fields for one item: an int id and the strings cate, title, cover, url and pubdate,
 * each with a plain getter and setter and no checks. The pubdate value stays text and is never
 * parsed, so any sorting or formatting falls to the caller. Unset strings read as null and an
 * unset id as 0.
 */
package com.fendabex.livestreaming.util.entity;

public class NewsBean {
    private int id;
    private String cate;
    private String title;
    private String cover;
    private String url;
    private String pubdate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }
}
