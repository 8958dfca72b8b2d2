// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout
// around one content view, with the header above it and the footer below it. Pulling down when the
// content is at its top refreshes; pulling up, or scrolling the content to its end, loads more. Both
// call the listener, and the spinner stays open until finishRefresh()/finishLoadmore().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private View content;
    private View headerView;
    private View footerView;
    private OnRefreshLoadmoreListener listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downX;
    private float downY;
    /** 1 while pulled down, -1 while pulled up, 0 otherwise. */
    private int pullMode;
    private final int touchSlop;
    /** Height of the header and the footer, and the pull needed to start. */
    private final int extent;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View s = scrollable();
            if (s != null && s.canScrollVertically(-1) && !s.canScrollVertically(1))
                autoLoadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        extent = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof RefreshHeader)
                headerView = v;
            else if (v instanceof RefreshFooter)
                footerView = v;
            else if (content == null)
                content = v;
        }
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        removeView(headerView);
        headerView = header.getView();
        addView(headerView);
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        removeView(footerView);
        footerView = footer.getView();
        addView(footerView);
        return this;
    }

    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Opens the header and calls onRefresh, as a pull past the header's height does. */
    public boolean autoRefresh() {
        if (refreshing || loading)
            return false;
        refreshing = true;
        // Opens the header without animation and calls onRefresh within this call;
        // SmartRefreshLayout animates the header open before the listener hears of it.
        moveSpinner(extent);
        if (listener != null)
            listener.onRefresh(this);
        return true;
    }

    /** Opens the footer and calls onLoadmore, as a pull up or a scroll to the end does. */
    public boolean autoLoadmore() {
        if (refreshing || loading || !enableLoadmore)
            return false;
        loading = true;
        moveSpinner(-extent);
        if (listener != null)
            listener.onLoadmore(this);
        return true;
    }

    public RefreshLayout finishRefresh() {
        refreshing = false;
        // Snaps the header and footer shut at once; the library's finishRefresh and finishLoadmore
        // close them with an animation, after a short delay.
        moveSpinner(0);
        return this;
    }

    public RefreshLayout finishLoadmore() {
        loading = false;
        moveSpinner(0);
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    private void moveSpinner(float y) {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setTranslationY(y);
    }

    /** The view that scrolls: the content itself, or the first scrolling view inside it. */
    private View scrollable() {
        List<View> queue = new ArrayList<>();
        if (content != null)
            queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.remove(0);
            if (v instanceof AbsListView || v instanceof ScrollView || v instanceof NestedScrollingChild || v instanceof WebView)
                return v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                    queue.add(((ViewGroup) v).getChildAt(i));
        }
        return content;
    }

    /** Decides on a move whether the touch becomes a pull down or up. */
    private boolean startPull(MotionEvent e) {
        float dy = e.getY() - downY;
        View s = scrollable();
        if (refreshing || loading || s == null || Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(e.getX() - downX))
            return false;
        if (dy > 0 && !s.canScrollVertically(-1))
            pullMode = 1;
        else if (dy < 0 && enableLoadmore && !s.canScrollVertically(1))
            pullMode = -1;
        downY = e.getY();
        return pullMode != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            pullMode = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startPull(e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            pullMode = 0;
            return true;
        }
        if (pullMode == 0 && !(action == MotionEvent.ACTION_MOVE && startPull(e)))
            return true;
        float offset = (e.getY() - downY) / 2;
        if (action == MotionEvent.ACTION_MOVE) {
            moveSpinner(pullMode > 0 ? Math.max(0, offset) : Math.min(0, offset));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean far = action == MotionEvent.ACTION_UP && Math.abs(offset) >= extent;
            int mode = pullMode;
            pullMode = 0;
            moveSpinner(0);
            if (far && mode > 0)
                autoRefresh();
            else if (far && mode < 0)
                autoLoadmore();
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.measure(w, MeasureSpec.makeMeasureSpec(v == content ? getMeasuredHeight() : extent, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v == headerView)
                v.layout(0, -extent, w, 0);
            else if (v == footerView)
                v.layout(0, h, w, h + extent);
            else
                v.layout(0, 0, w, h);
        }
    }
}
