/*
 * Describes the sign-in week: int flags isShow, isReceive and isReward, a date, and one entry per
 * day. Each day's type has a setter, so the client can mark a day signed and then redraw it
 * through SignItemView.refresh.
 */
package com.velnolix.masterleague.bean;

import java.util.List;

/**
 * The week's sign-in days.
 */
public class SignBean {
    private int isShow;
    private String date;
    private int isReceive;
    private int isReward;
    private List<SignListBean> signList;

    public int getIsShow() {
        return isShow;
    }

    public String getDate() {
        return date;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public int getIsReward() {
        return isReward;
    }

    public List<SignListBean> getSignList() {
        return signList;
    }

    /**
     * One day of the sign-in week.
     */
    public static class SignListBean {
        /**
         * SignItemView draws 1 and 2 in their own colours and greys any other value.
         */
        private int type;
        private String day;
        private String date;
        private int diamond;

        public int getType() {
            return type;
        }

        public String getDay() {
            return day;
        }

        public String getDate() {
            return date;
        }

        public int getDiamond() {
            return diamond;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
