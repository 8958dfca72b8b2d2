// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.api.RefreshLayout, the type
// the listeners are handed (the app calls nothing on it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
