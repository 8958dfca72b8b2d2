/*
 * Extends the fighting fragment's binding with the three header level views. The constructor lets
 * the parent bind the shared views first. unbind clears this class's fields, then hands off to the
 * parent, which clears the rest and removes the click listeners.
 */
package com.velnolix.masterleague.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnolix.masterleague.R;

public class RankingLevelFragment_ViewBinding extends RankingFightingFragment_ViewBinding {
    /**
     * A separately typed reference, because the parent's target is private; unbind nulls it, so a
     * second call throws.
     */
    private RankingLevelFragment target;

    @UiThread
    public RankingLevelFragment_ViewBinding(RankingLevelFragment target, View source) {
        super(target, source);
        this.target = target;

        target.tvLevelNo1 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_level_no1, "field 'tvLevelNo1'", TextView.class);
        target.tvLevelNo2 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_level_no2, "field 'tvLevelNo2'", TextView.class);
        target.tvLevelNo3 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_level_no3, "field 'tvLevelNo3'", TextView.class);
    }

    @Override
    public void unbind() {
        RankingLevelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLevelNo1 = null;
        target.tvLevelNo2 = null;
        target.tvLevelNo3 = null;

        super.unbind();
    }
}
