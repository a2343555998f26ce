/*
 * Mutable holder for one home feed entry's strings; every field starts null, and each getter
 * returns whatever its setter last stored, with no checks or copying.
 */
package com.belterix.springdaleaf.models;

/**
 * One entry of the home feed (apphomenavigation.aspx), as JSONTask fills it.
 */
public class homeItems {
    private String title;
    private String type;
    private String url;
    /**
     * Small and large image addresses are kept as separate fields; only the small one is read back
     * here.
     */
    private String imageSmall;
    private String imageLarge;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setImageLarge(String imageLarge) {
        this.imageLarge = imageLarge;
    }
}
