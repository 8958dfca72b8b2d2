/*
 * Backs the gift-exchange screen: it fetches the default address, submits an exchange order, and
 * keeps a quantity TextView and a total-cost TextView in step as the user changes the count. The
 * count text on screen is the only state. Each step re-reads it, changes it and rewrites both
 * views. updateButtonState is separate: nothing here calls it after a count change.
 */
package com.velnolix.masterleague.presenter.address;

import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.AddressBean;
import com.velnolix.masterleague.model.mall.OrderRepository;
import com.velnolix.masterleague.view.activity.mall.GiftExchangeView;

public class ExchangeCountPresenter extends BasePresenter<GiftExchangeView, OrderRepository> {

    /**
     * Action codes for updateCount. Any other value, including ACTION_RESET, leaves the count
     * unchanged and only recomputes the cost.
     */
    public static final int ACTION_INCREMENT = 1;
    public static final int ACTION_DECREMENT = 2;
    public static final int ACTION_RESET = 3;

    public void loadAddress(){
        model.getDefaultAddress(new OrderRepository.DefaultAddressCallback() {
            @Override
            public void onSuccess(final AddressBean address) {
                getView().onAddressSelected(address);
            }

            @Override
            public void onFailure(final String error) {
                getView().showError(error);
            }
        });
    }

    public void submitExchange(AddressBean address, String goodsId, String count) {
        // Only the address id goes into the order, and the count is passed as the string read from
        // the screen. A null address throws before any request starts.
        model.createOrder(address.getId(), goodsId, count, new OrderRepository.OrderCallback() {
            @Override
            public void onSuccess() {
                getView().onExchangeSuccess();
            }

            @Override
            public void onFailure(final String error) {
                getView().showError(error);
            }
        });
    }

    public void increaseIfBelowMax(TextView count, TextView diamond, String price, int max) {
        int countI = Integer.parseInt(count.getText().toString());
        // The check runs before incrementing, so max is reachable but never exceeded. With max 5,
        // a count of 4 becomes 5 and a count of 5 stays 5.
        if (countI < max) {
            updateCount(count, diamond, price, ACTION_INCREMENT);
        }
    }

    public void decreaseCount(TextView count, TextView diamond, String price) {
        updateCount(count, diamond, price, ACTION_DECREMENT);
    }

    public void updateCount(TextView count, TextView diamond, String price, int action) {
        int countI = Integer.parseInt(count.getText().toString());
        if (action == ACTION_INCREMENT) {
            countI++;
        } else if (action == ACTION_DECREMENT) {
            // The count never goes below zero: decrementing 0 leaves 0 and sets the cost to 0.
            if (countI > 0)
                countI--;
        }
        // Cost is price times count, both parsed as int, so price "30" with count 3 shows 90.
        // Non-numeric text in either throws NumberFormatException.
        int diamondI = Integer.parseInt(price) * countI;
        count.setText(String.valueOf(countI));
        diamond.setText(String.valueOf(diamondI));
    }

    public void updateButtonState(int balance, int total, TextView button) {
        // Enabled only for totals from 1 to balance inclusive.
        if (total > 0 && total <= balance) {
            button.setEnabled(true);
            button.setBackgroundResource(R.drawable.bg_btn_save_click);
        } else {
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.bg_btn_save_unclick);
        }
    }
}
