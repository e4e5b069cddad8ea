/*
 * Holds the data for one ad row: an image address, its destination link, a size ratio and a
 * position value, each with a plain getter and setter.
 */
package com.fendabex.livestreaming.util.entity;

public class Events_AD_Bean {

    private String posi;
    /**
     * Events_AD_ViewBinder reads this as height over width: a 1080-pixel-wide screen with 0.25
     * gives a 270-pixel banner. The default of 0.0 gives zero height.
     */
    private double percent;
    private String imgUrl;
    private String linkUrl;

    public String getPosi() {
        return posi;
    }

    public void setPosi(String posi) {
        this.posi = posi;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

}
