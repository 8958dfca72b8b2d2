// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): a date wheel (year,
// month, day; the stand-in always shows these three) starting at setDate(); 确定 reports the date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private Calendar date = Calendar.getInstance();
    private DatePicker picker;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second show; the stand-in shows the date. */
        public Builder setType(boolean[] type) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(context, listener);
        }
    }

    private TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    @Override
    protected View createContent() {
        picker = new DatePicker(context);
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        return picker;
    }

    @Override
    protected void onConfirm() {
        Calendar c = (Calendar) date.clone();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        listener.onTimeSelect(c.getTime(), null);
    }
}
