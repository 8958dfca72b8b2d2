/*
 * Holds the home page's floating banner as read: an image, a target url, a type and a show flag,
 * exposed only through getters.
 */
package com.velnolix.masterleague.bean;

/**
 * The floating activity banner on the home page.
 */
public class ActivityBean {
    private int type;
    private int isShow;
    private String image;
    private String url;

    public int getType() {
        return type;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
