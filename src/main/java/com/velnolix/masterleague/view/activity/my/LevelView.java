/*
 * Receives the loaded level information as a LevelInfoBean, or an error message.
 */
package com.velnolix.masterleague.view.activity.my;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.LevelInfoBean;

public interface LevelView extends BaseView {
    void showLevelInfo(LevelInfoBean levelInfo);

    void showLevelError(String msg);
}
