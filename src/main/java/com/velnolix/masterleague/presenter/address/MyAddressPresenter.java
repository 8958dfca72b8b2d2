/*
 * Runs the address book screen: it loads the user's addresses, binds them into a list under a
 * header, and lets the user toggle one as default, delete addresses after a confirm dialog, and
 * pick one to return to the calling activity. Default changes live only on the in-memory beans and
 * in pendingDefault until an address is picked. At that point confirmSelection posts one status
 * update and returns the picked address once the update succeeds. The item click handlers, the
 * delete callback and confirmSelection all read and write defaultAddress and pendingDefault.
 */
package com.velnolix.masterleague.presenter.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.AddressBean;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.velnolix.masterleague.dialog.SimpleDialog;
import com.velnolix.masterleague.model.mall.AddressListRepository;
import com.velnolix.masterleague.view.activity.mall.AddressView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyAddressPresenter extends BasePresenter<AddressView, AddressListRepository> {

    /**
     * Extra key under which returnAddress puts the picked address for the calling activity.
     */
    public static final String EXTRA_ADDRESS_BEAN = "addressBean";

    /**
     * Holds the same object as the matching list item, so toggling that item in setDefaultAddress
     * also changes this bean's status.
     */
    AddressBean defaultAddress;

    /**
     * Item toggled to default on this screen, or null when toggled off or deleted. It is sent to
     * the server only in confirmSelection.
     */
    private AddressBean pendingDefault;

    public void loadAddressList(){
        model.getAddressList(new AddressListRepository.AddressListCallback() {
            @Override
            public void onSuccess(final List<AddressBean> data) {
                getView().showAddressList(data);
            }

            @Override
            public void onFailure(final String error) {
                getView().showError(error);
            }
        });
    }

    public void showAddressList(final Context ctx, MyRecyclerView recyclerView, final List<AddressBean> listAddress){
        // A header is added only while no adapter is set, so reloading the list keeps a single
        // header.
        if (recyclerView.getAdapter() == null)
            recyclerView.addHeaderView(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.header_my_address, null));

        // Only the first item with status "1" is taken. An item whose status is null would throw
        // NullPointerException here.
        for (AddressBean a : listAddress) {
            if (a.getStatus().equals("1")) {
                defaultAddress = a;
                break;
            }
        }

        recyclerView.setAdapter(new CommonAdapter<AddressBean>(ctx, R.layout.item_rv_my_address, listAddress) {
            @Override
            protected void convert(
                    ViewHolder holder, final AddressBean item, final int position) {
                TextView name = holder.getView(R.id.tv_item_rv_my_address_name);
                TextView phone = holder.getView(R.id.tv_item_rv_my_address_phone);
                TextView address = holder.getView(R.id.tv_item_rv_my_address_address);
                TextView defaultLabel = holder.getView(R.id.tv_default);
                final CheckBox checkBox = holder.getView(R.id.cb_item_rv_my_address);
                LinearLayout defaultRow = holder.getView(
                        R.id.ll_item_rv_my_address_default_address);
                LinearLayout deleteAddress = holder.getView(
                        R.id.ll_item_rv_my_address_del);

                name.setText(item.getUserName());
                phone.setText(item.getPhone());
                address.setText(item.getAddress());
                if (item.getStatus().equals("1")) { // 默认地址: 勾选 checkBox, 默认标签高亮
                    checkBox.setChecked(true);
                    defaultLabel.setTextColor(ContextCompat.getColor(ctx, R.color.textColor5));
                } else { // 否则取消勾选, 默认标签用普通颜色
                    checkBox.setChecked(false);
                    defaultLabel.setTextColor(ContextCompat.getColor(ctx, R.color.textColor6));
                }

                defaultRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up in the list at click time, so deletions earlier
                        // in the list do not shift it. Every row is redrawn because
                        // setDefaultAddress may change every item's status.
                        setDefaultAddress(listAddress.indexOf(item), listAddress);
                        notifyDataSetChanged();
                    }
                });

                deleteAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleDialog dialog = new SimpleDialog(ctx);

                        dialog.setTexts("删除地址",
                                "确认要删除该地址吗?",
                                "取消",
                                "确定")
                                .setListener(new SimpleDialog.SimpleDialogListener() {
                                    @Override
                                    public void onLeftClick() {

                                    }

                                    @Override
                                    public void onRightClick() {
                                        // Only the right button deletes; the left button's handler
                                        // does nothing.
                                        removeAddress(item, listAddress.indexOf(item));
                                    }
                                })
                                .show();
                    }

                    private void removeAddress(final AddressBean item, final int position) {
                        // The list and adapter change only on success. On failure nothing changes
                        // and no message is shown.
                        model.deleteAddress(item.getId(), new AddressListRepository.DeleteAddressCallback() {
                            @Override
                            public void onSuccess() {
                                // Compared by reference. Clearing them keeps confirmSelection from
                                // sending a status for a deleted address.
                                if (defaultAddress == item) defaultAddress = null;
                                if (pendingDefault == item) pendingDefault = null;

                                // position is the item's index in listAddress (the bound position
                                // also counts the list header). The range change rebinds the
                                // following rows. Deleting index 2 of 5 gives size 4 and a range
                                // of (2, 2).
                                listAddress.remove(position);
                                notifyItemRemoved(position); // 刷新被删除的地方
                                notifyItemRangeChanged(position, listAddress.size() - position); // 刷新被删除数据，以及其后面的数据
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                });

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is cast to Activity, so the adapter must be built with an
                        // Activity or this tap throws ClassCastException.
                        confirmSelection(item, (Activity) ctx);
                    }
                });
            }
        });
    }

    private void confirmSelection(final AddressBean item, final Activity ctx) {
        // With no loaded default and no toggled one, the picked address is returned at once with
        // no server call.
        if (defaultAddress == null && pendingDefault == null) {
            returnAddress(item, ctx);
        } else {
            String addrId;
            String defaultStatus;
            // A pending default takes priority and sends its own status. Otherwise the loaded
            // default sends its current status: "1" if untouched, "0" if it was switched off.
            if (pendingDefault != null) {
                addrId = pendingDefault.getId();
                defaultStatus = pendingDefault.getStatus();
            } else {
                addrId = defaultAddress.getId();
                defaultStatus = defaultAddress.getStatus();
            }
            // The picked address is returned only after the server accepts the update. On failure
            // the screen stays open and nothing is shown.
            model.updateAddressStatus(addrId, defaultStatus, new AddressListRepository.AddressStatusCallback() {
                @Override
                public void onSuccess() {
                    returnAddress(item, ctx);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    private void returnAddress(final AddressBean item, final Activity ctx) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADDRESS_BEAN, item);
        // The caller receives the address extra with result code 10007, and this screen finishes
        // right after.
        ctx.setResult(10007, intent);
        ctx.finish();
    }

    /**
     * Flips the status of the item at position and sets every other item to "0", so at most one
     * item is "1" afterwards. Statuses [1,0,0] with position 2 become [0,0,1], and pendingDefault
     * is item 2. Position 2 again gives [0,0,0] and pendingDefault becomes null. A position
     * outside the list sets every item to "0" and leaves pendingDefault unchanged.
     */
    public void setDefaultAddress(int position, List<AddressBean> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                String status = list.get(i).getStatus();
                list.get(i).setStatus(status.equals("1") ? "0" : "1");
                // status is read before the flip, so "1" means this item was the default and is
                // now being switched off.
                pendingDefault = status.equals("1") ? null : list.get(i);
            } else {
                list.get(i).setStatus("0");
            }
        }
    }

}
