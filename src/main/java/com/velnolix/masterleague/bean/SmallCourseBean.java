/*
 * A video or operate lesson within a course. It is Serializable, so it can be handed to another
 * screen. Only isLock has a setter, which lets a lesson be unlocked in place. Note that type is a
 * String here, not an int.
 */
package com.velnolix.masterleague.bean;

import java.io.Serializable;

/**
 * A small course (video or operate) inside a course.
 */
public class SmallCourseBean implements Serializable {
    private int id;
    private String name;
    private String type;
    private int isLock;
    private String videoUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
