/*
 * Holds one page of master works and the sort, style and room filter options sent with it.
 * getMasterList never returns null. The filter beans have setters for their ids. Each work has
 * setters for its like count, like flag and collection flag, so these values can change in place
 * without reloading. Only a single work is Serializable, not the page.
 */
package com.velnolix.masterleague.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of master works with the filter lists.
 */
public class MasterCollectionBean {
    private List<MasterListBean> masterList;
    private List<SortDataBean> sortData;
    private List<StyleDataBean> styleData;
    private List<RoomDataBean> roomData;

    public List<MasterListBean> getMasterList() {
        // A reply without the list reads as an empty one, kept so that later pages are added to it.
        if (masterList == null) {
            masterList = new ArrayList<>();
        }
        return masterList;
    }

    public List<SortDataBean> getSortData() {
        return sortData;
    }

    public List<StyleDataBean> getStyleData() {
        return styleData;
    }

    public List<RoomDataBean> getRoomData() {
        return roomData;
    }

    /**
     * One work.
     */
    public static class MasterListBean implements Serializable {
        /**
         * MasterListBean is Serializable, so one work can be serialized whole. AuthorBean is
         * Serializable too, because serialization fails on any field object that is not.
         */
        private int id;
        private String title;
        private String detail;
        private String tips;
        private String vrUrl;
        private String shareUrl;
        /**
         * Settable, like isLike and isCollection, so the shown count and flags can be updated on
         * the bean itself.
         */
        private int likeNumber;
        private int isLike;
        private int isCollection;
        /**
         * A separate list from likeUserId; nothing in this class links an image url to a user id.
         */
        private List<String> likeImgUrl;
        private List<String> likeUserId;
        private List<String> imageList;
        private AuthorBean author;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getTips() {
            return tips;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getLikeNumber() {
            return likeNumber;
        }

        public void setLikeNumber(int likeNumber) {
            this.likeNumber = likeNumber;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public List<String> getLikeImgUrl() {
            return likeImgUrl;
        }

        public List<String> getLikeUserId() {
            return likeUserId;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        /**
         * The author of a work.
         */
        public static class AuthorBean implements Serializable {
            private String authorName;

            public String getAuthorName() {
                return authorName;
            }
        }
    }

    /**
     * A sort option.
     */
    public static class SortDataBean {
        private int sortId;
        private String sortName;

        public int getSortId() {
            return sortId;
        }

        /**
         * The id can be reassigned, while the name is read-only.
         */
        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public String getSortName() {
            return sortName;
        }
    }

    /**
     * A style filter.
     */
    public static class StyleDataBean {
        private int styleId;
        private String styleName;

        public int getStyleId() {
            return styleId;
        }

        /**
         * Both fields are settable, so a style entry can be built in code as well as read.
         */
        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public String getStyleName() {
            return styleName;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }
    }

    /**
     * A room filter.
     */
    public static class RoomDataBean {
        private int roomId;
        private String roomName;

        public int getRoomId() {
            return roomId;
        }

        /**
         * Both fields are settable, so a room entry can be built in code as well as read.
         */
        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }
    }
}
