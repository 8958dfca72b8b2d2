/*
 * Holds one gift's image, name, price, stock, description and key/value detail rows. Price and
 * stock are kept as strings.
 */
package com.velnolix.masterleague.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one gift.
 */
public class GiftDetailsBean implements Serializable {
    private String image;
    private String name;
    private String price;
    private String stock;
    private String depict;
    /**
     * DetailBean is Serializable too, because serializing the gift fails on any list element that
     * is not.
     */
    private List<DetailBean> detail;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }

    public String getDepict() {
        return depict;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * A key/value row of the gift details.
     */
    public static class DetailBean implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
