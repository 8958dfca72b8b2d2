/*
 * Holds the reply to a submitted paper: score, diamonds and experience gained, pass and promotion
 * flags, the next course and an index. Every value is a string read only through getters, and
 * nothing here parses or checks them.
 */
package com.velnolix.masterleague.bean;

/**
 * Result of submitting an exam or operate paper.
 */
public class AnswerResultBean {
    private String score;
    private String diamond;
    private String experience;
    private String isPassed;
    private String isPromotion;
    private String nextCourse;
    private String index;

    public String getScore() {
        return score;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getExperience() {
        return experience;
    }

    public String getIsPassed() {
        return isPassed;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public String getNextCourse() {
        return nextCourse;
    }

    public String getIndex() {
        return index;
    }
}
