/*
 * Adds a rubber-band drag to the scroll view. When the content is scrolled to its top or bottom,
 * further finger movement shifts the first child by a quarter of the drag, and lifting the finger
 * snaps it back with a short animation. originalRect serves both as the saved layout position and
 * as the flag that a drag is in progress. handleTouch fills it and moves the child; resetPosition
 * restores the child and empties the rect.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * @explain  带拖动效果的ScrollView
 */

public class HeadZoomScrollView extends MyScrollView {

    /**
     * The content moves one pixel for every four pixels the finger moves.
     */
    private static final int DRAG_DIVISOR = 4;

    // 拖动回弹效果的内容控件
    private View contentView;

    // 保存内容原始位置的Rect
    private Rect originalRect = new Rect();

    private float lastY;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content view comes only from inflated children. Without one, onTouchEvent passes
        // touches straight to the superclass.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hasMoved()) {
                    resetPosition();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float eventY = ev.getY();
                // The difference is cast to int before the division, so moves under 4px give 0 and
                // the result truncates toward zero. For example, a 10px downward move gives -10/4
                // = -2, which shifts the content down 2px.
                int offsetY = (int) (lastY - eventY) / DRAG_DIVISOR;
                lastY = eventY;
                // lastY is updated before this check, so distance moved while not at an edge is
                // never added to the drag.
                if (!isAtEdge()) {
                    break;
                }
                // The first move at an edge only records the resting position; shifting starts
                // with the next move.
                if (originalRect.isEmpty()) {
                    originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                } else {
                    contentView.layout(contentView.getLeft(), contentView.getTop() - offsetY, contentView.getRight(), contentView.getBottom() - offsetY);
                }
                break;
            default:
                break;
        }
    }

    public void resetPosition() {
        // Animates from the current top toward the saved top over 200ms while the layout call puts
        // the view back at once. Emptying the rect ends the drag, so hasMoved becomes false.
        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    public boolean hasMoved() {
        return !originalRect.isEmpty();
    }

    public boolean isAtEdge() {
        // The largest possible scroll offset; scrollY equal to 0 or to this value means the top or
        // bottom edge.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return (scrollY == 0 || scrollY == offset);
    }

}
