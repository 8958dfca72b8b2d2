/*
 * Shows the user's experience and level screen. initView fills the static earning table and texts,
 * sets up two tabs that swap the earning panel and the introduction panel, hooks the title fade to
 * the scroll view, and asks the presenter for level info behind a loading indicator. The presenter
 * answers through showLevelInfo or showLevelError, and both hide the loader and end any running
 * pull-to-refresh. A pull-to-refresh repeats the same load. A successful load also sends the level
 * out through UpdateReceiver under "action_level".
 */
package com.velnolix.masterleague.activity.my;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.LevelInfoBean;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.customView.LvProgressView;
import com.velnolix.masterleague.customView.MyScrollView;
import com.velnolix.masterleague.customView.TableView;
import com.velnolix.masterleague.entity.TabEntity;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.profile2.LevelPresenter;
import com.velnolix.masterleague.profile2.PersonalInfoPresenter;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.view.activity.my.LevelView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class MyLevelActivity extends BaseActivity<LevelPresenter, LevelView> implements LevelView {

    @BindView(R.id.ll_my_level_introduced)
    LinearLayout llIntroduced;
    @BindView(R.id.rfl_my_level)
    SmartRefreshLayout rflMyLevel;
    /**
     * Filled by initTabsAndRefresh. Entries are appended, so running that method a second time
     * would add two more tabs.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    @BindView(R.id.tab_my_level)
    CommonTabLayout tabMyLevel;
    /**
     * The order fixes tab positions: index 0 is the earning tab and index 1 the introduction tab,
     * matching the cases in onTabSelect.
     */
    private String[] tabTitles;
    @BindView(R.id.sv_my_level)
    MyScrollView svMyLevel;
    @BindView(R.id.rl_my_lv_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_my_level_experience_value)
    TextView tvExperienceValue;
    @BindView(R.id.tv_my_level_lv)
    TextView tvLv;
    @BindView(R.id.pv_my_level)
    LvProgressView pvLevel;
    @BindView(R.id.ll_my_level_getway)
    LinearLayout llGetway;
    @BindView(R.id.tv_getway)
    TableView tvGetway;
    @BindView(R.id.tv_my_level_get_way_item1_2)
    TextView tvItem1_2;
    @BindView(R.id.tv_my_level_get_way_item2_2)
    TextView tvItem2_2;
    @BindView(R.id.tv_my_level_get_way_item3_2)
    TextView tvItem3_2;
    @BindView(R.id.tv_my_level_get_way_item5_2)
    TextView tvItem5_2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_my_level_lv)
    ImageView ivLv;

    @Override
    protected void initView() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.color_red));
        initGetwayTable();
        initTabsAndRefresh();
        // Passes a 48dp threshold, converted to pixels for this screen, along with the red color
        // and the title view.
        svMyLevel.bindScrollFade(null, DensityUtils.dpToPx(48.0F), R.color.color_red, tvTitle);
        presenter.loadLevelInfo();
        showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_level;
    }

    /**
     * 初始化TabLayout和SmartRefreshLayout
     */
    private void initTabsAndRefresh() {
        tabTitles = new String[]{getString(R.string.my_level_get_way), getString(R.string.my_level_introduced)};
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        tabMyLevel.setTabData(tabEntities);
        tabMyLevel.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only two tabs exist, so only positions 0 and 1 arrive. Each case shows one panel
                // and hides the other, so exactly one is visible after any selection.
                switch (position) {
                    case 0:
                        llGetway.setVisibility(View.VISIBLE);
                        llIntroduced.setVisibility(View.GONE);
                        break;
                    case 1:
                        llGetway.setVisibility(View.GONE);
                        llIntroduced.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        MaterialHeader header = new MaterialHeader(this);
        // The red header background matches the status bar color set in initView.
        header.setBackgroundResource(R.color.color_red);
        rflMyLevel.setRefreshHeader(header);

        rflMyLevel.setRefreshFooter(new FalsifyFooter(this));
        // onRefresh reloads level info through the presenter. onLoadmore only finishes the pull and
        // loads nothing.
        rflMyLevel.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                rflMyLevel.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadLevelInfo();
            }
        });
    }

    /**
     * Builds the two-column table from two parallel resource arrays, then sets the four HTML item
     * texts. Row i pairs getways[i] with rewards[i], so the rewards array must be at least as long
     * as the amounts array or the loop throws ArrayIndexOutOfBoundsException. clearTable runs
     * first so a repeated call does not stack rows. refreshTable runs after all rows have been
     * added.
     */
    void initGetwayTable() {
        tvGetway.clearTable().setHeader(new String[]{getString(R.string.my_level_get_way_item7_1), getString(R.string.my_level_get_way_item7_2)});
        String[] getways = getResources().getStringArray(R.array.getway_amounts);
        int[] rewards = getResources().getIntArray(R.array.getway_mylevel_rewards);
        for (int i = 0, length = getways.length; i < length; i++) {
            tvGetway.addRow(getways[i], String.valueOf(rewards[i]));
        }
        tvGetway.refreshTable();
        // Each font tag colors only the point value, and each br tag starts the second rule on a
        // new line.
        tvItem1_2.setText(Html.fromHtml("注册成功即送<font color='#d6001d'>10</font>点经验值；<br>每天首次登陆送<font color='#d6001d'>1</font>点经验值；"));
        tvItem2_2.setText(Html.fromHtml("完整填写个人资料送<font color='#d6001d'>10</font>点经验值；"));
        tvItem3_2.setText(Html.fromHtml("小单元闯关成功送<font color='#d6001d'>2</font>点经验值；<br>每通过一次晋级考试送<font color='#d6001d'>10</font>点经验值；"));
        tvItem5_2.setText(Html.fromHtml("每天首次成功分享大师集的作品到社交平台可以获得<font color='#d6001d'>1</font>点经验值；"));
    }

    /**
     * Success callback. It ends the loader and the refresh first, then fills the experience text,
     * level text, progress bar and grade icon from the bean.
     */
    @Override
    public void showLevelInfo(LevelInfoBean levelInfoBean) {
        hideLoading();
        rflMyLevel.finishRefresh();
        tvExperienceValue.setText(String.format(getString(R.string.my_level_experience_value), levelInfoBean.getExperience()));
        tvLv.setText(levelInfoBean.getLevel());
        // The bar runs from getStart to getEnd, labeled with the current level and the one after
        // it. For example, level "3" gives "Lv3" and "Lv4". getLevel must parse as an integer, or
        // parseInt throws NumberFormatException.
        pvLevel.setLabels(levelInfoBean.getStart(), levelInfoBean.getEnd(), "Lv" + levelInfoBean.getLevel(), "Lv" + (Integer.parseInt(levelInfoBean.getLevel()) + 1));
        // The progress is handed to the view as text, converted from the numeric experience.
        pvLevel.setProgressFromText(String.valueOf(levelInfoBean.getExperience()));
        PersonalInfoPresenter.setGradeIcon(ivLv, levelInfoBean.getGrade());
        UpdateReceiver.sendUpdate("action_level", levelInfoBean.getLevel());
    }

    @Override
    public void showLevelError(String msg) {
        hideLoading();
        ToastUtil.showMessage(msg);
        rflMyLevel.finishRefresh();
    }
}
