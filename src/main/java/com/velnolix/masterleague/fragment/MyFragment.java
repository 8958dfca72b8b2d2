/*
 * Shows the user's profile screen. The presenter loads a PersonalInfoBean, and showProfile copies
 * every field into the bound views and the course grid, then has the presenter save the bean. The
 * fragment keeps one bean as shared state. Each update callback changes one field of that bean and
 * redraws the whole screen through showProfile. Broadcasts reach the presenter through an
 * UpdateReceiver that is registered in initView and unregistered in onDestroy. Clicks open the
 * settings, message, profile, diamond and level screens, passing the current bean where that
 * screen needs it.
 */
package com.velnolix.masterleague.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.my.MessageActivity;
import com.velnolix.masterleague.activity.my.MyDiamondActivity;
import com.velnolix.masterleague.activity.my.MyLevelActivity;
import com.velnolix.masterleague.activity.my.PersonalInfoActivity;
import com.velnolix.masterleague.activity.my.SettingActivity;
import com.velnolix.masterleague.base.BaseFragment;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.customView.MyScrollView;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.profile2.PersonalInfoPresenter;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.view.contract.ProfileView;
import com.umeng.analytics.MobclickAgent;

public class MyFragment extends BaseFragment<PersonalInfoPresenter, ProfileView> implements ProfileView {

