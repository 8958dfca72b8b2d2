/*
 * Holds the overpass map's course list, filled by parsing because no setter exists.
 */
package com.velnolix.masterleague.bean;

import java.util.List;

/**
 * The overpass map: the list of courses.
 */
public class OverPassBean {
    private List<MaxCourseBean> examination;

    public List<MaxCourseBean> getExamination() {
        return examination;
    }
}
