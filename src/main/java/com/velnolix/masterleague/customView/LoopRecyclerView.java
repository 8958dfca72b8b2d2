/*
 * Scrolls a RecyclerView continuously with a task that moves it 2px on each axis every 16ms and
 * re-posts itself while scrolling is on. A touch down pauses the loop. A release, cancel or
 * outside touch restarts it, once startAutoScroll has been called.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * 可以定时无缝滚动的RecyclerView
 */

public class LoopRecyclerView extends RecyclerView {

    private static final long SCROLL_DELAY_MS = 16;
    LoopScrollTask scrollTask;
    private boolean scrolling;
    private boolean autoScrollEnabled;

    public LoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, so every instance gets its scroll task here.
        scrollTask = new LoopScrollTask(this);
    }

    public void startAutoScroll() {
        // Removing pending callbacks first keeps a single chain of tasks, so repeated calls do not
        // stack up and speed up the scroll.
        if (scrolling) {
            stopAutoScroll();
        }
        autoScrollEnabled = true;
        scrolling = true;
        postDelayed(scrollTask, SCROLL_DELAY_MS);
    }


    /**
     * autoScrollEnabled stays true, so the next touch release resumes scrolling.
     */
    public void stopAutoScroll() {
        scrolling = false;
        removeCallbacks(scrollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrolling) {
                    stopAutoScroll();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //MotionEvent.ACTION_OUTSIDE：触摸点超出边界
            case MotionEvent.ACTION_OUTSIDE:
                if (autoScrollEnabled) {
                    startAutoScroll();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    static class LoopScrollTask implements Runnable {
        /**
         * Holds the view weakly so a queued task does not keep a discarded view alive; a cleared
         * reference ends the loop.
         */
        private final WeakReference<LoopRecyclerView> viewRef;
        public LoopScrollTask(LoopRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            LoopRecyclerView view = viewRef.get();
            if (view == null) return;
            // Both flags are checked on every run, so clearing scrolling stops the chain even for
            // a run that has already left the queue.
            if (view.scrolling && view.autoScrollEnabled) {
                view.scrollBy(2, 2);//x和y方向滑动距离
                view.postDelayed(view.scrollTask, SCROLL_DELAY_MS);
            }
        }
    }

}
