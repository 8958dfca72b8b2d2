/*
 * Collects path segments in call order as PathPoint entries, each holding its end point and, for
 * curves, its control points; buildPathAnimator uses them as keyframes.
 */
package com.velnolix.masterleague.animation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PathBuilder {

    private List<PathPoint> segments = new ArrayList<>();

    public void moveTo(float x, float y) {
        segments.add(PathPoint.ofMove(x, y));
    }

    public void lineTo(float x, float y) {
        segments.add(PathPoint.ofLine(x, y));
    }

    public void quadTo(float c1x, float c1y, float x, float y) {
        segments.add(PathPoint.ofQuad(c1x, c1y, x, y));
    }

    public void cubicTo(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        segments.add(PathPoint.ofCubic(c1x, c1y, c2x, c2y, x, y));
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public Collection<PathPoint> getPoints() {
        return segments;
    }
}
