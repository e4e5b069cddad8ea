/*
 * Plain holder for one stream entry, with its name, type, url and color, as
 * PUtils.getLiveStreamEntity fills it from JSON.
 */
package com.fendabex.livestreaming.util.entity;

public class LiveStreamEntity {
    private String name;
    private String type;
    private String url;
    /**
     * Starts non-null, so getColor never yields null unless setColor is given null.
     */
    private String color = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
