/*
 * Describes the prize draw page in one reply: the presentDiamonds balance, a date, the frequency
 * value, the gifts on show, a feed of other users' draws and the user's own history. Only
 * presentDiamonds and frequency have setters. That lets the page update those two in place after a
 * draw instead of reloading everything. The three lists stay null when the reply lacks them.
 */
package com.velnolix.masterleague.bean;

import java.util.List;

/**
 * The prize draw page.
 */
public class RaffleBean {
    private int presentDiamonds;
    private String date;
    private int frequency;
    private List<GoodsListBean> goodsList;
    private List<PrizeListBean> prizeList;
    private List<WinningListBean> winningList;

    public int getPresentDiamonds() {
        return presentDiamonds;
    }

    public void setPresentDiamonds(int presentDiamonds) {
        this.presentDiamonds = presentDiamonds;
    }

    public String getDate() {
        return date;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public List<PrizeListBean> getPrizeList() {
        return prizeList;
    }

    public List<WinningListBean> getWinningList() {
        return winningList;
    }

    /**
     * A gift shown on the draw page.
     */
    public static class GoodsListBean {
        private int id;
        private String name;
        private String image;
        /**
         * Price is an int, unlike the string amounts in the two lists below, so it can be compared
         * with presentDiamonds directly.
         */
        private int price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getPrice() {
            return price;
        }
    }

    /**
     * A recent winner in the scrolling list.
     */
    public static class PrizeListBean {
        private String name;
        private String time;
        /**
         * Both cathectic and multiple stay strings exactly as sent, so any arithmetic on them
         * needs parsing first.
         */
        private String cathectic;
        private String multiple;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getCathectic() {
            return cathectic;
        }

        public String getMultiple() {
            return multiple;
        }
    }

    /**
     * One of the user's own draws.
     */
    public static class WinningListBean {
        private String time;
        /**
         * Same string types as in the feed entries, so a single row binder can format both lists.
         */
        private String cathectic;
        private String multiple;

        public String getTime() {
            return time;
        }

        public String getCathectic() {
            return cathectic;
        }

        public String getMultiple() {
            return multiple;
        }
    }
}
