/*
 * Holds the user's level data: experience as a number, and level, start, end and grade as strings,
 * all read only through getters.
 */
package com.velnolix.masterleague.bean;

/**
 * The user's level and experience.
 */
public class LevelInfoBean {
    private int experience;
    private String level;
    private String start;
    private String end;
    private String grade;

    public int getExperience() {
        return experience;
    }

    public String getLevel() {
        return level;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getGrade() {
        return grade;
    }
}
