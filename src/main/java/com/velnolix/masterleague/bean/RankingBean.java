/*
 * Carries one ranking page: the user's own place and trend, the ranked list, and the months to
 * switch between. The only thing the client changes is each month chip's select flag; everything
 * else stays as parsed. Because a list entry's strings start empty, text views bound to it need no
 * null checks unless the data carries an explicit null.
 */
package com.velnolix.masterleague.bean;

import java.util.List;

/**
 * A ranking page: the user's own place, the list and the months.
 */
public class RankingBean {
    private PowerRankingBean powerRanking;
    private List<MonthListBean> monthList;

    public PowerRankingBean getPowerRanking() {
        return powerRanking;
    }

    public List<MonthListBean> getMonthList() {
        return monthList;
    }

    /**
     * The user's place and the ranked list.
     */
    public static class PowerRankingBean {
        /**
         * myRanking and myPower are strings while myTrend is an int, so the trend can be compared
         * directly but the other two need parsing.
         */
        private String myRanking;
        private int myTrend;
        private String myPower;
        private List<PowerListBean> powerList;

        public String getMyRanking() {
            return myRanking;
        }

        public int getMyTrend() {
            return myTrend;
        }

        public String getMyPower() {
            return myPower;
        }

        public List<PowerListBean> getPowerList() {
            return powerList;
        }

        /**
         * One ranked user; strings default to "" for the empty podium places.
         */
        public static class PowerListBean {
            private String ranking = "";
            private String power = "";
            private String name = "";
            private String city = "";
            private String store = "";
            private String headImgUrl = "";
            private String haoid = "";
            /**
             * level and isNew default to 0 for a placeholder entry, since an int has no empty
             * value.
             */
            private int level;
            private int isNew;

            public String getRanking() {
                return ranking;
            }

            public String getPower() {
                return power;
            }

            public String getName() {
                return name;
            }

            public String getCity() {
                return city;
            }

            public String getStore() {
                return store;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getHaoid() {
                return haoid;
            }

            public int getLevel() {
                return level;
            }

            public int getIsNew() {
                return isNew;
            }
        }
    }

    /**
     * A month chip; select is the client's own state.
     */
    public static class MonthListBean {
        private String month;
        private int status;
        /**
         * Starts false for every month unless the reply carries the key, and changes only through
         * setSelect.
         */
        private boolean select;

        public String getMonth() {
            return month;
        }

        public int getStatus() {
            return status;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
