/*
 * Loads a user's profile through a UserProfileRepo and passes the result or the error to the view.
 * It also fills a course grid where each course shows its unlocked icon or, when locked, the icon
 * at the same index in the locked array. Courses and both icon arrays are read in parallel by
 * position.
 */
package com.velnolix.masterleague.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.model.PlaceholderRepository;
import com.velnolix.masterleague.profile.UserProfileRepo;
import com.velnolix.masterleague.view.activity.PersonalInfoView;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoView, PlaceholderRepository> {
    public void loadPersonalInfo(String userId) {
        new UserProfileRepo().loadPersonalInfo(userId, new UserProfileRepo.PersonalInfoCallback() {
            @Override
            public void onSuccess(PersonalInfoBean info) {
                getView().showUserInfo(info);
            }

            @Override
            public void onError(String error) {
                getView().showError(error);
            }
        });
    }

    public void showCourses(Context context, RecyclerView rv, List<PersonalInfoBean.CoursesBean> courses, int[] unLockRes, int[] lockRes) {
        // Skips the grid when courses is null or its count differs from the unlocked icons.
        if (courses == null || courses.size() != unLockRes.length)
            return;

        // The adapter's item count comes from unLockRes, and each position also indexes courses
        // and lockRes.
        List<Integer> data = new ArrayList<>();
        for (int res : unLockRes)
            data.add(res);

        rv.setAdapter(new CommonAdapter<Integer>(context, R.layout.item_gv_my_classes, data) {
            @Override
            protected void convert(ViewHolder holder, Integer resId, int position) {
                PersonalInfoBean.CoursesBean course = courses.get(position);
                TextView tvItem = holder.getView(R.id.tv_my_item_classes);
                ImageView ivItem = holder.getView(R.id.iv_my_item_classes);
                tvItem.setText(course.getName());
                // Only an isLock value of exactly 1 uses the locked icon; any other value shows
                // the unlocked one.
                if (course.getIsLock() == 1) {// 1=没解锁
                    ivItem.setImageResource(lockRes[position]);
                } else {
                    ivItem.setImageResource(resId);
                }
            }
        });
    }
}
