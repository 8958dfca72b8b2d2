/*
 * Tracks how far the list has scrolled past its first item and hands that offset to a single
 * listener. bindScrollFade installs a listener that fades a header background and extra views in
 * step with the offset, up to a threshold. When scrolling stops inside the threshold, the list
 * snaps to the nearer end: back to the top, or forward to exactly the threshold. scrollOffset and
 * scrollThreshold are shared by onScrolled, onScrollStateChanged and the fade listener.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.velnolix.masterleague.util.ColorUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyRecyclerView extends SwipeMenuRecyclerView {
  /**
   * Last offset computed in onScrolled; the snap logic reads it when scrolling stops.
   */
  protected int scrollOffset;
  /**
   * Zero turns snapping off; bindScrollFade sets it.
   */
  protected int scrollThreshold;
  protected OnScrollOffsetListener scrollListener;

  public MyRecyclerView(Context context) {
    super(context);
  }

  public MyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);
    RecyclerView.LayoutManager layoutManager = getLayoutManager();
    int position;
    if (layoutManager instanceof LinearLayoutManager) {
      position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    } else {
      position = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }

    if (scrollListener != null) {
      // While item 0 is visible, the offset is how far its top edge sits above the list's top.
      // Once it has scrolled away, threshold plus 10 is reported, so listeners see a value past
      // the threshold.
      if (position == 0) {
        scrollOffset = Math.abs(layoutManager.findViewByPosition(position).getTop());
        scrollListener.onScrollOffsetChanged(dx, scrollOffset);
      } else {
        scrollOffset = scrollThreshold + 10;
        scrollListener.onScrollOffsetChanged(dx, scrollOffset);
      }
    }
  }

  @Override public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    switch (state) {
      case RecyclerView.SCROLL_STATE_IDLE:
        if (scrollThreshold != 0) {
          // Example with threshold 200: offset 80 scrolls back 80 to the top, offset 150 scrolls
          // forward 50 to reach 200, and offsets of 200 or more stay put.
          if (scrollOffset <= scrollThreshold / 2) {
            scrollSmoothlyBy(0, -scrollOffset);
          } else if (scrollOffset > scrollThreshold / 2 && scrollOffset < scrollThreshold) {
            scrollSmoothlyBy(0, scrollThreshold - scrollOffset);
          }
        }
        break;
    }
  }

  private void scrollSmoothlyBy(final int dx, final int dy) {
    // Posted, so the scroll starts on a later turn of the message loop and not inside the
    // state-change callback.
    post(new Runnable() {
      @Override public void run() {
        smoothScrollBy(dx, dy);
      }
    });
  }

  /**
   * Replaces any earlier listener; only one is kept.
   */
  public void setScrollListener(OnScrollOffsetListener listener) {
    this.scrollListener = listener;
  }

  public void bindScrollFade(final View headerView, int threshHold, int colorRes,
      View... fadeViews) {
    // Entries 1 to 3 of the split color are passed as red, green and blue; the alpha comes from
    // the scroll offset instead.
    final int[] colors = ColorUtils.splitArgb(ContextCompat.getColor(getContext(), colorRes));
    scrollThreshold = threshHold;
    setScrollListener(new OnScrollOffsetListener() {
      @Override public void onScrollOffsetChanged(int dx, int scrollOffset) {
        // Offset 0 makes the header transparent and hides the fade views. This check comes first,
        // so a threshold of 0 never reaches the division below.
        if (scrollOffset == 0) {
          if (headerView != null) {
            headerView.setBackgroundColor(Color.argb(0x00, colors[1], colors[2], colors[3]));
          }

          for (View v : fadeViews) {
            v.setAlpha(0);
          }
        } else if (scrollOffset <= threshHold) {
          // Example with threshold 200: offset 50 gives 0.25, so the header alpha is 63 and the
          // fade views are at a quarter opacity.
          float alpha = (float) scrollOffset / threshHold;
          if (headerView != null) {
            headerView.setBackgroundColor(
                Color.argb((int) (alpha * 255), colors[1], colors[2], colors[3]));
          }

          for (View v : fadeViews) {
            v.setAlpha(alpha);
          }
        } else {
          // Past the threshold, the header and fade views become fully opaque.
          smoothScrollBy(0, 0);
          if (headerView != null) {
            headerView.setBackgroundColor(Color.argb(0xff, colors[1], colors[2], colors[3]));
          }

          for (View v : fadeViews) {
            v.setAlpha(1);
          }
        }
      }
    });
  }


  public interface OnScrollOffsetListener {
    void onScrollOffsetChanged(int dx, int scrollOffset);
  }
}
