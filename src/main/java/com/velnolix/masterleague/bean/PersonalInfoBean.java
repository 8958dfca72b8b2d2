/*
 * Carries the user's profile. It is Serializable, so it can travel whole in an Intent or Bundle.
 * Every scalar field has a setter, so an edit screen can change values locally before sending
 * them. Numbers such as age, diamonds, level and count are held as strings, so arithmetic on them
 * needs parsing first. The course list itself is read-only, and only each course's lock flag can
 * change.
 */
package com.velnolix.masterleague.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's profile.
 */
public class PersonalInfoBean implements Serializable {
    private String realName;
    private String age;
    private String constellation;
    private String city;
    private String store;
    private String headImgUrl;
    private String sex;
    /**
     * The diamond count is text, so parse it before adding to it or subtracting from it.
     */
    private String diamonds;
    private String level;
    private String count;
    private String grade;
    private String birthday;
    private String districtId;
    private String address;
    /**
     * The list has no setter and stays null when the parsed data lacks it. Its element class must
     * also be Serializable, or writing the profile out would throw NotSerializableException.
     */
    private List<CoursesBean> courses;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    /**
     * A course icon on the profile; isLock 1 is locked.
     */
    public static class CoursesBean implements Serializable {
        private String name;
        /**
         * Only the lock flag has a setter, so a caller can change an icon's lock state in place,
         * for example to a value other than 1, without fetching the profile again.
         */
        private int isLock;

        public String getName() {
            return name;
        }

        public int getIsLock() {
            return isLock;
        }

        public void setIsLock(int isLock) {
            this.isLock = isLock;
        }
    }
}
