package com.lorrerel.utils;

import android.view.HapticFeedbackConstants;

/**
 * The haptic feedback a control gives; its constant is the platform's feedback constant.
 */
public enum HapticType {
    VIBRATE_PRESS(HapticFeedbackConstants.VIRTUAL_KEY);

    private final int constant;

    HapticType(int constant) {
        this.constant = constant;
    }

    public final int getConstant() {
        return this.constant;
    }
}
