/*
 * Holds one message's text in conten and its time stamp as a string.
 */
package com.velnolix.masterleague.bean;

/**
 * A message in the user's message list.
 */
public class MessageBean {
    private String conten;
    private String timeStamp;

    public String getConten() {
        return conten;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
