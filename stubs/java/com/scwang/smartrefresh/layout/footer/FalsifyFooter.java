// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.footer.FalsifyFooter.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class FalsifyFooter extends InternalAbstract implements RefreshFooter {
    public FalsifyFooter(Context context) {
        this(context, null);
    }

    public FalsifyFooter(Context context, AttributeSet attrs) {
        super(context, attrs, "");
    }
}
