/*
 * Holds the region tree as Province, City and District objects, together with three picker
 * columns. Each column is nested one level deeper than the one before. options1Items is a flat
 * list of provinces, options2Items is a list of name lists, and options3Items is a list of lists
 * of name lists. An entry is therefore reached with one index in column one, two in column two and
 * three in column three. The class only stores what its setters are given and derives nothing
 * itself.
 */
package com.velnolix.masterleague.bean;

import java.util.List;

/**
 * The province/city/district tree and the three picker columns built from it.
 */
public class AreaBean {
    /**
     * Province objects rather than strings; the picker shows each one through its toString, which
     * returns the name.
     */
    private List<Province> options1Items;
    private List<List<String>> options2Items;
    private List<List<List<String>>> options3Items;

    public List<Province> getOptions1Items() {
        return options1Items;
    }

    public void setOptions1Items(List<Province> options1Items) {
        this.options1Items = options1Items;
    }

    public List<List<String>> getOptions2Items() {
        return options2Items;
    }

    public void setOptions2Items(List<List<String>> options2Items) {
        this.options2Items = options2Items;
    }

    public List<List<List<String>>> getOptions3Items() {
        return options3Items;
    }

    public void setOptions3Items(List<List<List<String>>> options3Items) {
        this.options3Items = options3Items;
    }

    /**
     * A province.
     */
    public static class Province {
        private String id;
        private String name;
        private List<City> citys;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<City> getCitys() {
            return citys;
        }

        public void setCitys(List<City> citys) {
            this.citys = citys;
        }

        /**
         * The area picker shows the first column's items by their text.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * A city.
     */
    public static class City {
        private String id;
        private String name;
        private List<District> districts;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<District> getDistricts() {
            return districts;
        }

        public void setDistricts(List<District> districts) {
            this.districts = districts;
        }
    }

    /**
     * A district.
     */
    public static class District {
        /**
         * District has no child list, so districts are the leaves of the tree.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
