/*
 * Static helpers that build and start view animations. scaleOutImage and showWithScale write scale
 * or alpha by hand from a float ValueAnimator. animatePath turns dp coordinates into a
 * PathBuilder, and buildPathAnimator moves the view's translation along those points through
 * PathEvaluator. rotateForever returns an unstarted endless spin, and animateProperty animates any
 * float property named by its caller.
 */
package com.velnolix.masterleague.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.velnolix.masterleague.util.DensityUtils;

public class AnimationHelper {

    /**
     * When shrinkView is given, it shrinks over 500 ms, then fadeView fades over 1000 ms, 1500 ms
     * in total. When shrinkView is null, only fadeView fades.
     */
    public static void scaleOutImage(ImageView fadeView, ImageView shrinkView) {
        // The value runs from 1 down to 0 and is written straight to scale or alpha, so the view
        // ends fully shrunk or fully transparent.
        final ValueAnimator animator = ValueAnimator.ofFloat(1F, 0F);
        long duration = (shrinkView == null) ? 1000 : 500;
        animator.setDuration(duration).start();
        animator.setStartDelay(10);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                if (shrinkView == null) {
                    fadeView.setAlpha(scale);
                } else {
                    shrinkView.setScaleX(scale);
                    shrinkView.setScaleY(scale);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (shrinkView != null) {
                    // The second phase runs as a recursive call with shrinkView null, so it cannot
                    // chain again.
                    scaleOutImage(fadeView, null);
                }
            }
        });
    }

    public static void showWithScale(final View view) {
        // After a 1000 ms delay the scale grows from 0 to 1 over 500 ms; the view is made visible
        // only when the run starts.
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(500).setStartDelay(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Each entry of points is an {x, y} pair in dp with at least two values. With no points
     * nothing runs and listener is never called; otherwise listener is called directly at the end,
     * so it must not be null.
     */
    public static void animatePath(final View view, final AnimatorListenerAdapter listener, int[]... points) {
        int length = points.length;
        if (length > 0) {
            PathBuilder builder = new PathBuilder();
            int[] xy = points[0];
            // The first point is a move, so the view jumps there; each later point adds a straight
            // line from the one before.
            builder.moveTo(DensityUtils.dpToPx(xy[0]), DensityUtils.dpToPx(xy[1]));
            for (int i = 1; i < length; i++) {
                xy = points[i];
                builder.lineTo(DensityUtils.dpToPx(xy[0]), DensityUtils.dpToPx(xy[1]));
            }
            // With three points the 1000 ms splits into two 500 ms legs, since the animator spaces
            // its keyframes evenly. The view is set to GONE before the caller's listener hears of
            // the end.
            AnimationHelper.buildPathAnimator(view, builder, 1000, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }

            }).start();
        }
    }

    public static ValueAnimator buildPathAnimator(final View view, PathBuilder path, int duration,
                                                  AnimatorListenerAdapter listener) {
        // toArray copies the current points, so later builder calls do not reach this animator;
        // PathEvaluator fills each span between neighbouring keyframes.
        ValueAnimator anim = ValueAnimator.ofObject(new PathEvaluator(), path.getPoints().toArray());
        anim.setStartDelay(1);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                PathPoint newLoc = (PathPoint) animation.getAnimatedValue();
                // Coordinates go to translation, so they are offsets from the view's laid-out
                // position.
                view.setTranslationX(newLoc.x);
                view.setTranslationY(newLoc.y);
            }
        });
        if (listener != null) {
            anim.addListener(listener);
        }
        return anim;
    }

    /**
     * Returned unstarted, and it repeats without end. duration is the time for one full turn; for
     * example, 2000 gives one turn every 2 s.
     */
    public static ObjectAnimator rotateForever(View target, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", 0F, 360F);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);

        return animator;
    }

    public static void animateProperty(View target, float start, float end, int duration, String property, AnimatorListenerAdapter listener) {
        // property is resolved by name on target; for example, "alpha" drives setAlpha.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, start, end);
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }
}
