/*
 * Connects AddNewAddressActivity's fields to views in its layout and routes clicks from four views
 * to its onViewClicked, then undoes both in unbind. The constructor looks each view up by id,
 * failing with the given description when a required view is missing or has the wrong type. The
 * clickable views are kept in fields so unbind can remove their listeners. unbind can run once; a
 * second call finds target already null and throws IllegalStateException.
 */
package com.velnolix.masterleague.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.SwitchView;

public class AddNewAddressActivity_ViewBinding implements Unbinder {
    private AddNewAddressActivity target;

    /**
     * Held only so unbind can detach their click listeners; the three row views have no field in
     * the activity.
     */
    private View saveView;
    private View receiverView;
    private View phoneView;
    private View districtView;

    @UiThread
    public AddNewAddressActivity_ViewBinding(AddNewAddressActivity target) {
        // Uses the window's decor view as root, so the lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddNewAddressActivity_ViewBinding(final AddNewAddressActivity target, View source) {
        this.target = target;

        View view;
        target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_add_new_address_receiver, "field 'etReceiver'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_add_new_address_phone, "field 'etPhone'", EditText.class);
        target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_add_new_address_district, "field 'tvDistrict'", TextView.class);
        target.svSetdefault = Utils.findRequiredViewAsType(source, R.id.sv_add_new_address_setdefault, "field 'svSetdefault'", SwitchView.class);
        // The save button is looked up once as a plain View and then cast, because the same view
        // serves as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.btn_add_new_address_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_add_new_address_save, "field 'btnSave'", TextView.class);
        saveView = view;
        // Filters rapid repeated clicks before forwarding; onViewClicked then tells the four views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etDetailedAddress = Utils.findRequiredViewAsType(source, R.id.et_add_new_address_detailed_address, "field 'etDetailedAddress'", EditText.class);
        // The receiver row gets only a click listener and is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.rl_add_new_address_receiver, "method 'onViewClicked'");
        receiverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_new_address_phone, "method 'onViewClicked'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_new_address_district, "method 'onViewClicked'");
        districtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field cleared before any work, so a repeated unbind sees
        // null and throws.
        AddNewAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity holding its views after unbinding.
        target.etReceiver = null;
        target.etPhone = null;
        target.tvDistrict = null;
        target.svSetdefault = null;
        target.btnSave = null;
        target.etDetailedAddress = null;

        // Each listener is removed before the reference is dropped, so the views no longer call
        // back into the activity.
        saveView.setOnClickListener(null);
        saveView = null;
        receiverView.setOnClickListener(null);
        receiverView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        districtView.setOnClickListener(null);
        districtView = null;
    }
}
