package com.velnolix.masterleague.view.activity.my;

import com.velnolix.masterleague.base.BaseView;

/**
 * Outcome of sending feedback: sent, or failed.
 */
public interface RefreshView extends BaseView {
    void onFeedbackSent();

    void onFeedbackFailed();
}
