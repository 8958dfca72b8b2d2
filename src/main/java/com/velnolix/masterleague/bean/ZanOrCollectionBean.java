/*
 * Holds a single type int with no setter, filled when the reply is parsed.
 */
package com.velnolix.masterleague.bean;

/**
 * Reply to a like or collect: 1 liked, 2 unliked, 3 collected, 4 uncollected.
 */
public class ZanOrCollectionBean {
    private int type;

    public int getType() {
        return type;
    }
}
