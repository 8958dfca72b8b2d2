/*
 * Holds the gift page's data: the diamond balance, the gift list, a list of tip strings and the
 * banner entries. Every class in the tree is Serializable, so the whole page can be serialized in
 * one piece.
 */
package com.velnolix.masterleague.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The gift page: balance, goods, tips and banners.
 */
public class GiftPageBean implements Serializable {
    private int masonry;
    private List<GoodsListBean> goodsList;
    private List<String> hornList;
    private List<OperateBean> operate;

    public int getMasonry() {
        return masonry;
    }

    /**
     * The only setter in the tree, so the balance is the one value that can be updated in place
     * after loading.
     */
    public void setMasonry(int masonry) {
        this.masonry = masonry;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public List<String> getHornList() {
        return hornList;
    }

    public List<OperateBean> getOperate() {
        return operate;
    }

    /**
     * A gift in the list.
     */
    public static class GoodsListBean implements Serializable {
        private int id;
        private String image;
        private String name;
        private int price;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }
    }

    /**
     * A banner entry.
     */
    public static class OperateBean implements Serializable {
        private String operateImage;
        private int type;
        private String url;

        public String getOperateImage() {
            return operateImage;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
