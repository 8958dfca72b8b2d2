/*
 * Requests a ranking for a month from the repository and passes the bean or the error message to
 * the view. The two public methods send identical requests except for the final type argument.
 */
package com.velnolix.masterleague.presenter;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.RankingBean;
import com.velnolix.masterleague.model.RankingRepository;
import com.velnolix.masterleague.view.contract.RankingView;

public class RankingPresenter extends BasePresenter<RankingView, RankingRepository> {

    public void loadFightingRanking(String month) {
        // A null month is sent as an empty string. The trailing "1" is the only difference from
        // loadLevelRanking, which sends "2". Both report to the same view methods.
        model.getRanking(null == month ? "" : month, "1", "50", "1", new RankingRepository.RankingCallback() {
            @Override
            public void onSuccess(RankingBean bean) {
                getView().showRanking(bean);
            }

            @Override
            public void onFailure(String error) {
                getView().showRankingError(error);
            }
        });
    }

    /**
     * Same request and view callbacks as loadFightingRanking, with "2" as the last argument.
     */
    public void loadLevelRanking(String month) {
        model.getRanking(null == month ? "" : month, "1", "50", "2", new RankingRepository.RankingCallback() {
            @Override
            public void onSuccess(RankingBean bean) {
                getView().showRanking(bean);
            }

            @Override
            public void onFailure(String error) {
                getView().showRankingError(error);
            }
        });
    }
}
