/*
 * Ties a button's enabled state to the text of one or more input fields by attaching a TextWatcher
 * to each field that re-evaluates the button after every edit. The bind methods differ only in
 * which look they apply: text colors, background drawables, or neither, with -1 meaning leave that
 * part unchanged. The button keeps whatever state it had until the first edit in a watched field.
 */
package com.velnolix.masterleague.device;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.velnolix.masterleague.R;

public class ButtonStateHelper {

    /**
     * Changes only the text color; backgrounds are passed as -1 so setButtonState leaves them
     * alone.
     */
    public static void bindMinLength(TextView button, int minLength, TextView... fields) {
        bindFields(button, -1, -1, R.color.textColor5,
                R.color.textColor14, minLength, fields);
    }

    public static void bindNonEmpty(TextView button, TextView... fields) {
        bindMinLengthWithBackground(button, 1, fields);
    }

    public static void bindMinLengthWithBackground(TextView button, int minLength, TextView... fields) {
        bindFields(button, R.drawable.bg_btn_can_click, R.drawable.bg_btn_cannot_click, -1,
                -1, minLength, fields);
    }

    /**
     * Enables the button on any change to inputText, even one that empties it; this binding never
     * disables it.
     */
    public static void bindSingle(final TextView inputText, final TextView button) {
        addTextWatcher(inputText, new OnTextValidatedCallback() {
            @Override
            public void onValidated() {
                setButtonState(true, button, -1, R.color.textColor5);
            }
        });
    }

    /**
     * Each field gets its own watcher. On an edit only the edited field is checked against
     * minLength, while the others only need to be non-empty. Example: with minLength 6 and the
     * phone field filled, typing "abc" into the password field gives 3 < 6, so the button is
     * disabled; the sixth character enables it.
     */
    public static void bindFields(final TextView button, final int enableBg, final int disableBg,
                                  final int enableTextColor, final int disableTextColor, final int minLength,
                                  final TextView... fields) {
        for (final TextView field : fields) {
            addTextWatcher(field, new OnTextValidatedCallback() {
                @Override
                public void onValidated() {
                    if (field.getText().length() >= minLength && allFilled(fields)) {
                        setButtonState(true, button, enableBg, enableTextColor);
                    } else {
                        setButtonState(false, button, disableBg, disableTextColor);
                    }
                }
            });
        }
    }

    public static void addTextWatcher(TextView field, final OnTextValidatedCallback listener) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onValidated();
            }
        });
    }

    private static boolean allFilled(TextView... fields) {
        boolean allFilled = true;
        for (TextView field : fields) {
            if (field.getText().toString().length() == 0) {
                allFilled = false;
            }
        }
        return allFilled;
    }

    /**
     * Only positive resource ids are applied, so -1 skips the background or color; clickable and
     * enabled are always set together.
     */
    public static void setButtonState(boolean canClick, TextView button, int background, int textColor) {
        button.setClickable(canClick);
        button.setEnabled(canClick);
        if (background > 0) {
            button.setBackgroundResource(background);
        }
        if (textColor > 0) {
            button.setTextColor(button.getContext().getResources().getColor(textColor));
        }
    }

    public interface OnTextValidatedCallback {
        void onValidated();
    }


}
