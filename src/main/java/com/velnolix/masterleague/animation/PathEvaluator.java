/*
 * Gives the animator the point between two neighbouring path entries at fraction t. The end
 * entry's type picks the shape: a cubic or quadratic Bezier, a straight line, or an instant jump
 * for a move.
 */
package com.velnolix.masterleague.animation;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator {

    /**
     * TypeEvaluator：用于为自定义类型设置估值程序的接口。此接口的实现类用于计算自定义类型的动画值
     * <li/>
     * fraction:动画的当前比例，这是由插等所经过的持续时间计算得来
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PathPoint) startValue, (PathPoint) endValue);
    }

    /**
     * s supplies only the start position; e supplies the type, the control points and the end. A
     * line from (0, 0) to (100, 50) at t = 0.25 gives (25, 12.5). The result is always a move-type
     * point.
     */
    public PathPoint interpolate(float t, PathPoint s, PathPoint e) {

        float oneMinusT = 1 - t;
        float x, y;
        if (e.type == PathPoint.TYPE_CUBIC) {
            x = oneMinusT * oneMinusT * oneMinusT * s.x + 3 * t * oneMinusT * oneMinusT * e.c1x + 3 * t * t * oneMinusT * e.c2x + t * t * t * e.x;
            y = oneMinusT * oneMinusT * oneMinusT * s.y + 3 * t * oneMinusT * oneMinusT * e.c1y + 3 * t * t * oneMinusT * e.c2y + t * t * t * e.y;
        } else if (e.type == PathPoint.TYPE_QUAD) {
            x = oneMinusT * oneMinusT * s.x + 2 * t * oneMinusT * e.c1x + t * t * e.x;
            y = oneMinusT * oneMinusT * s.y + 2 * t * oneMinusT * e.c1y + t * t * e.y;
        } else if (e.type == PathPoint.TYPE_LINE) {
            x = s.x + t * (e.x - s.x);
            y = s.y + t * (e.y - s.y);
        } else {
            // A move entry has no span to travel, so its end point is returned for every t.
            x = e.x;
            y = e.y;
        }
        return PathPoint.ofMove(x, y);
    }
}
