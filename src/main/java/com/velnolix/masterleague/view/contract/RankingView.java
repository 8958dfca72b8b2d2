/*
 * Receives the loaded ranking as a RankingBean, or an error message when loading fails.
 */
package com.velnolix.masterleague.view.contract;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.RankingBean;

public interface RankingView extends BaseView {
    void showRanking(RankingBean ranking);

    void showRankingError(String msg);
}
