// Stand-in for SmartRefreshLayout: the common base of the header and footer stand-ins, a line of
// text that shows in the space the layout opens while it is pulled, refreshing or loading.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class InternalAbstract extends TextView {

    protected InternalAbstract(Context context, AttributeSet attrs, String text) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF999999);
        setTextSize(13);
        setText(text);
    }

    public View getView() {
        return this;
    }
}
