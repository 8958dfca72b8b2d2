// Stand-in for SmartRefreshHeader 1.0.x: com.scwang.smartrefresh.header.WaveSwipeHeader.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class WaveSwipeHeader extends InternalAbstract implements RefreshHeader {
    public WaveSwipeHeader(Context context) {
        this(context, null);
    }

    public WaveSwipeHeader(Context context, AttributeSet attrs) {
        super(context, attrs, "刷新");
    }
}
