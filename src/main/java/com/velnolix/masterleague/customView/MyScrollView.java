/*
 * Fades a title bar in as the content scrolls. bindScrollFade stores the header, threshold, split
 * colour and views, and every later scroll change recomputes one alpha from the new Y offset.
 * Until bindScrollFade has run, scrolling changes nothing, because fadeColors is still null.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.velnolix.masterleague.util.ColorUtils;

/**
 * A ScrollView whose title bar fades in with the scroll: the header's background (colorRes) and the
 * fade views' alpha go from 0 at the top to 1 at the threshold, as MyRecyclerView.bindScrollFade.
 */
public class MyScrollView extends ScrollView {
    private View fadeHeader;
    private int fadeThreshold;
    private int[] fadeColors;
    private View[] fadeViews;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * headerView may be null. The current scroll position is applied at once.
     */
    public void bindScrollFade(View headerView, int threshHold, int colorRes, View... fadeViews) {
        this.fadeHeader = headerView;
        this.fadeThreshold = threshHold;
        // The split array is used as [a, r, g, b]. Only indices 1 to 3 are read, and the alpha is
        // replaced by the scroll-derived value.
        this.fadeColors = ColorUtils.splitArgb(ContextCompat.getColor(getContext(), colorRes));
        this.fadeViews = fadeViews;
        applyFade(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (fadeColors != null) {
            applyFade(t);
        }
    }

    private void applyFade(int scrollY) {
        // With a threshold of 200, scrollY 50 gives alpha 0.25 and a header alpha byte of 63; 200
        // or more gives 1. A threshold of 0 makes any positive scroll jump to 1, since the float
        // division gives infinity.
        float alpha = scrollY <= 0 ? 0 : Math.min(1F, (float) scrollY / fadeThreshold);
        if (fadeHeader != null) {
            fadeHeader.setBackgroundColor(Color.argb((int) (alpha * 255), fadeColors[1], fadeColors[2], fadeColors[3]));
        }
        // With no fade views passed, varargs gives an empty array and the loop does nothing.
        for (View v : fadeViews) {
            v.setAlpha(alpha);
        }
    }
}
