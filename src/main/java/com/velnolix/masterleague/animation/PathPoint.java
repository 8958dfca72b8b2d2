/*
 * Mutable record for one path entry: a type constant, the end point x, y, and up to two control
 * points, which stay zero when unused.
 */
package com.velnolix.masterleague.animation;

public class PathPoint {

    /**
     * PathEvaluator reads the end entry's type of each span to choose its formula.
     */
    public static final int TYPE_MOVE = 0;
    public static final int TYPE_LINE = 1;
    public static final int TYPE_QUAD = 2;
    public static final int TYPE_CUBIC = 3;

    public float x;
    public float y;
    public float c1x;
    public float c1y;
    public float c2x;
    public float c2y;
    public int type;

    public PathPoint(int type, float x, float y) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    /**
     * The four-argument constructor always makes a quadratic entry and the six-argument one a
     * cubic entry; neither takes a type.
     */
    public PathPoint(float c1x, float c1y, float x, float y) {
        this.x = x;
        this.y = y;
        this.c1x = c1x;
        this.c1y = c1y;
        this.type = TYPE_QUAD;
    }

    public PathPoint(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        this.x = x;
        this.y = y;
        this.c1x = c1x;
        this.c1y = c1y;
        this.c2x = c2x;
        this.c2y = c2y;
        this.type = TYPE_CUBIC;
    }

    /**
     * ofMove and ofLine share the typed constructor and leave all control points at zero.
     */
    public static PathPoint ofMove(float x, float y) {
        return new PathPoint(TYPE_MOVE, x, y);
    }

    public static PathPoint ofLine(float x, float y) {
        return new PathPoint(TYPE_LINE, x, y);
    }

    public static PathPoint ofQuad(float c1x, float c1y, float x, float y) {
        return new PathPoint(c1x, c1y, x, y);
    }

    public static PathPoint ofCubic(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        return new PathPoint(c1x, c1y, c2x, c2y, x, y);
    }
}
