// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.api.RefreshInternal, what
// headers and footers share (only the view is used here).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();
}
