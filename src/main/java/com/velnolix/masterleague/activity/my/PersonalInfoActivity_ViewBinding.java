/*
 * Binds PersonalInfoActivity's six annotated view fields and connects its six clickable rows to
 * onViewClicked. The one-argument constructor searches from the activity window's decor view. Each
 * row gets a DebouncingOnClickListener, which drops further clicks until the current click has
 * been handled. unbind drops the activity reference, nulls each field, removes every row listener
 * and forgets the rows. A second unbind throws IllegalStateException.
 */
package com.velnolix.masterleague.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how unbind detects a repeated call.
     */
    private PersonalInfoActivity target;

    /**
     * The rows are kept so unbind can remove their click listeners.
     */
    private View headView;
    private View nameView;
    private View areaView;
    private View storeView;
    private View genderView;
    private View birthdayView;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        // Throws when the id is absent or the view has a different type. The quoted field name is
        // used in that exception message.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_personalInfo_head, "field 'ivHead'", ImageView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_personalInfo_area, "field 'tvArea'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_personalInfo_gender, "field 'tvGender'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_personalInfo_birthday, "field 'tvBirthday'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_personalInfo_name, "field 'etName'", EditText.class);
        target.etStore = Utils.findRequiredViewAsType(source, R.id.et_personalInfo_store, "field 'etStore'", EditText.class);

        // Throws when the id is absent. The quoted method name is used in that exception message.
        headView = Utils.findRequiredView(source, R.id.rl_personalInfo_head, "method 'onViewClicked'");
        headView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every row forwards the clicked view itself, and onViewClicked switches on its
                // id.
                target.onViewClicked(v);
            }
        });
        nameView = Utils.findRequiredView(source, R.id.rl_personalInfo_name, "method 'onViewClicked'");
        nameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        areaView = Utils.findRequiredView(source, R.id.rl_personalInfo_area, "method 'onViewClicked'");
        areaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        storeView = Utils.findRequiredView(source, R.id.rl_personalInfo_store, "method 'onViewClicked'");
        storeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        genderView = Utils.findRequiredView(source, R.id.rl_personalInfo_gender, "method 'onViewClicked'");
        genderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        birthdayView = Utils.findRequiredView(source, R.id.rl_personalInfo_birthday, "method 'onViewClicked'");
        birthdayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoActivity t = this.target;
        // Guards against a double unbind, since target is nulled on the first call.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        t.ivHead = null;
        t.tvArea = null;
        t.tvGender = null;
        t.tvBirthday = null;
        t.etName = null;
        t.etStore = null;

        // Removing each listener releases the row's reference to the activity before the row
        // itself is forgotten.
        headView.setOnClickListener(null);
        headView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        areaView.setOnClickListener(null);
        areaView = null;
        storeView.setOnClickListener(null);
        storeView = null;
        genderView.setOnClickListener(null);
        genderView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
    }
}
