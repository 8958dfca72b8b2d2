/*
 * Holds a course on the map with its id, name, and lock and challenge flags as ints. Both flags
 * have setters, so they can change after loading, and the bean is Serializable so it can be passed
 * whole.
 */
package com.velnolix.masterleague.bean;

import java.io.Serializable;

/**
 * A course on the overpass map.
 */
public class MaxCourseBean implements Serializable {
    private int id;
    private String name;
    private int isLock;
    private int isChallenge;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getIsChallenge() {
        return isChallenge;
    }

    public void setIsChallenge(int isChallenge) {
        this.isChallenge = isChallenge;
    }
}
