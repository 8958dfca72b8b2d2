/*
 * Holds the user's diamond counts (present, total and pay) and the list of gift exchanges. Each
 * exchange has a name, a price and a time stamp kept as a string. There are only getters, so every
 * value stays as read.
 */
package com.velnolix.masterleague.bean;

import java.util.List;

/**
 * The user's diamonds and exchange records.
 */
public class DiamondInfoBean {
    private int presentDiamonds;
    private int totalDiamonds;
    private int payDiamonds;
    private List<GiftListBean> giftList;

    public int getPresentDiamonds() {
        return presentDiamonds;
    }

    public int getTotalDiamonds() {
        return totalDiamonds;
    }

    public int getPayDiamonds() {
        return payDiamonds;
    }

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    /**
     * An exchange record.
     */
    public static class GiftListBean {
        private String name;
        private int price;
        private String timeStamp;

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }
}