    @BindView(R.id.iv_my_userface)
    ImageView ivUserface;
    @BindView(R.id.tv_my_username)
    TextView tvUsername;
    @BindView(R.id.iv_my_gender)
    ImageView ivGender;
    @BindView(R.id.tv_my_mydiamond_num)
    TextView tvMydiamondNum;
    @BindView(R.id.iv_my_level)
    ImageView ivLevel;
    @BindView(R.id.tv_my_lv_num)
    TextView tvLvNum;
    @BindView(R.id.tv_my_age)
    TextView tvAge;
    @BindView(R.id.tv_my_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_my_area)
    TextView tvArea;
    @BindView(R.id.tv_my_stores)
    TextView tvStores;
    @BindView(R.id.tv_my_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.rv_my_classes)
    RecyclerView rvMyClasses;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dv_title)
    View dv;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.sv_my)
    MyScrollView sv;

    /**
     * Starts as an empty bean, so the update callbacks and click handlers have an object to change
     * or pass before the first load. showProfile replaces it with each non-null bean it receives.
     */
    private PersonalInfoBean personalInfoBean = new PersonalInfoBean();

    /**
     * Kept in the same order as classIconsDisabled, because both arrays go together to showCourses
     * and the same index refers to the normal and disabled form of one icon. Index 0 uses the same
     * drawable in both arrays.
     */
    private int[] classIcons = {
            R.drawable.velnolix,
            R.drawable.service,
            R.drawable.customized,
            R.drawable.product,
            R.drawable.software,
            R.drawable.crm_c,
            R.drawable.dimension,
            R.drawable.cupboard,
            R.drawable.new_crm,
            R.drawable.timber,
            R.drawable.furniture_right
    };

    private int[] classIconsDisabled = {
            R.drawable.velnolix,
            R.drawable.service_dis,
            R.drawable.customized_dis,
            R.drawable.product_dis,
            R.drawable.software_dis,
            R.drawable.crm_dis,
            R.drawable.dimension_dis,
            R.drawable.cupboard_dis,
            R.drawable.new_crm_dis,
            R.drawable.timber_dis,
            R.drawable.furniture_right_dis
    };
    /**
     * Intent extra key under which the current bean is passed to the settings and personal-info
     * screens.
     */
    public static final String EXTRA_PERSONALINFO_BEAN = "personalinfoBean";

    /**
     * Null until registerUpdateReceiver runs. onDestroy checks it so that it only unregisters a
     * receiver that was registered.
     */
    private UpdateReceiver updateReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        initRecyclerView();
        initStatusView();

        registerUpdateReceiver();
        // Passes a 48 dp distance, converted to pixels for the screen density, to the scroll
        // view's fade binding along with the title text and the divider.
        sv.bindScrollFade(null, DensityUtils.dpToPx(48.0F), R.color.color_while, tvTitle, dv);
        presenter.loadPersonalInfo();
        // Every result path calls hideLoading, whether showProfile on success or showProfileError
        // on failure.
        showLoading();
    }

    /**
     * The grid sits inside the outer scroll view. Nested scrolling is turned off and the
     * three-column layout manager refuses vertical scrolling, so the outer view scrolls the whole
     * page.
     */
    private void initRecyclerView() {
        rvMyClasses.setNestedScrollingEnabled(false);
        rvMyClasses.setLayoutManager(new GridLayoutManager(getActivity(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Each branch logs an analytics event before it navigates. The avatar, the name row and the
     * edit row all open the same personal-info screen with the current bean.
     */
    @OnClick({R.id.iv_my_setting, R.id.fl_my_msg, R.id.iv_my_userface, R.id.rl_my_mydiamond, R.id.rl_my_lv, R.id.ll_my_username, R.id.rl_my_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_setting://点击设置
                MobclickAgent.onEvent(getActivity(), "my_setting_btn");
                Intent intent_setting = new Intent(getActivity(), SettingActivity.class);
                intent_setting.putExtra(EXTRA_PERSONALINFO_BEAN, personalInfoBean);
                startActivity(intent_setting);
                break;
            case R.id.fl_my_msg:
                MobclickAgent.onEvent(getActivity(), "my_msg_btn");
                // Sets the stored count to "0" and redraws before the message screen opens. The
                // badge is then hidden explicitly.
                clearUnreadCount();
                tvMsgNum.setVisibility(View.GONE);
                openActivityForResult(MessageActivity.class);
                break;
            case R.id.iv_my_userface:
            case R.id.ll_my_username:
            case R.id.rl_my_edit:
                MobclickAgent.onEvent(getActivity(), "my_edit_userif_btn");
                Intent intent_person = new Intent(getActivity(), PersonalInfoActivity.class);
                intent_person.putExtra(EXTRA_PERSONALINFO_BEAN, personalInfoBean);
                startActivity(intent_person);
                break;
            case R.id.rl_my_mydiamond:
                MobclickAgent.onEvent(getActivity(), "my_diamond_btn");
                openActivityForResult(MyDiamondActivity.class);
                break;
            case R.id.rl_my_lv:
                MobclickAgent.onEvent(getActivity(), "my_level_btn");
                openActivityForResult(MyLevelActivity.class);
                break;
        }

    }

    /**
     * Central redraw. Every update callback changes the bean and then calls this method. A null
     * bean only ends the loading state and leaves the previously shown data and the stored bean in
     * place.
     */
    @Override
    public void showProfile(PersonalInfoBean personalInfoBean) {
        hideLoading();
        if (personalInfoBean != null) {
            this.personalInfoBean = personalInfoBean;
            tvUsername.setText(personalInfoBean.getRealName());
            tvAge.setText(personalInfoBean.getAge());
            tvConstellation.setText(personalInfoBean.getConstellation());
            tvArea.setText(personalInfoBean.getCity());
            tvStores.setText(personalInfoBean.getStore());
            Glide.with(this)
                    .load(personalInfoBean.getHeadImgUrl())
                    .error(R.drawable.default_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivUserface);
            // A sex value other than "1" or "2" leaves whatever gender icon was already shown.
            if (personalInfoBean.getSex().equals("2")) {//1男2女
                ivGender.setImageResource(R.drawable.sex_w);
            } else if (personalInfoBean.getSex().equals("1")) {
                ivGender.setImageResource(R.drawable.sex_m);
            }
            tvMydiamondNum.setText(personalInfoBean.getDiamonds());
            tvLvNum.setText(personalInfoBean.getLevel());
            tvMsgNum.setText(personalInfoBean.getCount());
            // The badge is hidden only when the count string is exactly "0"; any other string
            // keeps it visible.
            tvMsgNum.setVisibility(personalInfoBean.getCount().equals("0") ? View.GONE : View.VISIBLE);
            PersonalInfoPresenter.setGradeIcon(ivLevel, personalInfoBean.getGrade());

            presenter.showCourses(getActivity(), rvMyClasses, personalInfoBean.getCourses(), classIcons, classIconsDisabled);
            // Saves the bean through the presenter; showProfileError later asks the presenter to
            // restore this saved info.
            presenter.savePersonalInfo(personalInfoBean);

            // When all four detail fields are empty, the age line shows a placeholder string, and
            // the other three views stay blank.
            if (TextUtils.isEmpty(personalInfoBean.getAge()) && TextUtils.isEmpty(personalInfoBean.getConstellation()) && TextUtils.isEmpty(personalInfoBean.getCity()) && TextUtils.isEmpty(personalInfoBean.getStore())) {
                tvAge.setText(getString(R.string.my_noinfo));
            }
        }
    }

    @Override
    public void showProfileError(String errorMsg) {
        hideLoading();
        ToastUtil.showMessage(errorMsg);
        presenter.restoreCachedInfo();
    }

    @Override
    public void clearUnreadCount() {
        personalInfoBean.setCount("0");
        showProfile(personalInfoBean);
    }

    @Override
    public void addUnreadCount(String count) {
        if (!TextUtils.isEmpty(count) && !TextUtils.isEmpty(personalInfoBean.getCount())) {
            int current = Integer.parseInt(personalInfoBean.getCount());
            int num = Integer.parseInt(count);
            int finalNum = current + num;
            personalInfoBean.setCount(String.valueOf(finalNum));
            showProfile(personalInfoBean);
        }
    }

    @Override
    public void updateProfile(PersonalInfoBean personalInfoBean) {
        showProfile(personalInfoBean);
    }

    @Override
    public void updateDiamonds(String diamonds) {
        personalInfoBean.setDiamonds(diamonds);
        showProfile(personalInfoBean);
    }

    @Override
    public void updateLevel(String level) {
        personalInfoBean.setLevel(level);
        showProfile(personalInfoBean);
    }

    @Override
    public void updateGrade(String grade) {
        personalInfoBean.setGrade(grade);
        showProfile(personalInfoBean);
    }

    @Override
    public void addDiamonds(String count) {
        int currentNum = Integer.parseInt(personalInfoBean.getDiamonds());
        int newNum = Integer.parseInt(count);
        int finalNum = currentNum + newNum;
        personalInfoBean.setDiamonds(String.valueOf(finalNum));
        showProfile(personalInfoBean);
    }

    @Override
    public void unlockCourse(String indexString) {
        if (personalInfoBean.getCourses() == null) return;
        int index = Integer.parseInt(indexString);
        PersonalInfoBean.CoursesBean courseBean = personalInfoBean.getCourses().get(index);
        courseBean.setIsLock(0);
        showProfile(personalInfoBean);
    }

    @Override
    public void registerUpdateReceiver() {
        updateReceiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_personalinfo");
        filter.addAction("action_unread_message");
        filter.addAction("action_my_diamonds");
        filter.addAction("action_get_diamonds");
        filter.addAction("action_level");
        filter.addAction("action_grade");
        filter.addAction("action_course");
        updateReceiver.setListener(new UpdateReceiver.UpdateListener() {
            @Override
            public void onUpdate(Intent intent) {
                presenter.handleAction(intent);
            }
        });
        getActivity().registerReceiver(updateReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
        }
    }
}
