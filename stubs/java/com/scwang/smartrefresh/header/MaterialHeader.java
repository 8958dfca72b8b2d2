// Stand-in for SmartRefreshHeader 1.0.x: com.scwang.smartrefresh.header.MaterialHeader.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * This shows only a line of text, where the library draws a Material progress spinner.
 */
public class MaterialHeader extends InternalAbstract implements RefreshHeader {
    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, "刷新");
    }
}
