/*
 * Plays an intro animation and sound, then sets up a two-tab ranking screen whose tabs switch
 * fragments in a shared container and log an analytics event. The tabs are built only after the
 * intro delay and fade finish, so until then currentTab stays 0 and the rules button shows the
 * first tab's rules. As the app bar collapses, the second title fades in step with the scroll
 * offset.
 */
package com.velnolix.masterleague.activity.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.device.StatusBarUtil;
import com.velnolix.masterleague.dialog.DescriptionDialog;
import com.velnolix.masterleague.entity.TabEntity;
import com.velnolix.masterleague.fragment.FragmentSwitcher;
import com.velnolix.masterleague.fragment.RankingFightingFragment;
import com.velnolix.masterleague.fragment.RankingLevelFragment;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.SoundPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class RankingActivity extends BaseActivity {

    @BindView(R.id.cdl_ranking) CoordinatorLayout cdl;
    @BindView(R.id.tv_title_top) TextView tvTitleTop;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.ll_ranking_rules) LinearLayout llRules;
    @BindView(R.id.ll_ranking) LinearLayout llMain;
    @BindView(R.id.iv_ranking_start) GifImageView ivStart;
    @BindView(R.id.fl_ranking_start) FrameLayout flStart;
    @BindView(R.id.rl_title) RelativeLayout rlTitle;
    @BindView(R.id.tab_ranking) CommonTabLayout tabRanking;
    @BindView(R.id.fl_ranking_fragment) FrameLayout flRankingFragment;
    @BindView(R.id.abl_ranking) AppBarLayout abl;

    /**
     * Analytics event ids indexed by tab position; their order must match the titles and fragment
     * classes in setupTabs.
     */
    private String[] tabEventIds = {"ranking_fighting", "ranking_level"};
    private String[] tabTitles;//tab文字
    private Fragment currentFragment;
    private FragmentSwitcher fragmentSwitcher;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Tab position last selected; it stays 0 until the user picks another tab, and onViewClicked
     * reads it to choose the rules text.
     */
    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    protected boolean hasStatusView() {
        return true;
    }

    @Override
    protected void initView() {
        ((LinearLayout.LayoutParams) rlTitle.getLayoutParams()).topMargin = StatusBarUtil.getStatusBarHeight();
        // After 1100 ms the main layout's alpha goes 1, 0, 1 over 200 ms; the overlay holding the
        // intro image is hidden when that fade starts, and the tabs are built when it ends.
        ivStart.setImageResource(R.drawable.ranking_start);
        SoundPlayer.getInstance().play(6);
        ivStart.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llMain, "alpha", 1, 0, 1);
                objectAnimator.setStartDelay(1);
                objectAnimator.setDuration(200).start();
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        flStart.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        //初始化tab
                        setupTabs();
                    }
                });
            }
        }, 1100);
    }

    private void setupTabs() {
        // setupTabs runs well after initView, once the fade ends, so the activity may already be
        // closed; in that case building the fragments is skipped.
        if (isDestroyed()) return;
        MobclickAgent.onEvent(this, tabEventIds[0]);
        tabTitles = new String[]{getString(R.string.ranking_fighting), getString(R.string.ranking_level)};
        List<Class<?>> classes = new ArrayList<>();
        classes.add(RankingFightingFragment.class);
        classes.add(RankingLevelFragment.class);
        fragmentSwitcher = new FragmentSwitcher(this, R.id.fl_ranking_fragment, classes);
        // currentFragment is null on this first call; the returned fragment is stored and passed
        // back on every later switch.
        currentFragment = fragmentSwitcher.switchTo(0, currentFragment);
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        // Entities are appended, so tab data is built once per setupTabs call; entity i maps to
        // classes and tabEventIds at the same index i.
        tabRanking.setTabData(tabEntities);
        tabRanking.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // position indexes both the fragment list and tabEventIds, so with two tabs it
                // must be 0 or 1.
                currentTab = position;
                currentFragment = fragmentSwitcher.switchTo(position, currentFragment);
                MobclickAgent.onEvent(RankingActivity.this, tabEventIds[position]);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Alpha grows with the collapse distance relative to 48 dp: if that converts to
                // 144 px, an offset of -72 gives 0.5 and -144 gives 1.
                float alpha = (float) Math.abs(offset) / (DensityUtils.dpToPx(48.0F));
                tvTitle.setAlpha(alpha);
            }
        });
    }

    @OnClick(R.id.ll_ranking_rules)
    public void onViewClicked() {
        // Any tab other than 0 shows the level rules.
        if (currentTab == 0) {
            new DescriptionDialog(this, getString(R.string.ranking_rules_fighting), Arrays.asList(getResources().getStringArray(R.array.ranking_fighting_description))).show();
        } else {
            new DescriptionDialog(this, getString(R.string.ranking_rules_level), Arrays.asList(getResources().getStringArray(R.array.ranking_level_description))).show();
        }
    }
}
