// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): one to three linked
// wheels of options, shown by their toString() (the second and third follow the choice of the one
// before); 确定 reports the chosen indexes to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private int[] selected = new int[3];
    private NumberPicker[] wheels;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected = new int[]{option1, option2, option3};
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(context);
        wheels = new NumberPicker[items3 != null ? 3 : items2 != null ? 2 : 1];
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            // NumberPicker wraps from the last option back to the first once its range is larger
            // than the number of items on the wheel. The library's wheels stop at both ends unless
            // they are set cyclic.
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[level] = newVal;
                    for (int j = level + 1; j < wheels.length; j++)
                        selected[j] = 0;
                    refill(level + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refill(0);
        return row;
    }

    /** Fills the wheels from level on with the options that the wheels before them choose. */
    private void refill(int level) {
        for (int i = level; i < wheels.length; i++) {
            List<?> list = i == 0 ? items1 : i == 1 ? items2.get(selected[0]) : items3.get(selected[0]).get(selected[1]);
            int n = list == null ? 0 : list.size();
            String[] names = new String[Math.max(n, 1)];
            names[0] = "";
            for (int k = 0; k < n; k++)
                names[k] = String.valueOf(list.get(k));
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(names.length - 1);
            wheels[i].setDisplayedValues(names);
            selected[i] = Math.min(selected[i], names.length - 1);
            wheels[i].setValue(selected[i]);
        }
    }

    @Override
    protected void onConfirm() {
        for (int i = 0; i < wheels.length; i++)
            selected[i] = wheels[i].getValue();
        listener.onOptionsSelect(selected[0], wheels.length > 1 ? selected[1] : 0, wheels.length > 2 ? selected[2] : 0, null);
    }
}
