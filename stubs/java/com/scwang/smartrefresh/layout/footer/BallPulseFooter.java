// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.footer.BallPulseFooter.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * This shows only a line of text, where the library animates a row of pulsing balls.
 */
public class BallPulseFooter extends InternalAbstract implements RefreshFooter {
    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs, "加载更多");
    }
}
