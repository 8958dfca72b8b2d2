/*
 * Holds one refining topic's image, title, url and decribe text. It is Serializable, so a topic
 * can be passed whole to another screen.
 */
package com.velnolix.masterleague.bean;

import java.io.Serializable;

/**
 * A refining topic.
 */
public class RefiningBean implements Serializable {
    private String image;
    private String title;
    private String url;
    private String decribe;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDecribe() {
        return decribe;
    }
}
