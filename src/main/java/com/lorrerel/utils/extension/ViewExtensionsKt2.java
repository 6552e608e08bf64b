package com.lorrerel.utils.extension;

import android.widget.Button;

/** The second facade the sign-in screens call for the link style of a text button. */
public final class ViewExtensionsKt2 {
    private ViewExtensionsKt2() {
    }

    public static final void applyStyle(Button button) {
        ViewExtensionsKt.applyStyle(button);
    }
}
