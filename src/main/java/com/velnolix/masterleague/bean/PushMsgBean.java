/*
 * All six fields are strings read from the notification's extra JSON, with no setters. Numeric
 * ones such as level and diamond need parsing before use.
 */
package com.velnolix.masterleague.bean;

/**
 * Extra JSON of a push notification.
 */
public class PushMsgBean {
    private String type;
    private String level;
    private String name;
    private String diamond;
    private String title;
    private String content;

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
