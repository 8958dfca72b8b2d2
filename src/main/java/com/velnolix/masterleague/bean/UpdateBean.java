/*
 * Holds the version check's reply: two version strings, the tips text, a list of detail lines, the
 * updatepath value and an int type. Type is the only field with a setter.
 */
package com.velnolix.masterleague.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Latest release info from the app version check; also cached as JSON in the "updateBean" pref.
 */
public class UpdateBean {
    private String version;
    private String actualversion;
    private String updatetips;
    private List<String> detailArray;
    private String updatepath;
    private int type;

    public String getVersion() {
        return version;
    }

    public String getActualversion() {
        return actualversion;
    }

    public String getUpdatetips() {
        return updatetips;
    }

    public List<String> getDetailArray() {
        return detailArray;
    }

    public String getUpdatepath() {
        return updatepath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * MainPresenter stores this text and UpdatePresenter reads it back with Gson, so it is JSON.
     */
    @Override
    public String toString() {
        // A new Gson is built on each call and writes every non-null field, so a type changed
        // through setType is kept in the stored text.
        return new Gson().toJson(this);
    }
}
