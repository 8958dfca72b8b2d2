/*
 * Holds one draw's reply with no setters. presentDiamonds is an int, while multiple and cathectic
 * arrive as strings and tips as text for display.
 */
package com.velnolix.masterleague.bean;

/**
 * Result of one draw.
 */
public class RaffleResultBean {
    private int presentDiamonds;
    private String multiple;
    private String tips;
    private String cathectic;

    public int getPresentDiamonds() {
        return presentDiamonds;
    }

    public String getMultiple() {
        return multiple;
    }

    public String getTips() {
        return tips;
    }

    public String getCathectic() {
        return cathectic;
    }
}
