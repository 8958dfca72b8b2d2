/*
 * Holds one operate course as parsed from a reply: a paper id and an ordered list of steps, each
 * with its audio, its two images and the touch regions to hit. Nothing here has a setter or
 * constructor arguments, so the fields can only be filled by a reflective parser and are read-only
 * to the rest of the app.
 */
package com.velnolix.masterleague.bean;

import java.util.List;

/**
 * An operate course: its paper id and its steps.
 */
public class OperateBean {
    private String paperId;
    /**
     * Stays null if the parsed data has no image field, because no default list is set.
     */
    private List<ImageBean> image;

    public String getPaperId() {
        return paperId;
    }

    public List<ImageBean> getImage() {
        return image;
    }

    /**
     * One step: its images, audio and touch regions.
     */
    public static class ImageBean {
        private int isFirst;
        private int courseType;
        private String audioUrl;
        private String originalImage;
        private String operationImage;
        private int coordinateType;
        /**
         * Null when the step carries no regions, for the same reason as the step list.
         */
        private List<OptionBean> option;

        public int getIsFirst() {
            return isFirst;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getOriginalImage() {
            return originalImage;
        }

        public String getOperationImage() {
            return operationImage;
        }

        public int getCoordinateType() {
            return coordinateType;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        /**
         * A touch region in 1334x750 design pixels.
         */
        public static class OptionBean {
            /**
             * Coordinates are kept as strings, so a caller must parse them to numbers before
             * scaling them to the view.
             */
            private String x;
            private String y;
            private String w;
            private String h;

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }

            public String getW() {
                return w;
            }

            public String getH() {
                return h;
            }
        }
    }
}
