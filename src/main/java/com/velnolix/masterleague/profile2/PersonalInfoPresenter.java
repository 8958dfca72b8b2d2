/*
 * Feeds the profile screen from three sources: a fresh server load, a serialized file cache, and
 * broadcast intents routed by action name. savePersonalInfo writes the cache and restoreCachedInfo
 * reads it, both through one path under the storage base directory, and the avatar URL is mirrored
 * into preferences. Static and instance helpers map a grade name to its badge icon and bind the
 * course grid with locked or normal icons.
 */
package com.velnolix.masterleague.profile2;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.profile.ProfileBaseRepo;
import com.velnolix.masterleague.profile.UserProfileRepo;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.velnolix.masterleague.util.StorageUtils;
import com.velnolix.masterleague.view.contract.ProfileView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoPresenter extends BasePresenter<ProfileView, ProfileBaseRepo> {
    /**
     * Both save and restore append this to the storage base directory, so they must keep using the
     * same name.
     */
    private final String personalInfoFileName = "/personalinfoBean";

    public void loadPersonalInfo() {
        String userId = PreferenceUtils.getString("userId", null);
        // This call uses a new UserProfileRepo instead of the presenter's model.
        new UserProfileRepo().loadPersonalInfo(userId, new UserProfileRepo.PersonalInfoCallback() {
            @Override
            public void onSuccess(PersonalInfoBean bean) {
                getView().showProfile(bean);
            }

            @Override
            public void onError(String error) {
                getView().showProfileError(error);
            }
        });
    }

    public void savePersonalInfo(PersonalInfoBean personalInfoBean) {
        // A null bean is ignored, leaving the previous cache and avatar preference untouched.
        if (personalInfoBean != null) {
            //缓存个人信息
            StorageUtils.saveObject(personalInfoBean, StorageUtils.getBaseDir() + personalInfoFileName);
            // An empty avatar URL is stored as null rather than "", so readers see one value for
            // both missing and empty.
            PreferenceUtils.putString("userfaceUrl", TextUtils.isEmpty(personalInfoBean.getHeadImgUrl()) ? null : personalInfoBean.getHeadImgUrl());
        }
    }

    public void restoreCachedInfo() {
        //获取用户缓存信息
        String pinfoFileName = StorageUtils.getBaseDir() + personalInfoFileName;
        // Does nothing when no cache file exists or the file reads back as null, so the view keeps
        // whatever it already shows.
        if (StorageUtils.fileExists(pinfoFileName)) {
            PersonalInfoBean curPersonalInfo = (PersonalInfoBean) StorageUtils.readObject(pinfoFileName);
            if (curPersonalInfo != null) {
                getView().showProfile(curPersonalInfo);
            }
        }
    }

    // 根据广播动作更新视图
    public void handleAction(Intent intent) {
        // Intents without an action are ignored, and unknown actions fall through the switch with
        // no effect.
        String action = intent.getAction();
        if (action == null)
            return;
        // Every action carries its payload under the extra key "date". Only the profile action
        // reads it as a serialized bean; the rest read it as a string.
        switch (action) {
            case "action_level": //我的等级
                getView().updateLevel(intent.getStringExtra("date"));
                break;
            case "action_grade": //设计师等级
                getView().updateGrade(intent.getStringExtra("date"));
                break;
            case "action_get_diamonds": //获取钻石
                getView().addDiamonds(intent.getStringExtra("date"));
                break;
            case "action_course": //课程
                getView().unlockCourse(intent.getStringExtra("date"));
                break;
            case "action_my_diamonds": //我的钻石
                getView().updateDiamonds(intent.getStringExtra("date"));
                break;
            case "action_unread_message": //未读消息
                getView().addUnreadCount(intent.getStringExtra("date"));
                break;
            case "action_personalinfo": //个人信息
                PersonalInfoBean curPersonalInfo = (PersonalInfoBean) intent.getSerializableExtra("date");
                getView().updateProfile(curPersonalInfo);
                break;
        }
    }

    /**
     * Only the eleven listed grade names set an icon; any other name leaves the current image as
     * it was. A null grade throws NullPointerException, because a switch on a String dereferences
     * it.
     */
    public static void setGradeIcon(ImageView gradeIcon, String grade) {
        switch (grade) {
            case "见习设计师":
                gradeIcon.setImageResource(R.drawable.icon_trainee);
                break;
            case "拜师学艺":
                gradeIcon.setImageResource(R.drawable.icon_apprentice);
                break;
            case "资深设计师":
                gradeIcon.setImageResource(R.drawable.icon_senior);
                break;
            case "高级设计师":
                gradeIcon.setImageResource(R.drawable.icon_high);
                break;
            case "中级设计师":
                gradeIcon.setImageResource(R.drawable.icon_medium);
                break;
            case "初级设计师":
                gradeIcon.setImageResource(R.drawable.icon_primary);
                break;
            case "首席设计师":
                gradeIcon.setImageResource(R.drawable.icon_chief);
                break;
            case "设计经理":
                gradeIcon.setImageResource(R.drawable.icon_manager);
                break;
            case "设计总监":
                gradeIcon.setImageResource(R.drawable.icon_director);
                break;
            case "设计大师":
                gradeIcon.setImageResource(R.drawable.icon_master);
                break;
            case "金牌设计师":
                gradeIcon.setImageResource(R.drawable.icon_gold_medal);
                break;
        }
    }

    public void showCourses(final Context context, RecyclerView rvClasses, final List<PersonalInfoBean.CoursesBean> courses,
                            final int[] normalIcons, final int[] lockedIcons) {
        // A null or empty course list installs no adapter, so any earlier adapter stays in place.
        if (courses != null && courses.size() > 0) {
            List<Integer> iconList = new ArrayList<>();
            int size = courses.size();
            // Icons are indexed by course position, so normalIcons and lockedIcons need at least
            // as many entries as there are courses.
            for (int i = 0; i < size; i++) {
                iconList.add(normalIcons[i]);
            }
            rvClasses.setAdapter(new CommonAdapter<Integer>(context, R.layout.item_gv_my_classes, iconList) {
                @Override
                protected void convert(ViewHolder holder, Integer resId, int position) {
                    // The adapter's data is the icon list, and the course is looked up by the same
                    // position, which keeps the two lists aligned.
                    PersonalInfoBean.CoursesBean course = courses.get(position);
                    TextView textView = holder.getView(R.id.tv_my_item_classes);
                    ImageView imageView = holder.getView(R.id.iv_my_item_classes);
                    textView.setText(course.getName());
                    // An isLock of 1 swaps in the locked icon for that slot, e.g. a locked course
                    // at position 2 shows lockedIcons[2]. Any other value shows the normal icon.
                    if (course.getIsLock() == 1) {
                        imageView.setImageResource(lockedIcons[position]);
                    } else {
                        imageView.setImageResource(resId);
                    }
                }
            });
        }
    }

}
