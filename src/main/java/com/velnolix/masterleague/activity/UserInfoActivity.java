/*
 * Profile screen for one user, whose id comes from the "userId" intent extra. initView sets up the
 * three-column course grid and the title fade, asks the presenter to load the profile and shows a
 * loading state. The presenter answers through showUserInfo or showError, and each of them hides
 * the loading state. showUserInfo fills the text fields, avatar, gender and grade icons, then
 * hands the course list and both icon arrays to the presenter for the grid.
 */
package com.velnolix.masterleague.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.customView.MLImageView;
import com.velnolix.masterleague.customView.MyScrollView;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.presenter.PersonalInfoPresenter;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.view.activity.PersonalInfoView;
import com.umeng.analytics.MobclickAgent;

public class UserInfoActivity extends BaseActivity<PersonalInfoPresenter, PersonalInfoView> implements PersonalInfoView {
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dv_title)
    View dvTitle;
    @BindView(R.id.iv_userinfo_userface)
    MLImageView ivUserface;
    @BindView(R.id.tv_userinfo_username)
    TextView tvUsername;
    @BindView(R.id.iv_userinfo_gender)
    ImageView ivGender;
    @BindView(R.id.tv_userinfo_diamond_num)
    TextView tvDiamondNum;
    @BindView(R.id.iv_userinfo_level)
    ImageView ivLevel;
    @BindView(R.id.tv_userinfo_lv_num)
    TextView tvLvNum;
    @BindView(R.id.tv_userinfo_age)
    TextView tvAge;
    @BindView(R.id.tv_userinfo_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_userinfo_area)
    TextView tvArea;
    @BindView(R.id.tv_userinfo_stores)
    TextView tvStores;
    @BindView(R.id.rv_userinfo_classes)
    RecyclerView rvClasses;
    @BindView(R.id.sv_userinfo)
    MyScrollView sv;

    /**
     * Both icon arrays are indexed in parallel with the course order and hold 11 entries each. The
     * first entry is the same drawable in both, so it looks alike enabled or disabled.
     */
    private int[] classIconsNormal = new int[]{R.drawable.velnolix,R.drawable.service,
            R.drawable.customized,R.drawable.product,R.drawable.software,
            R.drawable.crm_c,R.drawable.dimension,R.drawable.cupboard,R.drawable.new_crm,R.drawable.timber,R.drawable.furniture};
    private int[] classIconsDisabled = new int[]{R.drawable.velnolix,R.drawable.service_dis,
            R.drawable.customized_dis,R.drawable.product_dis, R.drawable.software_dis,R.drawable.crm_dis,
            R.drawable.dimension_dis,R.drawable.cupboard_dis,R.drawable.new_crm_dis,R.drawable.timber_dis,R.drawable.furniture_dis};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(this, "user_homepage");
        // Three course cells per row.
        rvClasses.setLayoutManager(new GridLayoutManager(this,3));
        // Gives the scroll view a 48 dp distance converted to pixels, the fill color, and the
        // title text and divider it should act on.
        sv.bindScrollFade(null,DensityUtils.dpToPx(48.0f),R.color.color_while, tvTitle,dvTitle);
        // A missing extra yields null, which is passed on unchanged.
        String userId = getIntent().getStringExtra("userId");
        presenter.loadPersonalInfo(userId);
        // Loading is shown after the request starts; both result callbacks hide it.
        showLoading();
    }

    @Override
    public void showUserInfo(PersonalInfoBean infoBean) {
        hideLoading();
        // A null bean only hides the loading state and leaves every field as it was.
        if (infoBean != null){
            tvUsername.setText(infoBean.getRealName());
            tvAge.setText(infoBean.getAge());
            tvConstellation.setText(infoBean.getConstellation());
            tvArea.setText(infoBean.getCity());
            tvStores.setText(infoBean.getStore());
            // A failed avatar load shows default_pic; DiskCacheStrategy.ALL keeps both the source
            // and the resized image in the disk cache.
            Glide.with(this)
                    .load(infoBean.getHeadImgUrl()).error(R.drawable.default_pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivUserface);
            // "2" selects sex_w and "1" selects sex_m; any other value leaves the gender icon as
            // the layout set it.
            if (infoBean.getSex().equals("2")) {
                ivGender.setImageResource(R.drawable.sex_w);
            } else if (infoBean.getSex().equals("1")) {
                ivGender.setImageResource(R.drawable.sex_m);
            }
            tvDiamondNum.setText(infoBean.getDiamonds());
            tvLvNum.setText(infoBean.getLevel());
            // Fully qualified because the imported presenter class has the same simple name,
            // PersonalInfoPresenter.
            com.velnolix.masterleague.profile2.PersonalInfoPresenter.setGradeIcon(ivLevel,infoBean.getGrade());
            presenter.showCourses(this, rvClasses,infoBean.getCourses(), classIconsNormal,classIconsDisabled);
        }
    }

    @Override
    public void showError(String msg) {
        // Same loading reset as showUserInfo, then the message goes to ToastUtil.
        hideLoading();
        ToastUtil.showMessage(msg);
    }

}
