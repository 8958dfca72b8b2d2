/*
 * Edits the user's profile: name, store, area, gender, birthday and avatar. initView asks the
 * presenter to load the profile from the launching Intent. showPersonalInfo fills the form and
 * then attaches change watchers; those watchers and a newly picked image set dataChanged. Leaving
 * the screen either finishes at once when nothing changed or starts a save. With a new image, the
 * presenter fetches upload info and uploads the avatar; otherwise saveProfile runs directly.
 * saveProfile copies the form into info and hands it to the presenter. onInfoSaved broadcasts info
 * and finishes, while both error callbacks clear submitting so another back press can retry.
 */
package com.velnolix.masterleague.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.AreaBean;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.bean.UploadUserfaceBean;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.device.AreaPicker;
import com.velnolix.masterleague.device.ButtonStateHelper;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.profile2.PersonalEditPresenter;
import com.velnolix.masterleague.util.ConstellationUtil;
import com.velnolix.masterleague.util.DateUtils;
import com.velnolix.masterleague.view.activity.my.PersonalInfoView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PersonalInfoActivity extends BaseActivity<PersonalEditPresenter, PersonalInfoView> implements PersonalInfoView {

    @BindView(R.id.iv_personalInfo_head)
    ImageView ivHead;
    @BindView(R.id.tv_personalInfo_area)
    TextView tvArea;
    @BindView(R.id.tv_personalInfo_gender)
    TextView tvGender;
    @BindView(R.id.tv_personalInfo_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_personalInfo_name)
    EditText etName;
    @BindView(R.id.et_personalInfo_store)
    EditText etStore;
    /**
     * Starts as an empty bean and is replaced by the loaded one in showPersonalInfo. saveProfile
     * overwrites its fields, and onInfoSaved broadcasts this same object.
     */
    private PersonalInfoBean info = new PersonalInfoBean();
    /**
     * Local path of a newly picked image. Null means the avatar was not changed, and back uses
     * that to skip the upload.
     */
    private String headImagePath;
    /**
     * The first non-null area tree passed to showAreas, reused on later opens of the area picker.
     */
    private AreaBean areaTree;
    /**
     * Starts from the loaded profile, is replaced when an area is picked, preselects the area
     * picker and is written into info on save.
     */
    private String districtId;
    private boolean areasLoaded;
    /**
     * True while a save is in flight. It blocks a second back press from starting another save.
     * The save and avatar error callbacks reset it.
     */
    private boolean submitting;
    /**
     * Set to true by the change watchers and by picking an image. back reads it to decide between
     * finishing and saving.
     */
    private boolean dataChanged;

    @Override
    protected void initView() {
        presenter.loadUserInfo(getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personalinfo;
    }

    /**
     * All six rows route here, and the view id selects the action.
     */
    @OnClick({R.id.rl_personalInfo_head, R.id.rl_personalInfo_name, R.id.rl_personalInfo_area, R.id.rl_personalInfo_store, R.id.rl_personalInfo_gender, R.id.rl_personalInfo_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_personalInfo_area:
                showAreaPicker();
                break;
            case R.id.rl_personalInfo_store:
                showKeyboard(etStore);
                break;
            case R.id.rl_personalInfo_gender:
                showGenderPicker();
                break;
            case R.id.rl_personalInfo_birthday:
                showBirthdayPicker();
                break;
            case R.id.rl_personalInfo_head:
                hideKeyboard(etName);
                presenter.configureImagePicker();
                // The picker's result comes back through handleActivityResult, which acts only on
                // result code 1004.
                startActivityForResult(new Intent(this, ImageGridActivity.class), requestCode);
                break;
            case R.id.rl_personalInfo_name:
                showKeyboard(etName);
                break;
        }
    }

    private void back() {
        // While a save is running, back presses do nothing.
        if (!submitting) {
            if (dataChanged) {
                submitting = true;
                showLoading();
                // With no new image, the current URL is reused and saving goes straight to
                // saveProfile, skipping the upload. Otherwise the upload info is fetched first.
                if (headImagePath == null) {
                    saveProfile(info.getHeadImgUrl());
                }else {
                    presenter.fetchUploadInfo();
                }
            }else {
                finish();
            }
        }
    }

    // 点击系统返回键实现方法
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void back(View view) {
        back();
    }

    /**
     * Copies the form into info and sends it to the presenter. Any empty field is stored as "".
     * Sex becomes "1" for "男" and "2" for any other non-empty text. Age and constellation are both
     * derived from the birthday text, parsed with the same pattern the birthday picker writes.
     */
    @Override
    public void saveProfile(String headUrl) {
        String birthday = tvBirthday.getText().toString();
        String address = tvArea.getText().toString();
        String realName = etName.getText().toString();
        String sex = tvGender.getText().toString();
        String store = etStore.getText().toString();
        String[] areaArr = address.split(" ");
        info.setBirthday(TextUtils.isEmpty(birthday) ? "" : birthday);
        info.setDistrictId(districtId);
        info.setAddress(TextUtils.isEmpty(address) ? "" : address);
        info.setHeadImgUrl(TextUtils.isEmpty(headUrl) ? "" : headUrl);
        info.setRealName(TextUtils.isEmpty(realName) ? "" : realName);
        info.setSex(TextUtils.isEmpty(sex) ? "" : sex.equals("男") ? "1" : "2");
        info.setStore(TextUtils.isEmpty(store) ? "" : store);
        // City is the second-to-last space-separated part of the address. For example, "A B C"
        // splits into 3 parts and gives index 1, "B". An address with a single part gives "".
        info.setCity(areaArr.length < 2 ? "" : address.split(" ")[areaArr.length - 2]);
        info.setAge(TextUtils.isEmpty(birthday) ? "" : String.valueOf(DateUtils.getAge(DateUtils.parseDate(birthday, "yyyy年MM月dd日"))));
        // The parsed birthday is reformatted before lookup. For example, "1990年01月01日" is passed
        // on as "1990-01-01".
        info.setConstellation(TextUtils.isEmpty(birthday) ? "" : ConstellationUtil.getConstellation(DateUtils.formatDate(DateUtils.parseDate(birthday, "yyyy年MM月dd日"), "yyyy-MM-dd")));
        presenter.updatePersonalInfo(info);
    }
    protected void showAreaPicker() {
        hideKeyboard(etName);
        // The first open asks the presenter for area data. Later opens reuse the cached
        // areaTree.
        if (!areasLoaded) {
            // The loaded tree arrives later in showAreas, which caches it and opens the picker.
            presenter.loadAreas(this);
        }else {
            showAreas(areaTree);
        }
    }

    protected void showGenderPicker() {
        hideKeyboard(etName);
        // The index of each entry is the picker position, so the preselection below uses 1 for "女"
        // and 0 for anything else, including an empty field.
        final ArrayList<String> genders = new ArrayList<>();
        genders.add("男");
        genders.add("女");
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvGender.setText(genders.get(options1));
            }
        }).build();
        pvOptions.setSelectOptions(tvGender.getText().toString().equals("女") ? 1 : 0);
        pvOptions.setPicker(genders);
        pvOptions.show();
    }

    protected void showBirthdayPicker() {
        hideKeyboard(etName);
        // Writes the chosen date in the same pattern that saveProfile parses back, so the two must
        // stay in step.
        TimePickerView timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvBirthday.setText(new SimpleDateFormat("yyyy年MM月dd日").format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();
        if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
            timePicker.setDate(DateUtils.parseCalendar(tvBirthday.getText().toString(),"yyyy年MM月dd日"));
        }else {
            // With no birthday set yet, the picker opens on a fixed default date.
            timePicker.setDate(DateUtils.parseCalendar("1990年1月1日", "yyyy年MM月dd日"));
        }
        timePicker.show();
    }

    @Override
    protected void handleActivityResult(int resultCode, Intent data) {
        // 图片选择器返回的结果码
        if (resultCode == 1004) {
            // Only the first selected image is used. Its path replaces headImagePath, it is shown
            // at once and it marks the form as changed.
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                headImagePath = images.get(0).path;
                Glide.with(this).load(headImagePath).into(ivHead);
                dataChanged=true;
            } else {
                // A 1004 result without data only shows a toast. Any other result code is ignored.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showAreas(AreaBean area) {
        if (area == null) {
            return;
        }
        // Only the first tree is cached. Later calls still open the picker with the tree they were
        // given.
        if (areaTree == null) {
            areaTree = area;
            areasLoaded = true;
        }
        AreaPicker.showPicker(this, area, districtId, new AreaPicker.OnAreaSelectListener() {
            @Override
            public void onSelected(String districtId, String address) {
                PersonalInfoActivity.this.districtId = districtId;
                tvArea.setText(address);
            }
        });
    }

    // 显示原有的个人资料
    @Override
    public void showPersonalInfo(PersonalInfoBean personalInfoBean) {
        if (personalInfoBean == null) {
            return;
        }
        info = personalInfoBean;
        // A real name starting with "ID ：" is not copied into the field. The field stays empty, so
        // saveProfile writes "" unless the user types a name.
        if (!info.getRealName().startsWith("ID ：")) {
            etName.setText(info.getRealName());
        }
        tvArea.setText(info.getAddress());
        etStore.setText(info.getStore());
        // Only "1" and "2" set the gender text. Any other value leaves the field as it was.
        if (info.getSex().equals("2")) {
            tvGender.setText("女");
        } else if (info.getSex().equals("1")) {
            tvGender.setText("男");
        }
        tvBirthday.setText(info.getBirthday());
        districtId = info.getDistrictId();
        Glide.with(this).load(info.getHeadImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead);
        // Attached after the fields are filled, so loading the profile does not itself count as a
        // change.
        bindChangeListeners();
    }

    private void bindChangeListeners() {
        ButtonStateHelper.OnTextValidatedCallback validatedCallback = new ButtonStateHelper.OnTextValidatedCallback() {
            @Override
            public void onValidated() {
                dataChanged=true;
            }
        };
        ButtonStateHelper.addTextWatcher(etName, validatedCallback);
        ButtonStateHelper.addTextWatcher(etStore, validatedCallback);
        ButtonStateHelper.addTextWatcher(tvArea, validatedCallback);
        ButtonStateHelper.addTextWatcher(tvGender, validatedCallback);
        ButtonStateHelper.addTextWatcher(tvBirthday, validatedCallback);
    }

    @Override
    public void showProfileLoadError(String msg) {
        // Watchers are attached even when loading fails, so edits to the empty form still count as
        // changes.
        bindChangeListeners();
        ToastUtil.showMessage(msg);
    }

    @Override
    public void onInfoSaved() {
        // submitting stays true here because the screen finishes right after.
        UpdateReceiver.sendUpdate("action_personalinfo", info);
        ToastUtil.showMessage("保存成功");
        finish();
    }

    @Override
    public void showSaveError(String msg) {
        submitting=false;
        hideLoading();
        ToastUtil.showMessage(msg);
    }

    @Override
    public void onUploadInfoLoaded(UploadUserfaceBean userfaceBean) {
        // Second step of an avatar save. It passes the picked path and the fetched upload info to
        // the presenter.
        presenter.uploadAvatar(headImagePath, userfaceBean);
    }

    @Override
    public void showAvatarError(String msg) {
        // Clears the same state as showSaveError, so a later back press can start the save again.
        submitting=false;
        hideLoading();
        ToastUtil.showMessage(msg);
    }
}
