/*
 * Holds only the isReceive int returned after signing in today.
 */
package com.velnolix.masterleague.bean;

/**
 * Reply to signing in today.
 */
public class SignResultBean {
    private int isReceive;

    public int getIsReceive() {
        return isReceive;
    }
}
