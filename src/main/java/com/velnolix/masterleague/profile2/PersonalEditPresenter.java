/*
 * Backs the profile edit screen. It loads area choices, fills the form from an intent extra or the
 * server, fetches upload settings and then uploads an avatar, and saves the edited profile. Avatar
 * upload needs the bean from fetchUploadInfo first, and the uploaded path reaches the view through
 * saveProfile. Small helpers turn the birthday text into age, constellation or a time part.
 */
package com.velnolix.masterleague.profile2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.AreaBean;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.bean.UploadUserfaceBean;
import com.velnolix.masterleague.device.AreaPicker;
import com.velnolix.masterleague.imagloder.PickerImageLoader;
import com.velnolix.masterleague.profile.UserProfileRepo;
import com.velnolix.masterleague.util.ConstellationUtil;
import com.velnolix.masterleague.util.DateUtils;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.velnolix.masterleague.view.activity.my.PersonalInfoView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;

import java.util.HashMap;
import java.util.Map;

public class PersonalEditPresenter extends BasePresenter<PersonalInfoView, UserProfileRepo> {

    public void loadAreas(Context context) {
        // The area listener has no error path, so the view only hears about successful loads.
        model.loadAreas(context, new AreaPicker.OnAreaLoadedListener() {
            @Override
            public void onLoaded(AreaBean areaBean) {
                getView().showAreas(areaBean);
            }
        });
    }

    public void loadUserInfo(Intent intent) {

        // A bean passed in the intent wins and skips the network. The stored user id is read here
        // but is only used on the fallback path.
        PersonalInfoBean personalInfoBean = (PersonalInfoBean) intent.getSerializableExtra("personalinfoBean");
        String userId = PreferenceUtils.getString("userId", null);

        if (personalInfoBean != null) {
            getView().showPersonalInfo(personalInfoBean);
        } else {
            model.loadPersonalInfo(userId, new UserProfileRepo.PersonalInfoCallback() {
                @Override
                public void onSuccess(PersonalInfoBean bean) {
                    getView().showPersonalInfo(bean);
                }

                @Override
                public void onError(String msg) {
                    getView().showProfileLoadError(msg);
                }
            });
        }
    }

    public void fetchUploadInfo() {
        model.loadUserfaceConfig(new UserProfileRepo.UserfaceCallback() {
            @Override
            public void onSuccess(UploadUserfaceBean bean) {
                getView().onUploadInfoLoaded(bean);
            }

            @Override
            public void onError(String error) {
                getView().showAvatarError(error);
            }
        });
    }

    public void uploadAvatar(String localPath, UploadUserfaceBean uploadBean) {
        // Returns silently on an empty path or missing upload settings, so the view gets no error
        // in that case.
        if (TextUtils.isEmpty(localPath) || uploadBean == null) {
            return;
        }

        model.uploadAvatar(localPath, uploadBean, new UserProfileRepo.UploadCallback() {
            @Override
            public void onSuccess(String path) {
                // The returned path is handed to the view's saveProfile; the presenter does not
                // keep it.
                getView().saveProfile(path);
            }

            @Override
            public void onError() {
                getView().showAvatarError("上传头像失败");
            }
        });
    }

    public void updatePersonalInfo(PersonalInfoBean personalInfoBean) {
        Map<String, String> params = new HashMap<>();
        // Birthday text such as "2000年01月02日" is parsed to milliseconds and divided by 1000, so
        // the server receives seconds. An empty birthday sends "" rather than 0.
        params.put("birthday", TextUtils.isEmpty(personalInfoBean.getBirthday()) ?
                "" : String.valueOf(DateUtils.parseToMillis(personalInfoBean.getBirthday(), "yyyy年MM月dd日") / 1000L));
        // The remaining fields are copied as they are; a null getter value goes into the map as
        // null.
        params.put("districtId", personalInfoBean.getDistrictId());
        params.put("address", personalInfoBean.getAddress());
        params.put("headImgUrl", personalInfoBean.getHeadImgUrl());
        params.put("realName", personalInfoBean.getRealName());
        params.put("sex", personalInfoBean.getSex());
        params.put("store", personalInfoBean.getStore());

        model.updateProfile(params, new UserProfileRepo.UpdateCallback() {
            @Override
            public void onSuccess() {
                getView().onInfoSaved();
            }

            @Override
            public void onError(String error) {
                getView().showSaveError(error);
            }
        });
    }

    public void configureImagePicker() {
        //图片选择器：圆形裁剪，尺寸为屏幕宽度减去 40dp
        int cropWidth = MyApplication.getInstance().screenWidth - DensityUtils.dpToPx(40.0F);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(false);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        // Focus and output sizes all use cropWidth, so the cropped result is a square of that many
        // pixels.
        imagePicker.setFocusWidth(cropWidth);
        imagePicker.setFocusHeight(cropWidth);
        imagePicker.setOutPutX(cropWidth);
        imagePicker.setOutPutY(cropWidth);
    }

    public String extractTime(String time) {
        // Returns the second space-separated token, e.g. "2020-01-02 10:30" gives "10:30". Null or
        // empty input gives "".
        return TextUtils.isEmpty(time) ? "" : time.split(" ")[1];
    }

    public String toAge(String date) {
        // The date must use the same "yyyy年MM月dd日" pattern as the form. The age is then computed
        // from the parsed date.
        return TextUtils.isEmpty(date) ? "" : String.valueOf(DateUtils.getAge(DateUtils.parseDate(date, "yyyy年MM月dd日")));
    }

    public String toConstellation(String date) {
        // The date is re-formatted before the lookup, e.g. "2000年01月02日" becomes "2000-01-02".
        return TextUtils.isEmpty(date) ? "" : ConstellationUtil.getConstellation(DateUtils.formatDate(DateUtils.parseDate(date, "yyyy年MM月dd日"), "yyyy-MM-dd"));
    }

}
