/*
 * Caches child-view lookups per parent in a SparseArray stored as the parent's tag, so each id is
 * searched once.
 */
package com.velnolix.masterleague.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 减少findViewById的调用
 */

public class ViewUtils {
    public static <T extends View> T findView(View view, int id) {
        // The parent's tag must be unused or hold this cache; any other tag object makes this cast
        // fail.
        SparseArray<View> childViews = (SparseArray<View>) view.getTag();
        if (childViews == null) {
            childViews = new SparseArray<>();
            view.setTag(childViews);
        }
        View childAt = childViews.get(id);
        if (childAt == null) {
            childAt = view.findViewById(id);
            childViews.put(id, childAt);
        }
        return (T) childAt;
    }
}
